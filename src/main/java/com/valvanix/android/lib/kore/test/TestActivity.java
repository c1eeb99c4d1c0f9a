package com.valvanix.android.lib.kore.test;

import e.g_2;

/**
 * Declares no members. All behavior comes from the superclass.
 */
public final class TestActivity extends g_2 {
}
