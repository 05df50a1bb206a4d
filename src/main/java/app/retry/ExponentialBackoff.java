/*
 * Computes growing retry delays. Each nextDelay call multiplies the minimum delay by the
 * multiplier raised to the number of earlier calls, optionally shifts the result by jitter, and
 * clamps it between the minimum and maximum. The with methods configure the instance in place, and
 * reset restarts the sequence.
 */
package app.retry;

import java.math.BigDecimal;
import java.math.BigInteger;

public class ExponentialBackoff {
    private int attempts;
    private int multiplier;
    private long maxDelayMillis;
    private long minDelayMillis;
    private double jitter;

    public ExponentialBackoff() {
        this.minDelayMillis = 100L;
        this.maxDelayMillis = 10000L;
        this.multiplier = 2;
    }

    public long nextDelay() {
        BigInteger minDelay = BigInteger.valueOf(this.minDelayMillis);
        BigInteger multiplication = BigInteger.valueOf(this.multiplier);
        // BigInteger keeps the power from overflowing. With defaults, attempts 0, 1 and 2 give
        // 100, 200 and 400 ms, and attempt 7 gives 12800, which is clamped to 10000.
        BigInteger delay = minDelay.multiply(multiplication.pow(this.attempts++));
        if (this.jitter != 0.0d) {
            // Shifts the delay up or down by a random fraction of the jitter.
            double jitter = Math.random();
            BigInteger randomDiff = BigDecimal.valueOf(jitter).multiply(BigDecimal.valueOf(this.jitter)).multiply(new BigDecimal(delay)).toBigInteger();
            // The tenths digit of the same random value picks the direction. For example, r = 0.25
            // with jitter 0.5 on 400 gives a diff of 50, and floor(2.5) = 2 is even, so the delay
            // becomes 350.
            if ((int) Math.floor(10.0d * jitter) % 2 == 0) {
                delay = delay.subtract(randomDiff);
            } else {
                delay = delay.add(randomDiff);
            }
        }
        // Min is applied after max, so when minDelay exceeds maxDelay the result is minDelay, and
        // a subtracted jitter never drops the delay below minDelay.
        return delay.min(BigInteger.valueOf(this.maxDelayMillis)).max(BigInteger.valueOf(this.minDelayMillis)).longValue();
    }

    public int getAttempts() {
        return this.attempts;
    }

    public void reset() {
        this.attempts = 0;
    }

    public ExponentialBackoff withJitter(double jitter) {
        // The negated comparisons reject NaN as well, and 1.0 itself is refused.
        if (!(jitter >= 0.0d) || !(jitter < 1.0d)) {
            throw new IllegalArgumentException("jitter must be between 0 and 1");
        }
        this.jitter = jitter;
        return this;
    }


    public ExponentialBackoff withMaxDelay(long maxDelayMillis) {
        this.maxDelayMillis = maxDelayMillis;
        return this;
    }


    public ExponentialBackoff withMinDelay(long minDelayMillis) {
        this.minDelayMillis = minDelayMillis;
        return this;
    }
}
