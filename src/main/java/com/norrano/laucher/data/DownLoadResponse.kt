/*
 * Reply carrying code and msg with optional DownLoadBean details, and data is null when the JSON
 * omits it.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class DownLoadResponse(@SerializedName("data") val data: DownLoadBean?,
                            @SerializedName("msg") val msg: String,
                            @SerializedName("code") val code: String)
