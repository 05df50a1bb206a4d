/*
 * Describes one week's scene and texture downloads, each turned into a
 * CymeDorLocalResources.CymeDorResource built from its URL, name and version.
 */
package app.cymedor.model

import fr.quanevia.cymedor.data.model.CymeDorLocalResources

data class CymeDorAssetEntity(
    val week: Int,
    val sceneResource: SceneResourceEntity,
    val textureResources: List<TextureResourceEntity>
) {
    data class TextureResourceEntity(
        val textureURL: String,
        val textureName: String,
        val textureVersion: Int,
        val textureOrigin: String
    ) {
        /**
         * Arguments are passed by position in URL, name, version order, and textureOrigin is not
         * carried into the resource.
         */
        fun toResource() = CymeDorLocalResources.CymeDorResource(
            textureURL,
            textureName,
            textureVersion
        )
    }

    data class SceneResourceEntity(
        val sceneURL: String,
        val sceneName: String,
        val sceneVersion: Int
    ) {
        fun toResource() = CymeDorLocalResources.CymeDorResource(
            sceneURL,
            sceneName,
            sceneVersion
        )
    }
}
