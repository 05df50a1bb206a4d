/*
 * Mutable pair of floats with value-based equality, hashing and string form.
 */
package geometry;

public final class Float2 {
    private float x;
    private float y;

    /**
     * Sets both components to one value, so Float2(2f) equals Float2(2f, 2f).
     */
    public Float2(float value) {
        this(value, value);
    }

    public Float2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final void setX(float v) {
        this.x = v;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float v) {
        this.y = v;
    }

    /**
     * Builds a new two-element array on each call. Writing to the array leaves this object
     * unchanged.
     */
    public final float[] toArray() {
        return new float[] { this.x, this.y };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Float2)) return false;

        Float2 float2 = (Float2) o;
        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
        if (Float.compare(this.x, float2.x) != 0) return false;
        return Float.compare(this.y, float2.y) == 0;
    }

    @Override
    public int hashCode() {
        // The hash depends on mutable fields. Changing x or y while the object is a key in a
        // hash-based collection stops later lookups from finding it.
        return Float.hashCode(this.x) * 31 + Float.hashCode(this.y);
    }

    @Override
    public String toString() {
        return "Float2(x=" + this.x + ", y=" + this.y + ")";
    }
}
