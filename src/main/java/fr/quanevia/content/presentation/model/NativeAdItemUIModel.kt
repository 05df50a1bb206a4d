/*
 * Wraps a native ad as a trackable list item, with nativeAd as a nullable var so the ad can be set
 * or cleared later.
 */
package fr.quanevia.content.presentation.model

import com.google.android.gms.ads.nativead.NativeAd
import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem
import java.util.UUID

/**
 * Leaving out id gives a new random UUID, while copy() keeps the existing one.
 */
data class NativeAdItemUIModel(
    override val id: String = UUID.randomUUID().toString(),
    override val trackableData: TrackableDataEntity,
    var nativeAd: NativeAd?
): BaseItemUIModel(id), TrackableItem
