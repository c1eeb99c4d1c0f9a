/*
 * An AppCompatActivity subclass with no members, adding no behaviour of its own.
 */
package com.valvanix.android.lib.kore.test;

import androidx.appcompat.app.AppCompatActivity;

public final class TestActivity extends AppCompatActivity {
}
