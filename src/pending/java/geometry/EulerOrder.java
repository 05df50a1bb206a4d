/*
 * Each of the six orders stores its three axes as yaw, pitch and roll, taken from its letters left
 * to right. For example, ZYX gives yaw Z, pitch Y and roll X.
 */
package geometry;

public enum EulerOrder {
    XYZ(Axis.X, Axis.Y, Axis.Z),
    XZY(Axis.X, Axis.Z, Axis.Y),
    YXZ(Axis.Y, Axis.X, Axis.Z),
    YZX(Axis.Y, Axis.Z, Axis.X),
    ZXY(Axis.Z, Axis.X, Axis.Y),
    ZYX(Axis.Z, Axis.Y, Axis.X);

    private final Axis yaw;
    private final Axis pitch;
    private final Axis roll;

    /**
     * Every order uses only X, Y and Z, each exactly once.
     */
    EulerOrder(Axis yaw, Axis pitch, Axis roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    public final Axis getPitch() {
        return this.pitch;
    }

    public final Axis getRoll() {
        return this.roll;
    }

    public final Axis getYaw() {
        return this.yaw;
    }
}
