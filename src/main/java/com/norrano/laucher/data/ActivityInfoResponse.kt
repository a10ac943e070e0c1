/*
 * Wraps one reply as a code and msg string plus an ActivityInfoBean, which may be null.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class ActivityInfoResponse(
  @SerializedName("data")
  val data: ActivityInfoBean?,
  @SerializedName("msg")
  val msg: String,
  @SerializedName("code")
  val code: String,
)
