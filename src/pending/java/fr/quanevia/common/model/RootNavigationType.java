package fr.quanevia.common.model;

import Zl.a_2;
import Zl.b_2;

/**
 * getEntries follows this declaration order, taken from values().
 */
public enum RootNavigationType {
    NONE,
    GROUPS,
    HOME,
    FEED,
    INSIGHTS,
    EXPLORE,
    CALENDAR;

    public static a_2 getEntries() {
        return entries;
    }

    private static final a_2 entries = b_2.a(values());
}
