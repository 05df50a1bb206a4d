package calendar

/** Category of a striped calendar item, from the "striped_category" of the feed (model.StripedCategory). */
enum class CalendarItemCategory {
    Health,
    Nutrition,
    Education,
    KeyStep,
    Finance,
    Prevention,
    Couple,
    Celebrations,
    ChildDevelopment,
    WellBeing,
    Administrative,
    Social,
    Beauty,
    Other,
    FamilyOrganization
}
