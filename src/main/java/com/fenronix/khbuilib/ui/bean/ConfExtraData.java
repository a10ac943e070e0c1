package com.fenronix.khbuilib.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra settings of a conference handed to the meeting engine inside KHBConfConfig.
 */
public class ConfExtraData implements Parcelable {

    /**
     * KhbManager sets this to "freeCamera".
     */
    private String confMode;

    public ConfExtraData() {
    }

    protected ConfExtraData(Parcel in) {
        // Must read in the same order as writeToParcel. readString and writeString carry null
        // through.
        confMode = in.readString();
    }

    public String getConfMode() {
        return confMode;
    }

    public void setConfMode(String confMode) {
        this.confMode = confMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(confMode);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ConfExtraData> CREATOR = new Creator<ConfExtraData>() {
        @Override
        public ConfExtraData createFromParcel(Parcel in) {
            return new ConfExtraData(in);
        }

        @Override
        public ConfExtraData[] newArray(int size) {
            return new ConfExtraData[size];
        }
    };
}
