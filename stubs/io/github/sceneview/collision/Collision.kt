// Stand-in for SceneView's collision Vector3 and Matrix (io.github.sceneview:sceneview, not served).
package io.github.sceneview.collision

class Vector3 @JvmOverloads constructor(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f, @JvmField var z: Float = 0f)

/** A column-major 4x4 matrix. */
class Matrix(@JvmField val data: FloatArray = FloatArray(16).also { for (i in 0 until 4) it[i * 5] = 1f }) {
    fun decomposeTranslation(destTranslation: Vector3) {
        destTranslation.x = data[12]
        destTranslation.y = data[13]
        destTranslation.z = data[14]
    }
}
