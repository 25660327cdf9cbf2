/*
 * Rebuilds ModelData objects from a Parcel for Android's Parcelable mechanism, leaving all field
 * reading to ModelData's Parcel constructor.
 */
package app.wallpaper.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.evleno.wallp.ModelData;

import kotlin.jvm.internal.Intrinsics;

public final class ModelDataCreator implements Parcelable.Creator<ModelData> {
    @Override
    public ModelData createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return new ModelData(parcel);
    }

    @Override
    public ModelData[] newArray(int i) {
        // Returns an array of i null slots for the framework to fill.
        return new ModelData[i];
    }
}
