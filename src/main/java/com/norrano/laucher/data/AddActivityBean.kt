/*
 * Holds one activity's fields as strings and makes them Parcelable so all seven values can travel
 * inside an Intent or Bundle. writeToParcel writes them, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.norrano.laucher.data

import android.os.Parcel
import android.os.Parcelable

class AddActivityBean() : Parcelable {
    var id: String = ""
    var name: String = ""
    var thumb: String = ""
    var summary: String = ""
    var startTime: String = ""
    var duration: String = ""
    var shop_id: String = ""
    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. Changing either
     * order on its own swaps field values.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        name = parcel.readString().toString()
        thumb = parcel.readString().toString()
        summary = parcel.readString().toString()
        startTime = parcel.readString().toString()
        duration = parcel.readString().toString()
        shop_id = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(thumb)
        parcel.writeString(summary)
        parcel.writeString(startTime)
        parcel.writeString(duration)
        parcel.writeString(shop_id)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddActivityBean> {
        override fun createFromParcel(parcel: Parcel): AddActivityBean {
            return AddActivityBean(parcel)
        }

        override fun newArray(size: Int): Array<AddActivityBean?> {
            return arrayOfNulls(size)
        }
    }
}
