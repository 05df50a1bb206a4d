/*
 * Gson-mapped enum of calendar item kinds. Each constant is read from and written as its lowercase
 * JSON string, and toEntity turns it into the CalendarItemType of the same name.
 */
package model;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import calendar.CalendarItemType;

public enum CustomType {
    @Expose
    @SerializedName("appointment")
    Appointment,
    @Expose
    @SerializedName("task")
    Task,
    @Expose
    @SerializedName("picture")
    Picture,
    @Expose
    @SerializedName("other")
    Other;

    /**
     * Built once from values(), so getEntries returns the same list on every call instead of
     * copying the array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final CalendarItemType toEntity() {
        switch (this) {
            case Appointment:
                return CalendarItemType.Appointment;
            case Task:
                return CalendarItemType.Task;
            case Picture:
                return CalendarItemType.Picture;
            case Other:
                return CalendarItemType.Other;
            default:
                // Reached only by a constant with no case above. Each of the four declared
                // constants has one.
                throw new NoWhenBranchMatchedException();
        }
    }
}
