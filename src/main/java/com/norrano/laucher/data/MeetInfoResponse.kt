/*
 * Wraps a server reply whose data field holds one meeting and may be null.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class MeetInfoResponse(
        @SerializedName("data")
        val data: MeetInfoBean?,
        @SerializedName("msg")
        val msg: String,
        @SerializedName("code")
        val code: String)
