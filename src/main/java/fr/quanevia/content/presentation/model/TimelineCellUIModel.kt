/*
 * Defines the immutable, parcelable UI model for a timeline cell: texts, an optional label, image,
 * deeplink, state flags and tracking data.
 */
package fr.quanevia.content.presentation.model

import android.os.Parcelable
import fr.quanevia.content.domain.entity.TrackableDataEntity
import kotlinx.parcelize.Parcelize
import tracking.TrackableItem

@Parcelize
data class TimelineCellUIModel(override val id: String,
                               override val trackableData: TrackableDataEntity,
                               val highlightedTitle: String?,
                               val title: String,
                               val subtitle: String,
                               val labelText: String?,
                               val labelIcon: String?,
                               val imageUrl: String,
                               val deeplink: String,
                               val isRead: Boolean,
                               val isPinned: Boolean,
                               val isFirst: Boolean,
                               val isLast: Boolean,
                               val notRounded: Boolean?
) : BaseItemUIModel(id), TrackableItem, Parcelable
