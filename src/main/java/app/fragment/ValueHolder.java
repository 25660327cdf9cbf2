/*
 * Wraps one value and returns it from both get and getValue, so one object serves both interfaces;
 * the result and lookup methods are defaults that return false or null.
 */
package app.fragment;

import android.os.Bundle;

import factory.ObjectFactory;

import accessibility.NodeInfo;
import accessibility.NodeProvider;

import provider.ValueProvider;

public class ValueHolder implements ObjectFactory, ValueProvider {
    public Object value;

    // Type 1 leaves the value unset
    public ValueHolder(int type) {
        // Any type other than 1 seeds the value with a NodeProvider that refers back to this
        // holder.
        if (type != 1) {
            this.value = new NodeProvider(this);
        }
    }

    public ValueHolder(Object value) {
        this.value = value;
    }

    public boolean handleResult(int requestCode, int resultCode, Bundle data) {
        return false;
    }

    @Override
    public Object get() {
        return this.value;
    }

    public NodeInfo findFragmentById(int containerViewId) {
        return null;
    }

    public NodeInfo findFragment(int containerViewId) {
        return null;
    }

    public ValueHolder() {
    }

    @Override
    public Object getValue() {
        return value;
    }
}
