/*
 * Builds a ViewBinding for a fragment's view on first access and caches it in the binding field.
 * The constructor registers a fragment lifecycle observer that, at the fragment's onCreate, starts
 * observing the view lifecycle owner LiveData with a ViewLifecycleOwnerObserver given this
 * delegate. getValue returns the cached binding when present; otherwise it checks the view
 * lifecycle state and calls viewBinder on the fragment's view.
 */
package com.valvanix.android.lib.kore.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import logging.Logger;

import observers.ViewLifecycleOwnerObserver;

/**
 * Delegate to attach ViewBinding to Fragments.
 */
public final class FragmentViewBindingDelegate<T extends ViewBinding> {
    public final Fragment fragment;
    public final Function1<View, T> viewBinder;
    @Nullable
    public final Function0<Unit> onDestroyCallback;

    @Nullable
    public T binding;

    public FragmentViewBindingDelegate(@NonNull final Fragment fragment,
                                       @NonNull final Function1<? super View, ? extends T> viewBinder,
                                       @Nullable final Function0<Unit> onDestroyCallback) {
        this.fragment = fragment;
        // The raw cast drops the wildcards so the field can be typed as taking a View and
        // returning T; the cast is unchecked.
        this.viewBinder = (Function1<View, T>) (Function1) viewBinder;
        this.onDestroyCallback = onDestroyCallback;

        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull final LifecycleOwner lifecycleOwner) {
                // The fragment is the LiveData owner, so LiveData removes this observer by itself
                // once the fragment is destroyed.
                fragment.getViewLifecycleOwnerLiveData().observe(fragment,
                        new ViewLifecycleOwnerObserver(FragmentViewBindingDelegate.this));
            }
        });
    }

    /**
     * Once a binding is cached it is returned without any lifecycle check, until something sets
     * the field back to null.
     */
    public T getValue(final Fragment fragment, final KProperty<?> property) {
        if (null != this.binding) {
            return this.binding;
        }

        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
        // this call also fails before the view is created.
        final LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
        final Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
        // In Lifecycle.State order only DESTROYED is below INITIALIZED, so this throws only when
        // the view lifecycle is destroyed.
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            Logger.warn("FragmentViewBindingDelegate", "Accessing binding on " + lifecycle.getCurrentState());
            throw new IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.");
        }

        // The binding is built from requireView of the fragment argument and stored, so later
        // calls skip the lifecycle check.
        this.binding = this.viewBinder.invoke(fragment.requireView());
        return this.binding;
    }
}
