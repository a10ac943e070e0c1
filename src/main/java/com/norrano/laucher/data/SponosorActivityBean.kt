/*
 * Pairs a nickname and uid with a mutable ArrayList of ActivityInfoBean entries parsed from the
 * activity key.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SponosorActivityBean (
    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("uid")
    val uid: String,

    @SerializedName("activity")
    val activity: ArrayList<ActivityInfoBean>
)
