/*
 * Reply whose data is a nullable list of JinPinListBean groups, alongside the code and msg
 * strings.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class JinPinResponse(@SerializedName("data") val data: ArrayList<JinPinListBean>?,
                          @SerializedName("msg") val msg: String,
                          @SerializedName("code") val code: String)
