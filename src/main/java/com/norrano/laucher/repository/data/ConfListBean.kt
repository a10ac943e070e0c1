package com.norrano.laucher.repository.data

import com.google.gson.annotations.SerializedName

/**
 * Reply of /api/conference/all: always two groups. The second holds the requested page of the
 * user's conferences as one flat list in start order, each row's date in time; the first holds no rows.
 */
data class ConfListBean(
    @SerializedName("data") val data: List<ConfGroupBean>? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("code") val code: String? = null
)

/**
 * One group of conferences.
 */
data class ConfGroupBean(
    @SerializedName("time") val time: String?,
    @SerializedName("list") val list: List<ConfidBean>
)
