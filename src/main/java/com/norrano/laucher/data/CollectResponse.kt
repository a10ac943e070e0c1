/*
 * Reply carrying code, msg and a CollectRowBean page, and data stays null when the JSON omits it.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class CollectResponse(@SerializedName("data") val data: CollectRowBean?,
                           @SerializedName("msg") val msg: String,
                           @SerializedName("code") val code: String)
