/*
 * Converts a `PostRelativeData` into the `PostRelative` model and keeps null stages as null.
 */
@file:JvmName("PostRelativeDataKt")

package fr.quanevia.common.data.model.response

import fr.quanevia.models.PostRelative

/**
 * Stage conversion drops entries that cannot be mapped.
 */
fun PostRelativeData.toEntity(): PostRelative = PostRelative(
    kind,
    gender,
    name,
    birthdate,
    stages?.let { MaternityStageDataResponse.toEntity(it) },
    stagesForAnalytics
)
