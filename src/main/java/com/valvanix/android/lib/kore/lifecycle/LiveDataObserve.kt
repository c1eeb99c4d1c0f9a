/*
 * Adds a lifecycle-bound LiveData observer that skips null values.
 */
package com.valvanix.android.lib.kore.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands each non-null value of liveData to action while this owner is at least started. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) {
    // LiveData removes the observer when the owner is destroyed; nulls set on liveData never reach
    // action.
    liveData.observe(this, Observer { value -> if (value != null) action(value) })
}
