package app.coords;

import analytics.AnalyticsEvent;

public enum ActionType implements AnalyticsEvent {
    /**
     * Flags 2 has the tested bit set, so ACTION ends up with an empty description instead of null.
     */
    ACTION("action", null, 2);

    public final String key;
    public final String description;

    ActionType(final String key, final String description, final int flags) {
        // The passed description is ignored; bit 2 of flags selects an empty default description
        final String defaultDescription = ((flags & 2) != 0) ? "" : null;
        this.key = key;
        this.description = defaultDescription;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getDescription() {
        return this.description;
    }
}
