package app.wallpaper.ui;

import android.view.View;

/**
 * Holds two views as given. Either may be null, since nothing checks them.
 */
public final class ViewPair {
    public final View first;
    public final View second;

    public ViewPair(View first, View second) {
        super();
        this.first = first;
        this.second = second;
    }
}
