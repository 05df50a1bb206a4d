/*
 * Keeps the map filter switches in AppPreferences and posts an EventBus event after each toggle so
 * the map presenter refreshes. The getters read the stored flag directly. Each toggle flips one
 * flag, writes it, then posts the event for its category carrying the new value. The moms flag
 * acts as the master switch for the user filters. Toggling it sets follow, same and ambassadress
 * to the same value, and switching any of those three on also switches moms on.
 */
package fr.quanevia.business.location

import fr.quanevia.utils.AppPreferences

import org.greenrobot.eventbus.EventBus

/**
 * Holds no state of its own; every flag lives in AppPreferences.
 */
class MapFilters {
    companion object {
        /* FOLLOW */

        fun momsFiltered(): Boolean {
            return AppPreferences.getMapFilterMoms()
        }

        fun followFiltered(): Boolean {
            return AppPreferences.getMapFilterFollow()
        }

        fun sameFiltered(): Boolean {
            return AppPreferences.getMapFilterSame()
        }

        fun ambassadressFiltered(): Boolean {
            return AppPreferences.getMapFilterAmbassadress()
        }

        fun toggleMoms() {
            // Example: moms is true, so value is false, and all four user flags become false.
            val value = !AppPreferences.getMapFilterMoms()
            AppPreferences.setMapFilterFollow(value)
            AppPreferences.setMapFilterSame(value)
            AppPreferences.setMapFilterAmbassadress(value)
            AppPreferences.setMapFilterMoms(value)
            // The event is posted only after all the preference writes.
            EventBus.getDefault().post(MapFiltersUserUpdatedEvent(value))
        }

        fun toggleFollow() {
            val value = !AppPreferences.getMapFilterFollow()
            // Moms is written only when switching on. Turning follow off while moms is true leaves
            // moms true.
            if (value)
                AppPreferences.setMapFilterMoms(value)
            AppPreferences.setMapFilterFollow(value)
            EventBus.getDefault().post(MapFiltersUserUpdatedEvent(value))
        }

        fun toggleSame() {
            val value = !AppPreferences.getMapFilterSame()

            if (value)
                AppPreferences.setMapFilterMoms(value)
            AppPreferences.setMapFilterSame(value)
            EventBus.getDefault().post(MapFiltersUserUpdatedEvent(value))
        }

        fun toggleAmbassadress() {
            val value = !AppPreferences.getMapFilterAmbassadress()

            if (value)
                AppPreferences.setMapFilterMoms(value)
            AppPreferences.setMapFilterAmbassadress(value)
            EventBus.getDefault().post(MapFiltersUserUpdatedEvent(value))
        }

        /* EVENTS */

        fun eventsFiltered(): Boolean {
            return AppPreferences.getMapFilterEvents()
        }

        fun toggleEvents() {
            // The posted value is true when events become filtered, and the presenter then clears
            // them.
            val value = !AppPreferences.getMapFilterEvents()
            AppPreferences.setMapFilterEvents(value)
            EventBus.getDefault().post(MapFiltersEventsUpdatedEvent(value))
        }

        /* FORUMS */

        fun forumsFiltered(): Boolean {
            // Reads the clubs preference.
            return AppPreferences.getMapFilterClubs()
        }

        fun toggleClubs() {
            // Same pattern as events: true clears clubs and false reloads them.
            val value = !AppPreferences.getMapFilterClubs()
            AppPreferences.setMapFilterClubs(value)
            EventBus.getDefault().post(MapFiltersClubsUpdatedEvent(value))
        }

        /* POI */

        fun healthFiltered(): Boolean {
            return AppPreferences.getMapFilterHealth()
        }

        fun shopFiltered(): Boolean {
            return AppPreferences.getMapFilterShop()
        }

        fun leisureFiltered(): Boolean {
            return AppPreferences.getMapFilterLeisure()
        }

        fun foodFiltered(): Boolean {
            return AppPreferences.getMapFilterFood()
        }

        /**
         * All four POI toggles post the same event type, and the presenter reloads POIs for any of
         * them.
         */
        fun toggleHealth() {
            val value = !AppPreferences.getMapFilterHealth()
            AppPreferences.setMapFilterHealth(value)
            EventBus.getDefault().post(MapFiltersPoiUpdatedEvent(value))
        }

        fun toggleShop() {
            val value = !AppPreferences.getMapFilterShop()
            AppPreferences.setMapFilterShop(value)
            EventBus.getDefault().post(MapFiltersPoiUpdatedEvent(value))
        }

        fun toggleLeisure() {
            val value = !AppPreferences.getMapFilterLeisure()
            AppPreferences.setMapFilterLeisure(value)
            EventBus.getDefault().post(MapFiltersPoiUpdatedEvent(value))
        }

        fun toggleFood() {
            val value = !AppPreferences.getMapFilterFood()
            AppPreferences.setMapFilterFood(value)
            EventBus.getDefault().post(MapFiltersPoiUpdatedEvent(value))
        }
    }
}
