/*
 * A named group of ActivityInfoBean entries, where name and list are both nullable and callers
 * must handle null.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class JinPinListBean(@SerializedName("name") val name: String?,
                          @SerializedName("list") val list: ArrayList<ActivityInfoBean>?)
