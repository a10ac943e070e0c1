package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

/**
 * 用户列表类
 *
 * */
data class UserBeanResponse (
    @SerializedName("data")
    //分页对象
    val data: UserRowBean?,
    @SerializedName("msg")
    //提示
    val msg: String,
    //错误码
    @SerializedName("code")
    val code: String
){
}
