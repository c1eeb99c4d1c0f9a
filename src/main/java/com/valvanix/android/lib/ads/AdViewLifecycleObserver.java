/*
 * Ties an AdView to its owner's lifecycle. The constructor registers the observer at once, resume
 * and pause are passed on to the ad view, and destroy releases the listener, the view and the
 * observer itself. After onDestroy both fields are null, so the instance must not receive further
 * events.
 */
package com.valvanix.android.lib.ads;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.gms.ads.AdView;

import java.io.Closeable;

import logging.Logger;

class AdViewLifecycleObserver implements DefaultLifecycleObserver {

    private static final String TAG = "AdMob.AdViewLifecycleObserver";

    public AdView adView;
    public Lifecycle lifecycle;

    public AdViewLifecycleObserver(LifecycleOwner owner, AdView adView) {
        this.adView = adView;
        this.lifecycle = owner.getLifecycle();
        this.lifecycle.addObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Logger.info(TAG, "onResume");
        adView.resume();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Logger.info(TAG, "onPause");
        adView.pause();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Logger.info(TAG, "onDestroy");
        // The listener is closed before setAdListener(null), because after that it can no longer
        // be fetched from the view; any exception from close is swallowed so destruction still
        // runs.
        if (adView.getAdListener() != null
                && adView.getAdListener() instanceof Closeable) {
            try {
                ((Closeable) adView.getAdListener()).close();
            } catch (Throwable ignore) {
            }
        }
        adView.setAdListener(null);
        adView.destroy();
        adView = null;
        // The owner's lifecycle must be a LifecycleRegistry, or this cast throws
        // ClassCastException.
        LifecycleRegistry registry = (LifecycleRegistry) lifecycle;
        registry.removeObserver(this);
        lifecycle = null;
    }

}
