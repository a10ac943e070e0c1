/*
 * Holds one meeting's details, which Gson fills from JSON keys named like the properties, and is
 * Parcelable so Android can carry it in an Intent or Bundle. The companion creator and the Parcel
 * constructor rebuild it from the stream writeToParcel produces.
 */
package com.norrano.laucher.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MeetInfoBean(
    @SerializedName("name")
    val name: String?,
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("roomUrl")
    val roomUrl: String?,
    @SerializedName("normalPassword")
    val normalPassword: String?,
):Parcelable{
    /**
     * Named CREATOR so the Android Parcelable runtime can find it as the required creator field.
     */
    companion object CREATOR : Parcelable.Creator<MeetInfoBean> {
        override fun createFromParcel(parcel: Parcel): MeetInfoBean {
            return MeetInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<MeetInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Adding or reordering a
     * property on only one side shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * writeString accepts null, so absent fields come back as null after a round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(cid)
        parcel.writeString(detail)
        parcel.writeString(startTime)
        parcel.writeString(roomUrl)
        parcel.writeString(normalPassword)
    }

    override fun describeContents(): Int {
        return 0
    }
}
