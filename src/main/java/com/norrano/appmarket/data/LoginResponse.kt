/*
 * Gson maps a login reply's data, msg and code keys here; data is nullable and may be absent.
 */
package com.norrano.appmarket.data

import com.google.gson.annotations.SerializedName

data class LoginResponse(@SerializedName("data")
                         val data: UserBean?,
                         @SerializedName("msg")
                         val msg:String,
                         @SerializedName("code")
                         val code:String)
