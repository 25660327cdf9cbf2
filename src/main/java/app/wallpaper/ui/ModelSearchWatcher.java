/*
 * Filters again on every change to the text: the typed text goes to a new ModelDbHelper query, and
 * its result replaces the list's adapter.
 */
package app.wallpaper.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evleno.wallp.ModelActivity;

import database.ModelDbHelper;

/**
 * ModelActivity's search box (mode 2): once the model list has loaded, the list shows only the
 * models whose name contains the typed text.
 */
public final class ModelSearchWatcher implements TextWatcher {
    private final Object owner;
    private final int mode;

    public ModelSearchWatcher(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ModelActivity activity = (ModelActivity) owner;
        // The adapter changes only while the activity's isLoading flag is true; otherwise typing
        // leaves the list as it is. Each change builds a new helper and a new adapter.
        if (activity.isLoading) {
            activity.modelRecycler.setAdapter(new ModelAdapter(activity, new ModelDbHelper(activity).getModels(s.toString())));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
