/*
 * Makes Picasso usable in tests by attaching PicassoProvider as soon as the application has its
 * base context.
 */
package com.evleno.wallp;

import android.content.Context;

import com.squareup.picasso.PicassoProvider;

/**
 * The application Robolectric runs every test with (its name is "Test" plus the manifest's). Android starts
 * the manifest's providers once the application has its context, before its onCreate; Robolectric starts
 * none, so this starts PicassoProvider there, from which Picasso.get() takes its context.
 */
public class TestMyApplication extends MyApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super must run first so that `this` has a context when the provider is attached; the
        // null ProviderInfo is all this call passes.
        new PicassoProvider().attachInfo(this, null);
    }
}
