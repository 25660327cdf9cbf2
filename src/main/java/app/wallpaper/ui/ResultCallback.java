/*
 * A callback with no arguments and no return value.
 */
package app.wallpaper.ui;

public interface ResultCallback {

    void onResult();
}
