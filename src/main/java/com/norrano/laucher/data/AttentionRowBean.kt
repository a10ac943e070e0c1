/*
 * One page of AttentionBean rows plus the total count sent with them.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

class AttentionRowBean(@SerializedName("total") val total: Int,
                            @SerializedName("rows") val rows: List<AttentionBean>)
