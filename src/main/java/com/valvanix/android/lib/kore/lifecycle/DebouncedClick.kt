package com.valvanix.android.lib.kore.lifecycle

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** Kotlin form of [LifecycleOwnerKtxKt.setDebouncedClickListener]: this owner must be a Fragment. */
fun LifecycleOwner.setDebouncedClickListener(view: View, action: () -> Unit) =
    LifecycleOwnerKtxKt.setDebouncedClickListener(this, view, action)
