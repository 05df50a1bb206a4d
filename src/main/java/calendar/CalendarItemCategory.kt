/*
 * Each constant fixes three Android resource ids at compile time: a string for the category's
 * label, and two colours for the chip background and its text. Callers read the ids from the
 * constant, and the enum keeps no other state. resourceName holds a string resource id, not a
 * name.
 */
package calendar

import fr.quanevia.R

/**
 * Category of a striped calendar item, from the "striped_category" of the feed (model.StripedCategory):
 * its label and the colours of its chip and stripe.
 */
enum class CalendarItemCategory(val resourceName: Int, val backgroundColorResId: Int, val textColorResId: Int) {
    /**
     * The arguments go in constructor order: label string, background colour, text colour. All
     * three are Int, so swapping the two colours still compiles and only shows up on screen.
     */
    Health(R.string.calendar_category_health, R.color.calendar_category_health_background, R.color.calendar_category_health_text),
    Nutrition(R.string.calendar_category_nutrition, R.color.calendar_category_nutrition_background, R.color.calendar_category_nutrition_text),
    Education(R.string.calendar_category_education, R.color.calendar_category_education_background, R.color.calendar_category_education_text),
    KeyStep(R.string.calendar_category_key_step, R.color.calendar_category_key_step_background, R.color.calendar_category_key_step_text),
    Finance(R.string.calendar_category_finance, R.color.calendar_category_finance_background, R.color.calendar_category_finance_text),
    Prevention(R.string.calendar_category_prevention, R.color.calendar_category_prevention_background, R.color.calendar_category_prevention_text),
    Couple(R.string.calendar_category_couple, R.color.calendar_category_couple_background, R.color.calendar_category_couple_text),
    Celebrations(R.string.calendar_category_celebrations, R.color.calendar_category_celebrations_background, R.color.calendar_category_celebrations_text),
    ChildDevelopment(R.string.calendar_category_child_development, R.color.calendar_category_child_development_background, R.color.calendar_category_child_development_text),
    WellBeing(R.string.calendar_category_well_being, R.color.calendar_category_well_being_background, R.color.calendar_category_well_being_text),
    Administrative(R.string.calendar_category_administrative, R.color.calendar_category_administrative_background, R.color.calendar_category_administrative_text),
    Social(R.string.calendar_category_social, R.color.calendar_category_social_background, R.color.calendar_category_social_text),
    Beauty(R.string.calendar_category_beauty, R.color.calendar_category_beauty_background, R.color.calendar_category_beauty_text),
    Other(R.string.calendar_category_other, R.color.calendar_category_other_background, R.color.calendar_category_other_text),
    /**
     * Each new entry needs all three resources with matching names, or R will not resolve and the
     * build fails.
     */
    FamilyOrganization(R.string.calendar_category_family_organization, R.color.calendar_category_family_organization_background, R.color.calendar_category_family_organization_text)
}
