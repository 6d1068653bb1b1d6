package com.mivorio.dev660614.app803594;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio that was playing when an interstitial paused it; this app has no audio player.
 */
public class AudioItem implements Parcelable {
    /**
     * 0 means the parcel carries no file descriptors; writeToParcel writes nothing.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
