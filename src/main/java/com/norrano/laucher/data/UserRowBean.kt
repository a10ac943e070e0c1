/*
 * One page of a user list: the overall total and the rows of this page.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName
import com.norrano.appmarket.data.UserBean

data class UserRowBean(
    @SerializedName("total")
    val total: Int,
    @SerializedName("rows")
    val rows: List<UserBean>
)
