/*
 * Writes one debug log line for each lifecycle event of the owner it is built with, registering in
 * the constructor and unregistering on destroy. Every line is tagged with the owner's simple class
 * name, so an activity class named HomeActivity logs under HomeActivity.
 */
package com.valvanix.android.lib.kore.logging;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import logging.Logger;

/**
 * A class that logs the lifecycle events of its owner, mostly for debugging and diagnosing
 * purposes. It stops observing when the owner is destroyed.
 */
public final class LifecycleLogger implements DefaultLifecycleObserver {
    
    public final LifecycleOwner owner;
    
    public LifecycleLogger(LifecycleOwner owner) {
        this.owner = owner;
        // Registration is skipped when the owner returns a null lifecycle, and then no event is
        // ever logged.
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }
    
    public final String getLogTag() {
        return owner == null? "LifecycleLogger": owner.getClass().getSimpleName();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Logger.debug(getLogTag(), "onCreate");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Logger.debug(getLogTag(), "onResume");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Logger.debug(getLogTag(), "onPause");
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Logger.debug(getLogTag(), "onStart");
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        Logger.debug(getLogTag(), "onStop");
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Logger.debug(getLogTag(), "onDestroy");
        // The stored owner, not the callback argument, supplies the lifecycle to unregister from;
        // both null checks mirror those in the constructor.
        if (this.owner != null) {
            Lifecycle lifecycle = this.owner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
    }
}
