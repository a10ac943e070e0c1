/*
 * Describes one entry of a JSON list, which Gson fills through each SerializedName key; the start
 * time, month, day and collect flag stay raw strings.
 */
package com.norrano.laucher.repository.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Only status is a var, so its 1 to 4 code can change after parsing.
 */
data class HuoDongBean(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("isseries") val isseries: Int,
    @SerializedName("status") var status: Int,   //1 未开始 2准备中，3进行中 4已结束
    @SerializedName("duration") val duration: String,
    @SerializedName("startTime") val startTime: String, //开始时间
    @SerializedName("ymonth") val ymonth: String, //月份
    @SerializedName("day") val day: String,
    @SerializedName("iscollect") val iscollect: String, //是否收藏
    @SerializedName("thumb") val thumb: ArrayList<String>,
    @SerializedName("meeting_id") val meeting_id: String, //会议编码
    @SerializedName("roomUrl") val roomUrl: String
)
