/*
 * Wraps a server reply whose data field is a UserBean from the appmarket package, or null when it
 * is absent.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName
import com.norrano.appmarket.data.UserBean

data class PersonResponse(@SerializedName("data")
                            val data: UserBean?,
                            @SerializedName("msg")
                            val msg: String,
                            @SerializedName("code")
                            val code: String)
