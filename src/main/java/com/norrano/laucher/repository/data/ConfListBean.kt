package com.norrano.laucher.repository.data

import com.google.gson.annotations.SerializedName

/**
 * Reply of /api/conference/all: the conferences of one page, grouped by date.
 */
data class ConfListBean(
    @SerializedName("data") val data: List<ConfGroupBean>? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("code") val code: String? = null
)

/**
 * One date group; time is the date shown as the group's header.
 */
data class ConfGroupBean(
    @SerializedName("time") val time: String?,
    @SerializedName("list") val list: List<ConfidBean>
)
