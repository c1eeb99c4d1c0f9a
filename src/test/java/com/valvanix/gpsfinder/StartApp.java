/*
 * Launches MainActivity through Robolectric and prints a text picture of the main screen: the
 * toolbar title, every tab with the selected one starred, and each visible non-empty text under
 * the view pager, depth first. It asserts nothing; the printed output is its result.
 */
package com.valvanix.gpsfinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.valvanix.gpsfinder.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): Robolectric, as Android does, creates GPSApplication from the
 * manifest and launches MainActivity; this prints what the main screen shows. Its name keeps it out
 * of the test run: `mvn -B -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder screen = new StringBuilder("\n=== ").append(activity.getClass().getSimpleName()).append(" ===\n");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Falls back to the activity title when no toolbar is found.
        screen.append("Title: ").append(toolbar != null ? toolbar.getTitle() : activity.getTitle()).append('\n');
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        screen.append("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // For example, tabs A and B with B selected print "Tabs: [A] [B*]".
            screen.append(" [").append(tab.getText()).append(tab.isSelected() ? "*]" : "]");
        }
        screen.append("\nShown tab:\n");
        dump(activity.findViewById(R.id.viewPager), screen);
        System.out.println(screen);
    }

    /** Every shown text of the page, in layout order. */
    private static void dump(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view skips
        // its whole subtree.
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Newlines become spaces, so each text stays one indented line.
                out.append("  ").append(text.toString().replace('\n', ' ')).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out);
            }
        }
    }
}
