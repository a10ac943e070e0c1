/*
 * Wraps a server reply whose data field is a bare string rather than an object, or null.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class PassWordResponse(@SerializedName("data")
                            val data: String?,
                            @SerializedName("msg")
                            val msg: String,
                            @SerializedName("code")
                            val code: String)
