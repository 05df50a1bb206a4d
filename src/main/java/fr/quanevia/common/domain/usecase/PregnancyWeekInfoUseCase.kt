/*
 * Returns every item from the injected ItemSource, each converted with toEntity, in the source's
 * order.
 */
package fr.quanevia.common.domain.usecase

import app.debug.ItemSource
import fr.quanevia.common.domain.model.toEntity

class PregnancyWeekInfoUseCase(
    private val pregnancyWeekInfoRepository: ItemSource
) {
    fun getPregnancyWeekInfoList() =
        pregnancyWeekInfoRepository.getItems().map { it.toEntity() }
}
