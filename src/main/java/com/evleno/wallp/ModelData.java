/*
 * Holds one model's id, name and category as immutable strings and moves them through a Parcel.
 * writeToParcel writes the three fields in order, and the Parcel constructor reads them back in
 * that same order, so the two must change together.
 */
package com.evleno.wallp;

import android.os.Parcel;
import android.os.Parcelable;

import app.wallpaper.ui.ModelDataCreator;

/**
 * One phone model of a brand (m_id, m_nam, mca on the wire; ID, NAME, CATEGORY in the ModelData
 * table), passed to ModelWallpaper as a Parcelable.
 */
public final class ModelData implements Parcelable {

    public static final ModelDataCreator CREATOR = new ModelDataCreator();
    private final String modelId;
    private final String model_Name;
    private final String model_Cat;

    public ModelData(String modelId, String model_Name, String model_Cat) {
        this.modelId = modelId;
        this.model_Name = model_Name;
        this.model_Cat = model_Cat;
    }

    public ModelData(Parcel parcel) {
        // Reads in writeToParcel's order: id, then name, then category. A field written as null
        // reads back as null.
        this(parcel.readString(), parcel.readString(), parcel.readString());
    }

    public final String getModelId() {
        return modelId;
    }

    public final String getModel_Name() {
        return model_Name;
    }

    public final String getModel_Cat() {
        return model_Cat;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(modelId);
        parcel.writeString(model_Name);
        parcel.writeString(model_Cat);
    }
}
