/*
 * Holds the settings for one session, such as server, user identity and token, room, display names
 * and camera and microphone flags, as a mutable object that can be passed through an Android
 * Parcel. There are three constructors, and the two secondary ones always set isDisableAEC to
 * false. writeToParcel and the CREATOR companion write and read the same fields in the same order,
 * so any field that is added or moved must be changed in both places.
 */
package com.fenronix.khbuilib.engine

import android.os.Parcel
import android.os.Parcelable

import com.fenronix.khbuilib.ui.bean.ConfExtraData

/**
 * Every property has a default, so callers can name only the values they need. Only this primary
 * constructor accepts isDisableAEC, and createFromParcel relies on that because it names the
 * parameter.
 */
class KHBConfConfig(
    var server: String = "",
    var userId: String = "",
    var imAccount: String = "",
    var userToken: String = "",
    var vrurl: String = "",
    var isfree: Boolean = false,
    var freemeetingduration: Long = 0,
    var freemeetingtip: String = "",
    var entertime: String = "",
    var docServer: String = "",
    var language: String = "",
    var nickname: String = "",
    var peerId: String = "",
    var roomID: String = "",
    var isOpenCam: Boolean = false,
    var isWait: Boolean = false,
    var isRealWait: Boolean = false,
    var isOpenMic: Boolean = false,
    var isBackCam: Boolean = false,
    var isDisableAEC: Boolean = false,
    var extras: ConfExtraData = ConfExtraData(),
    var meetname: String = "",
    var yaoqinglianjie: String = "",
    var message:String = "",
    var activityFlags: Int = -999999999
) : Parcelable {

    /**
     * Compared with the primary constructor, the trailing positional parameters here run meetname,
     * message, yaoqinglianjie, extras. isDisableAEC is fixed at false and activityFlags at
     * -999999999, the same default the primary uses.
     */
    constructor(
        server: String = "",
        userId: String = "",
        imAccount: String = "",
        userToken: String = "",
        vrurl: String = "",
        isfree: Boolean = false,
        freemeetingduration: Long = 0,
        freemeetingtip: String = "",
        entertime: String = "",
        docServer: String = "",
        language: String = "",
        nickname: String = "",
        peerId: String = "",
        roomID: String = "",
        isOpenCam: Boolean = false,
        isWait: Boolean = false,
        isRealWait: Boolean = false,
        isOpenMic: Boolean = false,
        isBackCam: Boolean = false,
        meetname: String = "",
        message: String = "",
        yaoqinglianjie: String = "",
        extras: ConfExtraData = ConfExtraData()
    ) : this(
        server, userId, imAccount, userToken, vrurl, isfree, freemeetingduration, freemeetingtip, entertime,
        docServer, language, nickname, peerId, roomID, isOpenCam, isWait, isRealWait, isOpenMic, isBackCam,
        false, extras, meetname, yaoqinglianjie, message, -999999999
    )

    /**
     * Here extras comes before meetname, message and yaoqinglianjie, and activityFlags can be
     * passed. isDisableAEC is still fixed at false.
     */
    constructor(
        server: String = "",
        userId: String = "",
        imAccount: String = "",
        userToken: String = "",
        vrurl: String = "",
        isfree: Boolean = false,
        freemeetingduration: Long = 0,
        freemeetingtip: String = "",
        entertime: String = "",
        docServer: String = "",
        language: String = "",
        nickname: String = "",
        peerId: String = "",
        roomID: String = "",
        isOpenCam: Boolean = false,
        isWait: Boolean = false,
        isRealWait: Boolean = false,
        isOpenMic: Boolean = false,
        isBackCam: Boolean = false,
        extras: ConfExtraData = ConfExtraData(),
        meetname: String = "",
        message: String = "",
        yaoqinglianjie: String = "",
        activityFlags: Int = -999999999
    ) : this(
        server, userId, imAccount, userToken, vrurl, isfree, freemeetingduration, freemeetingtip, entertime,
        docServer, language, nickname, peerId, roomID, isOpenCam, isWait, isRealWait, isOpenMic, isBackCam,
        false, extras, meetname, yaoqinglianjie, message, activityFlags
    )

    /**
     * Returning 0 declares that the parcelled form holds no special contents such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores values by position, not by name. Reordering a write here without the
     * matching read in createFromParcel moves every later value into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(server)
        parcel.writeString(userId)
        parcel.writeString(imAccount)
        parcel.writeString(userToken)
        parcel.writeString(vrurl)
        // Booleans are written as 1 or 0, and any non-zero int reads back as true.
        parcel.writeInt(if (isfree) 1 else 0)
        parcel.writeLong(freemeetingduration)
        parcel.writeString(freemeetingtip)
        parcel.writeString(entertime)
        parcel.writeString(docServer)
        parcel.writeString(language)
        parcel.writeString(nickname)
        parcel.writeString(peerId)
        parcel.writeString(roomID)
        parcel.writeInt(if (isOpenCam) 1 else 0)
        parcel.writeInt(if (isWait) 1 else 0)
        parcel.writeInt(if (isRealWait) 1 else 0)
        parcel.writeInt(if (isOpenMic) 1 else 0)
        parcel.writeInt(if (isBackCam) 1 else 0)
        parcel.writeInt(if (isDisableAEC) 1 else 0)
        // The nested ConfExtraData writes its own contents and receives the same flags.
        parcel.writeParcelable(extras, flags)
        parcel.writeString(meetname)
        parcel.writeString(yaoqinglianjie)
        parcel.writeString(message)
        // This is the last value written. A default instance writes -999999999 here.
        parcel.writeInt(activityFlags)
    }
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<KHBConfConfig> {
        override fun createFromParcel(parcel: Parcel): KHBConfConfig {
            // Each readString()!! throws NullPointerException if the parcel yields null at that
            // position, for example when the writer used a different field layout.
            return KHBConfConfig(
                server = parcel.readString()!!,
                userId = parcel.readString()!!,
                imAccount = parcel.readString()!!,
                userToken = parcel.readString()!!,
                vrurl = parcel.readString()!!,
                isfree = parcel.readInt() != 0,
                freemeetingduration = parcel.readLong(),
                freemeetingtip = parcel.readString()!!,
                entertime = parcel.readString()!!,
                docServer = parcel.readString()!!,
                language = parcel.readString()!!,
                nickname = parcel.readString()!!,
                peerId = parcel.readString()!!,
                roomID = parcel.readString()!!,
                isOpenCam = parcel.readInt() != 0,
                isWait = parcel.readInt() != 0,
                isRealWait = parcel.readInt() != 0,
                isOpenMic = parcel.readInt() != 0,
                isBackCam = parcel.readInt() != 0,
                isDisableAEC = parcel.readInt() != 0,
                extras = parcel.readParcelable<ConfExtraData>(KHBConfConfig::class.java.classLoader)!!,
                meetname = parcel.readString()!!,
                yaoqinglianjie = parcel.readString()!!,
                message = parcel.readString()!!,
                activityFlags = parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every element null.
         */
        override fun newArray(size: Int): Array<KHBConfConfig?> {
            return arrayOfNulls(size)
        }
    }
}
