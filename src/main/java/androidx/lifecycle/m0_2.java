/*
 * Creates one of two objects when invoke() is called, choosing by mode and casting owner to match.
 * Every mode 5 call builds a new queue, and requireContext throws if the fragment is not attached.
 */
package androidx.lifecycle;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.Volley;

import kotlin.jvm.functions.Function0;

/**
 * The app's lazy initializers. Mode 5 makes the Volley request queue of a fragment; every other
 * mode opens the app's "wallpPref" preferences of an activity.
 */
public final class m0_2 implements Function0<Object> {
    private final int mode;
    private final Object owner;

    public m0_2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        if (mode == 5) return Volley.newRequestQueue(((Fragment) owner).requireContext());
        return ((Context) owner).getSharedPreferences("wallpPref", Context.MODE_PRIVATE);
    }
}
