package com.valvanix.android.lib.kore.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Binding of this fragment's view, built on first use and cleared when the view is destroyed;
 * onViewDestroyed runs just before it is cleared.
 */
fun <T : ViewBinding> Fragment.viewBinding(
    bind: (View) -> T,
    onViewDestroyed: (() -> Unit)? = null
): FragmentViewBindingDelegate<T> = FragmentViewBindingDelegate(this, bind, onViewDestroyed)
