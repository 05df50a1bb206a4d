// Stand-in for kotlin-math (dev.romainguy:kotlin-math, SceneView's vector types; SceneView is not served): the vectors and the 4x4 matrix the app uses.
package dev.romainguy.kotlin.math

data class Float3(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f) {
    operator fun minus(v: Float3) = Float3(x - v.x, y - v.y, z - v.z)
    operator fun plus(v: Float3) = Float3(x + v.x, y + v.y, z + v.z)
    operator fun times(v: Float) = Float3(x * v, y * v, z * v)
}

data class Float4(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f, var w: Float = 0f)

fun length(v: Float3) = kotlin.math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z)

fun normalize(v: Float3): Float3 {
    val l = length(v)
    return if (l == 0f) v.copy() else Float3(v.x / l, v.y / l, v.z / l)
}

fun cross(a: Float3, b: Float3) = Float3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x)

/** Columns x, y, z (axes) and w (translation). */
data class Mat4(
    val x: Float4 = Float4(x = 1f),
    val y: Float4 = Float4(y = 1f),
    val z: Float4 = Float4(z = 1f),
    val w: Float4 = Float4(w = 1f),
) {
    val position: Float3 get() = Float3(w.x, w.y, w.z)

    fun toFloatArray() = floatArrayOf(x.x, x.y, x.z, x.w, y.x, y.y, y.z, y.w, z.x, z.y, z.z, z.w, w.x, w.y, w.z, w.w)

    companion object {
        /** Column-major, as Filament hands transforms out. */
        fun of(vararg a: Float) = Mat4(Float4(a[0], a[1], a[2], a[3]), Float4(a[4], a[5], a[6], a[7]), Float4(a[8], a[9], a[10], a[11]), Float4(a[12], a[13], a[14], a[15]))
    }
}
