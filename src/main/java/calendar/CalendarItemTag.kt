package calendar

/** Kind of a full-calendar item, from the "tag" of the feed (model.TagType). */
enum class CalendarItemTag {
    Striped,
    StripedCustom,
    OfficialEvent
}
