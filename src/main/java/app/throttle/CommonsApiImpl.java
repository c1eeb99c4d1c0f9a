/*
 * AppSettings implementation that holds the properties and preference storage it is given and logs
 * a startup banner. start builds a multi-line banner from the debug and test-mode flags and
 * removes its common indentation inline: it measures each non-blank line's leading whitespace,
 * takes the smallest count, drops a blank first and last line and strips that many characters from
 * the rest. destroy does nothing, and billing and config each return a lambda that yields false.
 */
package app.throttle;

import app.crash.ByteFormat;

import kotlin.collections.CollectionsKt;

import commons.AppSettings;
import app.commons.CommonsProperties;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import logging.Logger;

import settings.PreferenceAccess;

import h9.MathUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CommonsApiImpl implements AppSettings {
    public final CommonsProperties properties;
    public final PreferenceAccess storage;

    public CommonsApiImpl(CommonsProperties commonsProperties, PreferenceAccess preferenceAccess) {
        Intrinsics.checkNotNullParameter(commonsProperties, "mProperties");
        Intrinsics.checkNotNullParameter(preferenceAccess, "mStorage");
        this.properties = commonsProperties;
        this.storage = preferenceAccess;
    }

    @Override
    public PreferenceAccess getStorage() {
        return this.storage;
    }

    @Override
    public CommonsProperties getProperties() {
        return this.properties;
    }

    @Override
    public void start() {
        String banner = "\n     ----------------- starting CommonsAPI 💥🚀 ------------------\n     Version: 5.6.0#1495\n     Debug 🐛: " + this.properties.isDebug() + "\n     TestMode 🧪: " + this.properties.isTestMode() + "\n            ";
        // Remove the indent shared by all non-blank lines and drop blank first and last lines
        Intrinsics.checkNotNullParameter(banner, "<this>");
        // "\r\n" is taken as one line break, not two.
        List lines = StringsKt.lines(banner);
        ArrayList nonBlankLines = new ArrayList();
        Iterator iterator = lines.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (!MathUtilsKt.isBlank((String) next)) {
                nonBlankLines.add(next);
            }
        }
        // Each entry is the index of the first non-whitespace character, or the line length if
        // none is found.
        ArrayList indents = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonBlankLines, 10));
        for (String line : (ArrayList<String>) nonBlankLines) {
            int length = line.length();
            int position = 0;
            while (true) {
                if (position >= length) {
                    position = -1;
                    break;
                }
                int nextPosition = position + 1;
                if (!ByteFormat.isWhitespace(line.charAt(position))) {
                    break;
                }
                position = nextPosition;
            }
            if (position == -1) {
                position = line.length();
            }
            indents.add(Integer.valueOf(position));
        }
        Iterator indentIterator = indents.iterator();
        Comparable minIndent;
        // With no non-blank lines the minimum is null and the indent falls back to 0, so lines are
        // kept as they are.
        if (!indentIterator.hasNext()) {
            minIndent = null;
        } else {
            minIndent = (Comparable) indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable candidate = (Comparable) indentIterator.next();
                if (minIndent.compareTo(candidate) > 0) {
                    minIndent = candidate;
                }
            }
        }
        Integer minIndentValue = (Integer) minIndent;
        int indent;
        if (minIndentValue == null) {
            indent = 0;
        } else {
            indent = minIndentValue;
        }
        // Multiplying by zero leaves the joined output's initial capacity at the banner's length.
        int capacity = lines.size() * 0 + banner.length();
        int lastIndex = CollectionsKt.getLastIndex(lines);
        ArrayList trimmedLines = new ArrayList();
        Iterator lineIterator = lines.iterator();
        int index = 0;
        while (lineIterator.hasNext()) {
            Object next = lineIterator.next();
            int nextIndex = index + 1;
            // A negative index means the counter overflowed past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String line = (String) next;
            String trimmed;
            // Only a blank first or last line is dropped; blank lines elsewhere are kept. For this
            // banner the first line is empty and the last holds only spaces, so both go, and each
            // remaining line starts with five spaces, giving an indent of 5.
            if (index != 0 && index != lastIndex || !MathUtilsKt.isBlank(line)) {
                Intrinsics.checkNotNullParameter(line, "<this>");
                if (!(indent >= 0)) {
                    String error = "Requested character count " + indent + " is less than zero.";
                    throw new IllegalArgumentException(error.toString());
                }
                // The start is clamped to the line length, so a blank middle line shorter than the
                // indent becomes empty instead of throwing.
                int start = line.length();
                if (indent <= start) {
                    start = indent;
                }
                trimmed = line.substring(start);
                Intrinsics.checkNotNullExpressionValue(trimmed, "this as java.lang.String).substring(startIndex)");
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                trimmedLines.add(trimmed);
            }
            index = nextIndex;
        }
        StringBuilder builder = new StringBuilder(capacity);
        // Lines are joined with newlines and no prefix, suffix or limit, so the banner logs as
        // four lines beginning with the dashes, Version, Debug and TestMode.
        CollectionsKt.joinTo(trimmedLines, builder, "\n", "", "", -1, "...", null);
        String message = builder.toString();
        Intrinsics.checkNotNullExpressionValue(message, "mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()");
        Logger.log("AndroidCommonsAPI", message);
    }

    @Override
    public void destroy() {
    }

    /** No store is reachable from here: the copy counts as unpaid. */
    @Override
    public Billing billing() {
        return () -> false;
    }

    /** A list must be hosted by a screen that listens to its selections. */
    @Override
    public Config config() {
        return () -> false;
    }
}
