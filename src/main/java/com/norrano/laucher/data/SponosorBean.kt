/*
 * Holds only a nickname, read by Gson from the nickname key.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class SponosorBean (
    @SerializedName("nickname")
    val nickname: String
)
