package geometry

import kotlin.math.acos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Goes through a rotation matrix, so q should be unit length for the angles to be meaningful.
 */
fun toEuler(q: Quaternion, order: EulerOrder = EulerOrder.ZYX): Vector3 {
    val m = RotationMatrix.fromQuaternion(q)
    return RotationMatrix.toEuler(m, order)
}

/**
 * Returns the conjugate divided by the squared norm, which for a unit quaternion equals the
 * conjugate alone. An all-zero quaternion yields non-finite components.
 */
fun inverse(q: Quaternion): Quaternion {
    val norm = 1f / (q.x * q.x + q.y * q.y + q.z * q.z + q.w * q.w)
    return Quaternion(-q.x * norm, -q.y * norm, -q.z * norm, q.w * norm)
}

/**
 * The result is generally not unit length; nlerp normalizes it.
 */
fun lerp(q1: Quaternion, q2: Quaternion, t: Float): Quaternion {
    val a = q1.scaled(1f - t)
    val b = q2.scaled(t)
    return a + b
}

fun nlerp(q1: Quaternion, q2: Quaternion, t: Float): Quaternion {
    return normalize(lerp(q1, q2, t))
}

/**
 * Spherically interpolates two quaternions.
 *
 * @param a1 The first quaternion.
 * @param a2 The second quaternion.
 * @param frac The interpolation fraction, this is the output's degree of closeness to [a1] (0f), or [a2] (1f).
 * @param linearBias The dot product between the two quaternions at or above which normalized linear
 * interpolation is used instead of spherical interpolation.
 */
fun slerp(
    a1: Quaternion,
    a2: Quaternion,
    frac: Float,
    linearBias: Float = 0.9995f,
): Quaternion {
    var a1p = a1
    var a2p = a2
    var dot = a1p.dot(a2p)
    // q and -q give the same rotation, so flipping takes the shorter arc and leaves dot in [0, 1].
    if (dot < 0) {
        // Flip sign to better interpolate.
        a2p = a2p.negated()
        dot = -dot
    }
    // As dot nears 1, sinTheta0 nears 0 and the divisions below would blow up, so nlerp is used
    // instead.
    return if (dot < linearBias) {
        // For example, dot 0.5 gives theta0 ≈ 1.047, and frac 0.5 weights each input by sin(0.524)
        // / 0.866 ≈ 0.577.
        val theta0 = acos(dot)
        val sinTheta0 = sin(theta0)
        // Scale contribution of input quaternions by factor of sine function.
        val a1PartialS = a1p.scaled(sin((1f - frac) * theta0))
        // Normalize each partial output by sine of theta0.
        val a1Part = Quaternion(
            a1PartialS.x / sinTheta0,
            a1PartialS.y / sinTheta0,
            a1PartialS.z / sinTheta0,
            a1PartialS.w / sinTheta0,
        )
        val a2PartialS = a2p.scaled(sin(frac * theta0))
        val a2Part = Quaternion(
            a2PartialS.x / sinTheta0,
            a2PartialS.y / sinTheta0,
            a2PartialS.z / sinTheta0,
            a2PartialS.w / sinTheta0,
        )
        a1Part + a2Part
    } else {
        nlerp(a1p, a2p, frac)
    }
}

fun normalize(q: Quaternion): Quaternion {
    val norm = 1f / sqrt(q.x * q.x + q.y * q.y + q.z * q.z + q.w * q.w)
    return Quaternion(q.x * norm, q.y * norm, q.z * norm, q.w * norm)
}
