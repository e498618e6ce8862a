/*
 * Holds one tag change, the old and new tag, and stamps it with the current user's token and the
 * current time when built with the public constructor. Setters return the same object so calls can
 * be chained. Parcel support writes id, token and the three strings in a fixed order, and rebuilds
 * the object by reading them back in that order. id has no accessor and only travels through
 * parcels.
 */
package com.obrevia.binmanager.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrevia.binmanager.helpers.TimeManager;
import com.obrevia.binmanager.model.UserModel;

/**
 *  Model for a second tag change, holding the old and new tag with the user token and timestamp.
 *
 */
public class SecondTag implements Parcelable {
    private int id;
    private String oldTag;
    private String newTag;
    private int token;
    private String timestamp;

    /**
     * Calls getToken on the result of UserModel.getUser(), so a user has to be available before
     * this object is created.
     */
    public SecondTag(){
        timestamp = TimeManager.getCurrentTimeStampString();
        token     = UserModel.getUser().getToken();
    }

    public String getOldTag() {
        return oldTag;
    }

    public SecondTag setOldTag(String oldTag) {
        this.oldTag = oldTag;
        return this;
    }

    public String getNewTag() {
        return newTag;
    }

    public SecondTag setNewTag(String newTag) {
        this.newTag = newTag;
        return this;
    }

    public int getToken() {
        return token;
    }

    public SecondTag setToken(int token) {
        this.token = token;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public SecondTag setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor below must match this write order field by
        // field, or values land in the wrong fields.
        dest.writeInt(id);
        dest.writeInt(token);
        dest.writeString(oldTag);
        dest.writeString(newTag);
        dest.writeString(timestamp);
    }

    /**
     * Used only by CREATOR; it skips the public constructor, so the timestamp and token come from
     * the parcel rather than the current time and user.
     */
    private SecondTag(Parcel in){
        id = in.readInt();
        token = in.readInt();
        oldTag = in.readString();
        newTag = in.readString();
        timestamp = in.readString();
    }

    public static final Parcelable.Creator<SecondTag> CREATOR = new Parcelable.Creator<SecondTag>() {
        @Override
        public SecondTag createFromParcel(Parcel in) {
            return new SecondTag(in);
        }

        @Override
        public SecondTag[] newArray(int size) {
            return new SecondTag[size];
        }
    };
}
