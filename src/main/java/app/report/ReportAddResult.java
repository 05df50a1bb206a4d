/*
 * Immutable success flag with value-based equality: two instances are equal exactly when their
 * flags match.
 */
package app.report;

public final class ReportAddResult {
    private final boolean success;

    public ReportAddResult(boolean success) {
        this.success = success;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof ReportAddResult)) {
            return false;
        }
        return this.success == ((ReportAddResult) other).success;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, which matches equals because equal instances share the
        // flag.
        int value = this.success ? 1 : 0;
        if (value != 0) {
            return 1;
        }
        return value;
    }

    @Override
    public String toString() {
        return "ReportAddResponse(isSuccess=" + this.success + ')';
    }
}
