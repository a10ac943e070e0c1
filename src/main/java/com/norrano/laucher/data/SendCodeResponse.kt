/*
 * Wraps a send-code server reply whose data field holds a SendCodeBean, or null.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class SendCodeResponse(@SerializedName("data")
                            val data: SendCodeBean?,
                            @SerializedName("msg")
                            val msg: String,
                            @SerializedName("code")
                            val code: String)
