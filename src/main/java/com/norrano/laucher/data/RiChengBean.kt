/*
 * Holds a start time, an end time and an isend flag, all kept as non-null strings.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class RiChengBean(@SerializedName("startTime")
                       val startTime: String,
                       @SerializedName("endTime")
                       val endTime: String,
                       @SerializedName("isend")
                       val isend: String)
