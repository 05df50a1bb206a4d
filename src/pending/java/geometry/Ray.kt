package geometry

/**
 * A ray defined by an origin and a direction.
 */
data class Ray(var origin: Vector3, var direction: Vector3)
