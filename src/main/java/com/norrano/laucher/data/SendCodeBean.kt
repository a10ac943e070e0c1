/*
 * Holds only the type string that a send-code reply carries.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class SendCodeBean(
        @SerializedName("type")
        val type: String)
