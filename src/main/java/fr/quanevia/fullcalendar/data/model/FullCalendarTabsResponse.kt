/*
 * Gson-mapped response with short and long titles, a list of tabs, the selected tab value and an
 * optional banner. toEntity turns it into the parcelable domain entity.
 */
package fr.quanevia.fullcalendar.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fr.quanevia.fullcalendar.domain.entity.FullCalendarTabsEntity

@Keep
data class FullCalendarTabsResponse(
        @SerializedName("short_title")
        @Expose
        val shortTitle: String,
        @SerializedName("long_title")
        @Expose
        val longTitle: String,
        @SerializedName("tabs")
        @Expose
        val tabs: List<FullCalendarTabResponse>,
        @SerializedName("selected_tab")
        @Expose
        val selectedTab: String,
        @SerializedName("banner")
        @Expose
        val banner: FullCalendarBannerResponse? = null) {

    /**
     * Tabs are mapped one by one in their original order, and strings pass through unchanged. The
     * banner is mapped only when present, so a response without one yields an entity whose banner
     * is null.
     */
    fun toEntity(): FullCalendarTabsEntity =
            FullCalendarTabsEntity(
                    shortTitle = shortTitle,
                    longTitle = longTitle,
                    tabs = tabs.map { it.toEntity() },
                    selectedTab = selectedTab,
                    banner = banner?.toEntity()
            )
}
