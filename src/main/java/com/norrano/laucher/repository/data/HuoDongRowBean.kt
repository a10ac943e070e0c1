/*
 * Pairs a total count with the list of entries returned in rows.
 */
package com.norrano.laucher.repository.data

import com.google.gson.annotations.SerializedName

data class HuoDongRowBean(
    @SerializedName("total") val total: Int,
    @SerializedName("rows") val rows: List<HuoDongBean>
)
