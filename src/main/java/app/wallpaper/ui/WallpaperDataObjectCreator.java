/*
 * Parcelable creator that rebuilds WallpaperDataObject instances from a Parcel and allocates typed
 * arrays of them, so the objects can be unparcelled from Intent extras.
 */
package app.wallpaper.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.evleno.wallp.WallpaperDataObject;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperDataObjectCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return new WallpaperDataObject(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WallpaperDataObject[size];
    }
}
