/*
 * Holds one wallpaper record whose fields Gson fills from the JSON keys named in SerializedName,
 * and which can be passed between components as a Parcelable. Equality and hashing use only w_id,
 * so records with the same id but different names or URLs are equal and collapse in sets or as map
 * keys. The Parcel constructor reads the six strings in the same order writeToParcel writes them,
 * and CREATOR is the static field Parcelable needs.
 */
package com.evleno.wallp;

import android.os.Parcel;
import android.os.Parcelable;

import app.wallpaper.ui.WallpaperDataObjectCreator;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class WallpaperDataObject implements Parcelable {

    public static final WallpaperDataObjectCreator CREATOR = new WallpaperDataObjectCreator();
    @SerializedName("w_id")
    private String w_id;
    @SerializedName("w_name")
    private String w_name;
    @SerializedName("w_url")
    private String wallpaperUrl;
    @SerializedName("t_url")
    private String t_url;
    /**
     * The JSON key "down" maps to the dowloads field.
     */
    @SerializedName("down")
    private String dowloads;
    @SerializedName("size")
    private String size;

    /**
     * All fields start null until set or filled from JSON.
     */
    public WallpaperDataObject() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class rather than an instanceof check.
        if (!Intrinsics.areEqual(WallpaperDataObject.class, obj.getClass())) {
            return false;
        }
        WallpaperDataObject other = (WallpaperDataObject) obj;
        // Two records whose w_id is null also compare equal.
        return Intrinsics.areEqual(w_id, other.w_id);
    }

    public final String getDowloads() {
        return dowloads;
    }

    public final String getSize() {
        return size;
    }

    public final String getT_url() {
        return t_url;
    }

    public final String getW_id() {
        return w_id;
    }

    public final String getW_name() {
        return w_name;
    }

    public final String getWallpaperUrl() {
        return wallpaperUrl;
    }

    @Override
    public int hashCode() {
        String str = w_id;
        // A null id hashes to 0, consistent with equals treating null ids as equal.
        return str != null ? str.hashCode() : 0;
    }

    public final void setDowloads(String str) {
        dowloads = str;
    }

    public final void setSize(String str) {
        size = str;
    }

    public final void setT_url(String str) {
        t_url = str;
    }

    public final void setW_id(String str) {
        w_id = str;
    }

    public final void setW_name(String str) {
        w_name = str;
    }

    public final void setWallpaperUrl(String str) {
        wallpaperUrl = str;
    }

    public WallpaperDataObject(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The read order must match writeToParcel exactly; a field added to one must be added at
        // the same position in the other.
        w_id = parcel.readString();
        w_name = parcel.readString();
        wallpaperUrl = parcel.readString();
        t_url = parcel.readString();
        dowloads = parcel.readString();
        size = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(w_id);
        parcel.writeString(w_name);
        parcel.writeString(wallpaperUrl);
        parcel.writeString(t_url);
        parcel.writeString(dowloads);
        parcel.writeString(size);
    }
}
