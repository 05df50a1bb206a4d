/*
 * Maps the three JSON tag strings to enum constants through Gson, and toEntity converts each one
 * to the CalendarItemTag of the same name.
 */
package model;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import calendar.CalendarItemTag;

public enum TagType {
    @Expose @SerializedName("striped") Striped,
    /**
     * Gson matches the whole string, so striped_custom parses to StripedCustom and never to
     * Striped.
     */
    @Expose @SerializedName("striped_custom") StripedCustom,
    @Expose @SerializedName("official_event") OfficialEvent;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static EnumEntries getEntries() { return $ENTRIES; }

    public final CalendarItemTag toEntity() {
        switch (this) {
            case Striped:
                return CalendarItemTag.Striped;
            case StripedCustom:
                return CalendarItemTag.StripedCustom;
            case OfficialEvent:
                return CalendarItemTag.OfficialEvent;
            default:
                // Reached only by a constant with no case. All three declared constants have one.
                throw new NoWhenBranchMatchedException();
        }
    }
}
