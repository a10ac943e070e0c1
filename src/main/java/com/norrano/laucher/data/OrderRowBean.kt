/*
 * Holds a count of orders in total together with the order rows.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

class OrderRowBean constructor(
        @SerializedName("total")
        val total: Int,
    @SerializedName("rows")
        val rows: MutableList<OrderBean>)
