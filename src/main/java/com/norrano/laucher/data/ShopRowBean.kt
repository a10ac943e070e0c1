/*
 * Groups parsed ShopBean rows with the total count sent beside them.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class ShopRowBean (

    @SerializedName("total")
    val total: Int,

    @SerializedName("rows")
    val rows: List<ShopBean>
)
