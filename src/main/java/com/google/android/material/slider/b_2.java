/*
 * Parcelable creator for two slider state types. a = 0 rebuilds BaseSlider$SliderState and reads
 * its extra fields; any other value delegates to RangeSlider$RangeSliderState's parcel
 * constructor. newArray follows the same choice.
 */
package com.google.android.material.slider;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A helper class for implementing the {@link Parcelable.Creator} interface. */
public final class b_2 implements Parcelable.Creator {

    public final int a;

    public b_2(int a) {
        this.a = a;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (a) {
            case 0: {
                BaseSlider$SliderState state = new BaseSlider$SliderState(in);
                // Fields are read in a fixed order (float, float, Float list, float, boolean
                // array) that must match the order they were written in.
                state.w = in.readFloat();
                state.x = in.readFloat();
                state.y = new ArrayList<>();
                in.readList(state.y, Float.class.getClassLoader());
                state.z = in.readFloat();
                // Only the first element of the boolean array is used.
                state.A = in.createBooleanArray()[0];
                return state;
            }
            default: {
                return new RangeSlider$RangeSliderState(in);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (a) {
            case 0: {
                return new BaseSlider$SliderState[size];
            }
            default: {
                return new RangeSlider$RangeSliderState[size];
            }
        }
    }
}
