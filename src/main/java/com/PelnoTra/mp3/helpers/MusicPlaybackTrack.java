/*
 * An immutable queue entry that can cross a Binder call. writeToParcel writes the four fields in
 * declaration order, and CREATOR reads them back in that same order into the constructor. Changing
 * the order or types on one side only would scramble the fields the receiver gets.
 */
package com.PelnoTra.mp3.helpers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One queue entry: the track, the list it came from, and its index in that list.
 */
public class MusicPlaybackTrack implements Parcelable {

    public static final Creator<MusicPlaybackTrack> CREATOR = new Creator<MusicPlaybackTrack>() {
        @Override
        public MusicPlaybackTrack createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, which keeps these reads in step with
            // writeToParcel's writes.
            return new MusicPlaybackTrack(source.readLong(), source.readLong(), source.readInt(), source.readInt());
        }

        @Override
        public MusicPlaybackTrack[] newArray(int size) {
            return new MusicPlaybackTrack[size];
        }
    };

    public final long mId;
    public final long mSourceId;
    public final int mSourceType;
    public final int mSourcePosition;

    public MusicPlaybackTrack(long id, long sourceId, int sourceType, int sourcePosition) {
        mId = id;
        mSourceId = sourceId;
        mSourceType = sourceType;
        mSourcePosition = sourcePosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(mSourceId);
        dest.writeInt(mSourceType);
        dest.writeInt(mSourcePosition);
    }
}
