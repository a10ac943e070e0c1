package com.norrano.laucher.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One conference row of /api/conference/all, passed to the detail screen as extra "detail".
 */
data class ConfidBean(
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("stopTime")
    val stopTime: String?
) : Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ConfidBean> {
        override fun createFromParcel(parcel: Parcel): ConfidBean {
            return ConfidBean(parcel)
        }

        override fun newArray(size: Int): Array<ConfidBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in writeToParcel's order: cid, name, time, startTime, stopTime. Adding or moving a
     * field means changing both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cid)
        parcel.writeString(name)
        parcel.writeString(time)
        parcel.writeString(startTime)
        parcel.writeString(stopTime)
    }

    override fun describeContents(): Int {
        return 0
    }
}
