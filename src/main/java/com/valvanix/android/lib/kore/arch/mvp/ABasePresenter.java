/*
 * Base presenter for a view type V that implements every DefaultLifecycleObserver callback as
 * empty. A subclass registered on a lifecycle overrides only the events it handles and does
 * nothing for the rest.
 */
package com.valvanix.android.lib.kore.arch.mvp;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import tagging.FieldTagged;

import view.MvpView;

public abstract class ABasePresenter<V extends MvpView> implements DefaultLifecycleObserver, FieldTagged {

    @Override
    public void onCreate(LifecycleOwner owner) {
        
    }
    
    @Override
    public void onResume(LifecycleOwner owner) {
        
    }
    
    @Override
    public void onStart(LifecycleOwner owner) {
        
    }
    
    @Override
    public void onPause(LifecycleOwner owner) {
        
    }
    
    @Override
    public void onStop(LifecycleOwner owner) {
        
    }
    
    @Override
    public void onDestroy(LifecycleOwner owner) {
        
    }

}
