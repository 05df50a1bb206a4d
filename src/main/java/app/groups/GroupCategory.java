/*
 * Two-constant enum whose getEntries returns one EnumEntries list, built once from values() at
 * class load.
 */
package app.groups;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GroupCategory {
    MyGroup,
    Recommended;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
