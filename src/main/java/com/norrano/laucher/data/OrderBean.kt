/*
 * Describes one order row from the server, with Gson matching each JSON key to the property of the
 * same name.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and kept as text, even prices, amounts, duration, times and the isseries
 * and iscollect flags. Callers must parse these values themselves and handle null or malformed
 * input. thumb is a list of strings. This is not a data class, so equals compares instances by
 * identity, not by field values.
 */
class OrderBean constructor(
        @SerializedName("id")
        val id: String?,
        @SerializedName("orderid")
        val orderid: String?,
        @SerializedName("paytime")
        val paytime: String?,
        @SerializedName("state")
        val state: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("price_min")
        val price_min: String?,
        @SerializedName("price_max")
        val price_max: String?,
        @SerializedName("amount")
        val amount: String?,
        @SerializedName("number")
        val number: String?,
        @SerializedName("summary")
        val summary: String?,
        @SerializedName("duration")
        val duration: String?,
        @SerializedName("startTime")
        val startTime: String?,
        @SerializedName("createTime")
        val createTime: String?,
        @SerializedName("isseries")
        val isseries: String?,
        @SerializedName("iscollect")
        val iscollect: String?,
        @SerializedName("thumb")
        val thumb: MutableList<String>?)
