/*
 * A page of CollectBean rows plus the total count sent with it.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class CollectRowBean(@SerializedName("total") val total: Int,
                          @SerializedName("rows") val rows: List<CollectBean>)
