package app.wallpaper.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet's callback: both views fade with the sheet offset, so they are opaque when the
 * sheet is fully expanded (offset 1).
 */
public final class ViewPair extends BottomSheetBehavior.BottomSheetCallback {
    public final View first;
    public final View second;

    public ViewPair(View first, View second) {
        super();
        this.first = first;
        this.second = second;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        first.animate().alpha(slideOffset);
        second.animate().alpha(slideOffset);
    }
}
