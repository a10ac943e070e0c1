package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

/**
 *update shop response
 */

data class UpdateShopResponse(
    @SerializedName("data")
    val data: UpdateShopBean?,

    @SerializedName("msg")
    val msg: String,

    @SerializedName("code")
    val code: String
)
