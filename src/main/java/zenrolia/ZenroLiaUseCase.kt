/*
 * Resolves an id to its URL by delegating to the edito link provider.
 */
package zenrolia

import app.edito.domain.EditoLinkProvider

class ZenroLiaUseCase(private val editoLinkProvider: EditoLinkProvider) {
    fun getZenroLiaById(
        zenroLiaId: String
    ): String = editoLinkProvider.getEditoUrl(zenroLiaId)
}
