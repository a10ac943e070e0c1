/*
 * Wraps a ShopRowBean with msg and code; data is nullable, so an absent data key parses to null.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class ShopResponse(
    @SerializedName("data")
    val data: ShopRowBean?,

    @SerializedName("msg")
    val msg: String,

    @SerializedName("code")
    val code: String
)
