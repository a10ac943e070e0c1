/*
 * Gson wrapper pairing code and msg with an AttentionRowBean page, which stays null when the JSON
 * omits data.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

class AttentionResponse(@SerializedName("data") val data: AttentionRowBean?,
                           @SerializedName("msg") val msg: String,
                           @SerializedName("code") val code: String)
