/*
 * Generic reply shape in which code and msg are typed strings, while data is untyped and nullable.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class BaseResponse(@SerializedName("data") val data: Any?,
                          @SerializedName("msg") val msg: String,
                          @SerializedName("code") val code: String)
