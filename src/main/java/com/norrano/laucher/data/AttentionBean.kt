/*
 * Gson fills uid, nickname and avatar by name, while the mutable type field maps by its own name.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

class AttentionBean(@SerializedName("uid") val uid: String,
                    @SerializedName("nickname") val nickname: String,
                    @SerializedName("avatar") val avatar: String,
                    var type: Int)
