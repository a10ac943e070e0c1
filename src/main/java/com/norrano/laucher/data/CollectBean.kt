/*
 * One collected item, with an id, a name and a list of thumb image strings read by Gson.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class CollectBean(@SerializedName("id") val id: String,
                       @SerializedName("thumb") val thumb: List<String>, //图片列表
                       @SerializedName("name") val name: String)
