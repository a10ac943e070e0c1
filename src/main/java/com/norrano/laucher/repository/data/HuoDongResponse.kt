/*
 * Top-level JSON reply whose data is nullable and must be checked before reading its rows.
 */
package com.norrano.laucher.repository.data

import com.google.gson.annotations.SerializedName

data class HuoDongResponse(
    @SerializedName("data") val data: HuoDongRowBean?,
    @SerializedName("msg") val msg: String,
    @SerializedName("code") val code: String
)
