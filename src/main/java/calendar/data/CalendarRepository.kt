/*
 * Connects the calendar domain layer to CalendarApi. Reads fetch API responses and turn them into
 * domain entities with toEntity. Saves copy a FullCalendarItemEntity field by field into a
 * FullCalendarItemResponse, then send it. The id decides whether a save creates or updates, and
 * deletion sends only the id. The class keeps no state besides the service.
 */
package calendar.data

import app.calendar.api.CalendarApi
import calendar.CalendarItemCategory
import calendar.CalendarItemTag
import calendar.CalendarItemType
import calendar.FullCalendarEntity
import calendar.FullCalendarItemEntity
import fr.quanevia.fullcalendar.domain.entity.FullCalendarTabsEntity
import domain.CalendarDataSource
import model.CustomType
import model.StripedCategory
import model.TagType
import fr.quanevia.fullcalendar.data.model.FullCalendarItemResponse
import fr.quanevia.utils.DateUtils

class CalendarRepository(private val service: CalendarApi) : CalendarDataSource{

    /**
     * Passes straight through to the service and converts the tabs response into its entity form.
     */
    override suspend fun getTabs(): FullCalendarTabsEntity {
        return service.getCalendarTabs().toEntity()
    }

    /**
     * The id is forwarded unchanged, so an unknown id fails or returns whatever the service
     * reports.
     */
    override suspend fun getCalendar(id: String): FullCalendarEntity {
        return service.getCalendar(id).toEntity()
    }

    override suspend fun saveItem(item: FullCalendarItemEntity): FullCalendarItemEntity {
        // Each date is formatted by DateUtils.formatDate only when present, so a null date stays
        // null in the request. reminderDatetime and the other plain fields are copied as they are.
        val response = FullCalendarItemResponse(
            id = item.id,
            title = item.title,
            description = item.description,
            predictedStartDatetime = item.predictedStartDatetime?.let{ DateUtils.formatDate(it) },
            predictedEndDatetime = item.predictedEndDatetime?.let{ DateUtils.formatDate(it) },
            actualStartDatetime = item.actualStartDatetime?.let{ DateUtils.formatDate(it)},
            actualEndDatetime = item.actualEndDatetime?.let{ DateUtils.formatDate(it) },
            isAllDay = item.isAllDay,
            userPictureUrl = item.userPictureUrl,
            pictureUrl = item.pictureUrl,
            tag = when(item.tag){
                // This when has no else branch, so it compiles only while it covers every
                // CalendarItemTag case.
                CalendarItemTag.Striped -> TagType.Striped
                CalendarItemTag.StripedCustom -> TagType.StripedCustom
                CalendarItemTag.OfficialEvent -> TagType.OfficialEvent
            },

            // a missing type is sent as Other
            customType = when(item.customType){
                CalendarItemType.Appointment -> CustomType.Appointment
                CalendarItemType.Task -> CustomType.Task
                CalendarItemType.Picture -> CustomType.Picture
                CalendarItemType.Other -> CustomType.Other
                else -> CustomType.Other
            },

            ctaText = item.ctaText,
            ctaUrl = item.ctaUrl,
            videoUrl = item.videoUrl,
            isEditable = item.isEditable,
            reminderDatetime = item.reminderDatetime,
            deeplink = item.deeplink,

            // a missing category is sent as Other
            stripedCategory = when(item.stripedCategory){
                CalendarItemCategory.Health -> StripedCategory.Health
                CalendarItemCategory.Nutrition -> StripedCategory.Nutrition
                CalendarItemCategory.Education -> StripedCategory.Education
                CalendarItemCategory.KeyStep -> StripedCategory.KeyStep
                CalendarItemCategory.Finance -> StripedCategory.Finance
                CalendarItemCategory.Prevention -> StripedCategory.Prevention
                CalendarItemCategory.Couple -> StripedCategory.Couple
                CalendarItemCategory.Celebrations -> StripedCategory.Celebrations
                CalendarItemCategory.ChildDevelopment -> StripedCategory.ChildDevelopment
                CalendarItemCategory.WellBeing -> StripedCategory.WellBeing
                CalendarItemCategory.Administrative -> StripedCategory.Administrative
                CalendarItemCategory.Social -> StripedCategory.Social
                CalendarItemCategory.FamilyOrganization -> StripedCategory.FamilyOrganization
                CalendarItemCategory.Beauty -> StripedCategory.Beauty
                CalendarItemCategory.Other -> StripedCategory.Other
                else -> StripedCategory.Other
            }
        )
        // An empty id marks an item the server has not stored yet. For example, id "" goes to
        // createCalendarItem, while id "42" goes to updateCalendarItem with "42".
        if(item.id.isNotEmpty()){
            // The !! throws a NullPointerException if toEntity yields null, instead of returning a
            // null item to the caller.
            return service.updateCalendarItem(item.id, response).toEntity()!!
        }
        else {
            // The returned entity comes from the server response, so the caller should take its id
            // from it rather than from the input.
            return service.createCalendarItem(response).toEntity()!!
        }
    }

    /**
     * Only item.id is sent. An item with an empty id still reaches the service with that empty id.
     */
    override suspend fun deleteItem(item: FullCalendarItemEntity) {
        service.deleteCalendarItem(item.id)
    }

}
