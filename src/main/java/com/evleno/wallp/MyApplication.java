package com.evleno.wallp;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Sets up the image pipeline and its native code once per process.
 */
public final class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
