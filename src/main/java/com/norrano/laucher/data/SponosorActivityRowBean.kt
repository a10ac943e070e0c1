/*
 * Holds the rows of SponosorActivityBean entries together with the separate total field.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class SponosorActivityRowBean (
    @SerializedName("total")
    val total: Int,

    @SerializedName("rows")
    val rows: List<SponosorActivityBean>
)
