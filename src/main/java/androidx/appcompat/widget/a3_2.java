package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.evleno.wallp.ModelActivity;

import app.wallpaper.ui.ModelAdapter;
import database.ModelDbHelper;

/**
 * The app's text watchers (R8 placed the class in this package). Mode 2: ModelActivity's search
 * box; once the model list has loaded, the list shows only the models whose name contains the
 * typed text.
 */
public final class a3_2 implements TextWatcher {
    private final Object owner;
    private final int mode;

    public a3_2(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ModelActivity activity = (ModelActivity) owner;
        if (activity.isLoading) {
            activity.modelRecycler.setAdapter(new ModelAdapter(activity, new ModelDbHelper(activity).getModels(s.toString())));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
