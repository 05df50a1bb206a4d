/*
 * Seven navigation roots, NONE first; getEntries returns one list built once from values(), in
 * declaration order.
 */
package fr.quanevia.common.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RootNavigationType {
    NONE,
    GROUPS,
    HOME,
    FEED,
    INSIGHTS,
    EXPLORE,
    CALENDAR;

    public static EnumEntries<RootNavigationType> getEntries() {
        return entries;
    }

    private static final EnumEntries<RootNavigationType> entries = EnumEntriesKt.enumEntries(values());
}
