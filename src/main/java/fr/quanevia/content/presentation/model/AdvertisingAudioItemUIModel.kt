package fr.quanevia.content.presentation.model

import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

/**
 * audios is List<Any?>, so entries may be null and need casting before use.
 */
data class AdvertisingAudioItemUIModel(override val id: String,
                                       override val trackableData: TrackableDataEntity,
                                       val ctaUrl: String?,
                                       val ctaText: String?,
                                       val audios: List<AudioPlayerManager.Audio>
) : BaseItemUIModel(id), TrackableItem
