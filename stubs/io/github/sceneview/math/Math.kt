// Stand-in for SceneView's math (io.github.sceneview:sceneview, not served): its type names over kotlin-math, lookAt and the matrix conversions.
package io.github.sceneview.math

import dev.romainguy.kotlin.math.Float3
import dev.romainguy.kotlin.math.Float4
import dev.romainguy.kotlin.math.Mat4
import dev.romainguy.kotlin.math.cross
import dev.romainguy.kotlin.math.normalize
import io.github.sceneview.collision.Matrix

typealias Position = Float3
typealias Rotation = Float3
typealias Direction = Float3
typealias Color = Float4
typealias Transform = Mat4

/** The transform of an eye at eyePosition looking at targetPosition (forward is -z). */
fun lookAt(eyePosition: Position, targetPosition: Position, upDirection: Direction = Direction(y = 1f)): Transform {
    val forward = normalize(targetPosition - eyePosition)
    val right = normalize(cross(forward, upDirection))
    val up = cross(right, forward)
    return Mat4(
        Float4(right.x, right.y, right.z, 0f),
        Float4(up.x, up.y, up.z, 0f),
        Float4(-forward.x, -forward.y, -forward.z, 0f),
        Float4(eyePosition.x, eyePosition.y, eyePosition.z, 1f),
    )
}

fun FloatArray.toTransform(): Transform = Mat4.of(*this)

fun Transform.toMatrix(): Matrix = Matrix(toFloatArray())
