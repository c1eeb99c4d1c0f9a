/*
 * Runs the delegate's optional destroy callback and then clears the delegate's cached binding when
 * the observed lifecycle reaches onDestroy. The other five lifecycle callbacks do nothing.
 */
package com.valvanix.android.lib.kore.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentViewBindingDelegate$1$onCreate$1$1 implements DefaultLifecycleObserver {
    /**
     * The delegate whose onDestroyCallback and binding field this observer reads and resets.
     */
    public final FragmentViewBindingDelegate<ViewBinding> delegate;

    public FragmentViewBindingDelegate$1$onCreate$1$1(FragmentViewBindingDelegate<ViewBinding> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Function0<Unit> function0;
        function0 = this.delegate.onDestroyCallback;
        if (function0 != null) {
            function0.invoke();
        }
        // The callback runs before the binding is cleared, so it can still reach the old binding;
        // once cleared, the delegate's getValue builds a new binding from the fragment's current
        // view.
        this.delegate.binding = null;
    }
}
