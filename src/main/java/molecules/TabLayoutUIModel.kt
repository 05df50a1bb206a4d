package molecules

/**
 * The tab row of the calendar screen's state. The tabs themselves and the selected one live in
 * CalendarViewModel.tabsState, which the screen's TabLayout2 reads.
 */
class TabLayoutUIModel
