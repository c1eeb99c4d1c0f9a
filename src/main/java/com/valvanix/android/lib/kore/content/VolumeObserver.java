/*
 * Combines a ContentObserver with a lifecycle observer whose annotated handlers are bound to the
 * ON_START and ON_STOP events. The constructor is protected on a final class, so only code in the
 * same package can create one.
 */
package com.valvanix.android.lib.kore.content;

import android.database.ContentObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class VolumeObserver extends ContentObserver implements LifecycleObserver {

    @Override
    public void onChange(boolean selfChange) {
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        throw null;
    }

    protected VolumeObserver() {
        super(null);
    }
}
