/*
 * Scales a vector to unit length; a zero vector yields NaN components.
 */
package geometry

import kotlin.math.sqrt

fun normalize(v: Vector3): Vector3 {
    val norm = 1f / sqrt(v.x * v.x + v.y * v.y + v.z * v.z)
    return Vector3(v.x * norm, v.y * norm, v.z * norm)
}
