/*
 * Enumerates fifteen item categories as read from and written to JSON by Gson. Each constant binds
 * to a snake_case string through @SerializedName. toEntity turns a parsed value into the
 * CalendarItemCategory constant of the same name. getEntries exposes every constant in declaration
 * order.
 */
package model;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import calendar.CalendarItemCategory;

public enum StripedCategory {
    @Expose @SerializedName("health") Health,
    @Expose @SerializedName("nutrition") Nutrition,
    @Expose @SerializedName("education") Education,
    /**
     * The JSON spelling differs from the constant name for multiword values. For example, the
     * string key_step parses to KeyStep and child_development parses to ChildDevelopment.
     */
    @Expose @SerializedName("key_step") KeyStep,
    @Expose @SerializedName("finance") Finance,
    @Expose @SerializedName("prevention") Prevention,
    @Expose @SerializedName("couple") Couple,
    @Expose @SerializedName("celebrations") Celebrations,
    @Expose @SerializedName("child_development") ChildDevelopment,
    @Expose @SerializedName("wellbeing") WellBeing,
    @Expose @SerializedName("administrative") Administrative,
    @Expose @SerializedName("social") Social,
    @Expose @SerializedName("beauty") Beauty,
    @Expose @SerializedName("other") Other,
    /**
     * FamilyOrganization is declared after Other. In declaration order it therefore comes last,
     * with ordinal 14.
     */
    @Expose @SerializedName("family_organization") FamilyOrganization;

    /**
     * Cached once at class initialisation, so getEntries hands back the same list each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static EnumEntries getEntries() { return $ENTRIES; }

    public final CalendarItemCategory toEntity() {
        switch (this) {
            case Health:
                return CalendarItemCategory.Health;
            case Nutrition:
                return CalendarItemCategory.Nutrition;
            case Education:
                return CalendarItemCategory.Education;
            case KeyStep:
                return CalendarItemCategory.KeyStep;
            case Finance:
                return CalendarItemCategory.Finance;
            case Prevention:
                return CalendarItemCategory.Prevention;
            case Couple:
                return CalendarItemCategory.Couple;
            case Celebrations:
                return CalendarItemCategory.Celebrations;
            case ChildDevelopment:
                return CalendarItemCategory.ChildDevelopment;
            case WellBeing:
                return CalendarItemCategory.WellBeing;
            case Administrative:
                return CalendarItemCategory.Administrative;
            case Social:
                return CalendarItemCategory.Social;
            // The switch places FamilyOrganization before Beauty and Other, unlike the
            // declaration. Case order has no effect on which value is returned.
            case FamilyOrganization:
                return CalendarItemCategory.FamilyOrganization;
            case Beauty:
                return CalendarItemCategory.Beauty;
            case Other:
                return CalendarItemCategory.Other;
            default:
                // Reached only by a constant without a case. All fifteen declared constants are
                // covered above.
                throw new NoWhenBranchMatchedException();
        }
    }
}
