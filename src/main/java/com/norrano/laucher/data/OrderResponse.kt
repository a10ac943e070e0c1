/*
 * Wraps a server reply whose data field holds one page of order rows, or null.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

class OrderResponse constructor(
        @SerializedName("data")
        val data: OrderRowBean?,
        @SerializedName("msg")
        val msg: String,
        @SerializedName("code")
        val code: String)
