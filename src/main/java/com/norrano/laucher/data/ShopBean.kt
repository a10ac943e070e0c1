/*
 * Holds one shop parsed by Gson; name, logo, thumb and intro can be reassigned after parsing,
 * while shop_id, storeId and serial cannot.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class ShopBean (

    @SerializedName("shop_id")
    val shop_id: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("logo")
    var logo: String,

    @SerializedName("thumb")
    var thumb: String,

    @SerializedName("intro")
    var intro: String,

    @SerializedName("storeId")
    val storeId: String,

    @SerializedName("serial")
    val serial: String
)
