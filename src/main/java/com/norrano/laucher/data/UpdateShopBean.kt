package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

/**
 *update shop bean
 */

data class UpdateShopBean(
    @SerializedName("url")
    val url: String
)
