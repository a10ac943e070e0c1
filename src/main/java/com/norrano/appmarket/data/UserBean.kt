/*
 * Gson fills this class from the data object of a login reply. It matches each JSON key named in a
 * SerializedName annotation, and turns the nested shop object into a ShopBean.
 */
package com.norrano.appmarket.data

import com.google.gson.annotations.SerializedName
import com.norrano.laucher.data.ShopBean

/**
 * Gson sets fields without Kotlin's null checks, so a field whose key is missing can still hold
 * null despite its non-null type.
 */
data class UserBean(@SerializedName("nickname")
                    val nickname:String,
                    @SerializedName("id")
                    val id:String,
                    @SerializedName("username")
                    val username:String,
                    @SerializedName("mobile")
                    val mobile:String,
                    @SerializedName("avatar")
                    val avatar:String,
                    @SerializedName("introduction")
                    val introduction:String,
                    @SerializedName("token")
                    val token:String,
                    @SerializedName("shop")
                    val shop: ShopBean,
                    @SerializedName("self_conf")
                    val self_conf:String)
