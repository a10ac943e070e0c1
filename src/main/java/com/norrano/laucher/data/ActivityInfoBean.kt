/*
 * Holds one activity record as Gson parses it, with each property bound to its JSON key through
 * @SerializedName. Times, price, duration and the yes/no flags all arrive as strings. Schedule
 * entries nest as RiChengBean items.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

/**
 * Only iscollect is a var, so it can be changed after parsing. Its default of "1" applies when the
 * bean is built from Kotlin code. tags is typed Any, so it holds whatever JSON shape Gson finds
 * under that key.
 */
data class ActivityInfoBean(
  @SerializedName("id")
  val id: String,
  @SerializedName("name")
  val name: String,
  @SerializedName("serial")
  val serial: String,
 //活动封面 //
  @SerializedName("thumb")
 val  thumb: ArrayList<String>,
  @SerializedName("summary")
  val summary: String,
  @SerializedName("detail")
  val detail: String,
  @SerializedName("desc")
  val desc: String,
  @SerializedName("createTime")
  val createTime: String,
  @SerializedName("startTime")
  val startTime: String,
  @SerializedName("endTime")
  val endTime: String,
  @SerializedName("duration")
  val duration: String,
  @SerializedName("category")
  val category: String,
  @SerializedName("tags")
  val tags: Any,
  @SerializedName("link_url")
  val link_url: String,
  @SerializedName("nickname")
  val nickname: String,
  @SerializedName("avatar")
  val avatar: String,
  @SerializedName("introduction")
  val introduction: String,
  @SerializedName("uid")
  val uid: String,
  @SerializedName("meeting_id")
  val meeting_id: String,

  @SerializedName("isseries")
  val isseries: String,

  @SerializedName("isend")
  val isend: String,
  @SerializedName("price")
  val price: String,
  @SerializedName("isticket")
  val isticket: String,
  ////是否收藏 //
  @SerializedName("iscollect")
  var iscollect: String ="1",
  ////是否报名 //
  @SerializedName("isbuy")
  val isbuy: String,
  // 是否为周期活动
  @SerializedName("iscycle")
  val iscycle: String,
  // 日程
  @SerializedName("schedule")
  val schedule: List<RiChengBean>,

  )
