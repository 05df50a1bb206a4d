package zenrolia

import data.FeaturedEditoRepository

/**
 * Passes lookups straight through to the repository with no added logic.
 */
class ZenroLiaUseCase(private val zenroLiaRepository: FeaturedEditoRepository) {
    fun getZenroLiaById(
        zenroLiaId: String
    ): String = zenroLiaRepository.getZenroLiaById(zenroLiaId)
}
