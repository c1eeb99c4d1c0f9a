package com.valvanix.android.lib.kore.lifecycle;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleRegistry;

import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import listener.ActionClickListener;

import app.throttle.JobRestartAction;

/**
 * Sets an {@link android.view.View.OnClickListener} which prevents repeated click events executed
 * within a 250ms interval from reaching the action.<br>
 * This function binds the view and its listener with the current lifecycle owner: it must be at
 * least created, and when the owner stops, the listener is removed and the view is made
 * non-clickable. It is recommended to use this click-listener within `onStart()`.
 *
 * @param action executed block, only if debouncing criteria satisfies
 */
public final class LifecycleOwnerKtxKt {
   public static final void setDebouncedClickListener(
      final LifecycleOwner $this$setDebouncedClickListener, final View view, final Function0<Unit> action
   ) {
      // The receiver must be castable to p, otherwise a ClassCastException is thrown before the
      // state check.
      final Fragment f = (Fragment)$this$setDebouncedClickListener;
      // States at or above CREATED pass. Anything lower throws IllegalStateException.
      if (!f.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
         throw new IllegalStateException("For valid lifecycle, debounced click listener should be used during onStart state");
      } else {
         LifecycleCoroutineScope $this$launchOnRestart;
         Function0<Unit> clickAction;
         JobRestartAction jobRestartAction;
         // Work runs in the owner's lifecycle scope, so it does not outlive the owner.
         $this$launchOnRestart = LifecycleOwnerKt.getLifecycleScope($this$setDebouncedClickListener);
         clickAction = () -> {
            action.invoke();
            return Unit.INSTANCE;
         };
         // The job holder starts empty and is shared by every click handled through this listener.
         final Ref.ObjectRef<Job> jobRef = new Ref.ObjectRef<>();
         // 250L is the debounce interval in milliseconds described above.
         jobRestartAction = new JobRestartAction(jobRef, $this$launchOnRestart, 250L, clickAction);
         view.setOnClickListener(new ActionClickListener(jobRestartAction));
         f.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
            }

            @Override
            public void onStart(LifecycleOwner owner) {
            }

            @Override
            public void onPause(LifecycleOwner owner) {
            }

            // Stopping clears the listener and disables clicks, so the function has to be called
            // again on every start. Calling it from onStart keeps each visible period covered.
            @Override
            public void onStop(LifecycleOwner owner) {
               view.setOnClickListener(null);
               view.setClickable(false);
               $this$setDebouncedClickListener.getLifecycle().removeObserver(this);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
            }

            @Override
            public void onCreate(LifecycleOwner owner) {
            }
         });
      }
   }
}
