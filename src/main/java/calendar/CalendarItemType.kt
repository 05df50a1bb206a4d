package calendar

/** Type of a user-made calendar item, from the "custom_type" of the feed (model.CustomType). */
enum class CalendarItemType {
    Appointment,
    Task,
    Picture,
    Other
}
