/*
 * Wraps a SponosorActivityRowBean with msg and code; code is kept as a String, not a number.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class SponosorActivityResponse (
    @SerializedName("data")
    val data: SponosorActivityRowBean?,

    @SerializedName("msg")
    val msg: String,

    @SerializedName("code")
    val code: String
)
