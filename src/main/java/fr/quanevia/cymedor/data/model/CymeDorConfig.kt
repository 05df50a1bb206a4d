/*
 * Describes a weekly configuration as nested immutable data classes read by Gson. Each week
 * carries one scene resource, its texture resources, a model rotation about x, y and z, and
 * optional points of interest.
 */
package fr.quanevia.cymedor.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CymeDorConfig(
    @Expose val weekList: List<CymeDorWeek>
) {

    /**
     * Of all the week's fields, only pois is nullable, so a week may omit points of interest and
     * readers must check for null.
     */
    @Keep
    data class CymeDorWeek(
        @Expose val week: Int,
        @Expose val sceneResource: SceneResource,
        @Expose val textureResources: List<TextureResource>,
        @Expose val modelRotation: ModelRotation,
        @Expose val pois: List<PointOfInterest>?
    ) {

        @Keep
        data class ModelRotation(
            @Expose val x: Float,
            @Expose val y: Float,
            @Expose val z: Float
        )

        @Keep
        data class PointOfInterest(
            @Expose val title: String,
            @Expose val description: String,
            @Expose val target: String
        )

        @Keep
        data class SceneResource(
            @Expose val sceneURL: String,
            @Expose val sceneName: String,
            @Expose val sceneVersion: Int
        )

        @Keep
        data class TextureResource(
            @Expose val textureURL: String,
            @Expose val textureName: String,
            @Expose val textureVersion: Int,
            @Expose val textureOrigin: String
        )
    }
}
