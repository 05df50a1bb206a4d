/*
 * Describes a scene as HDR, model and texture file paths, a per-axis model rotation, and points of
 * interest naming a target plus title and description resources.
 */
package app.cymedor.model

data class CymeDorSceneConfigEntity(
    val hdrFilePath: String,
    val modelFilePath: String,
    val textureFilePaths: Map<String, String>,
    val modelRotation: ModelRotation,
    val pois: List<PointOfInterestEntity>,
) {
    data class ModelRotation(
        val x: Float,
        val y: Float,
        val z: Float,
    )

    data class PointOfInterestEntity(
        val titleResName: String,
        val descriptionResName: String,
        val target: String,
    )
}
