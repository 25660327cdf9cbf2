/*
 * Wraps a single DownloadActivity reference in a final field.
 */
package app.wallpaper.ui;

import com.evleno.wallp.DownloadActivity;

public final class DownloadActivityRef {
    public final DownloadActivity activity;

    public DownloadActivityRef(DownloadActivity activity) {
        super();
        this.activity = activity;
    }
}
