/*
 * Detects a device shake from accelerometer readings. Each reading is marked active when its
 * magnitude exceeds a threshold derived from a 1 to 1000 sensitivity. ShakeWindow keeps about the
 * last half second of marks in a linked queue whose nodes come from a pool. When the window spans
 * at least a quarter second and about three quarters of its marks are active, the window is
 * cleared and the listener is called. start registers with the sensor once, and stop unregisters
 * and empties the window.
 */
package com.syvinor.shake.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    private final OnShakeListener listener;

    private SensorManagerWrapper sensorManager;
    private Sensor accelerometer;
    /**
     * Zero until setSensitivity runs, so before then every reading with any nonzero component
     * counts as active.
     */
    private double threshold = 0.0d;

    private final ShakeWindow window = new ShakeWindow();

    /**
     * Linear map: 1 gives 12.5, 1000 gives 25, and 500 gives 12.5 + 499 x 12.5 / 999, about 18.74;
     * a higher setting therefore raises the magnitude a reading needs.
     */
    private double scaleSensitivity(double userSensitivity) {
        // Map 1...1000 -> 12.5...25
        return 12.5 + (userSensitivity - 1) * 12.5 / 999.0;
    }

    public boolean start(SensorManagerWrapper sensorManager) {
        // A non-null accelerometer means the listener is already registered, so a repeated start
        // returns true without registering again.
        if (accelerometer != null) {
            return true;
        }

        // Register accelerometer listener
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            this.sensorManager = sensorManager;
            sensorManager.registerListener((SensorEventListener) this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        }

        // false means no accelerometer was found and nothing was registered.
        return accelerometer != null;
    }

    public void stop() {
        if (accelerometer != null) {
            sensorManager.unregisterListener((SensorEventListener) this, accelerometer);
            sensorManager = null;
            accelerometer = null;
            // Clearing returns the samples to the pool, so readings after a later start are not
            // judged together with old ones.
            window.clear();
        }
    }

    private boolean exceedsThreshold(SensorEvent event) {
        // Comparing the squared magnitude with the squared threshold avoids a square root on every
        // event; accelerometer values include gravity.
        double speed = event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2];
        return speed > threshold * threshold;
    }

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    public void setSensitivity(double userSensitivity) {
        if (userSensitivity > 1000) {
            userSensitivity = 1000;
        }
        if (userSensitivity < 1) {
            userSensitivity = 1;
        }
        threshold = scaleSensitivity(userSensitivity);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean active = exceedsThreshold(event);
        window.add(event.timestamp, active);
        if (window.isShake()) {
            ShakeLogger.logDebug("Shake detected (" + window.shakeCount + "/" + window.count + ")");
            window.clear();
            listener.onShake();
        }
    }

    public interface OnShakeListener {
        void onShake();
    }

    public static class ShakeWindow {
        /**
         * SensorEvent timestamps are in nanoseconds, so this is 0.5 s and the next constant is
         * 0.25 s.
         */
        private static final long WINDOW_SIZE = 500_000_000L;
        private static final long MIN_FIRST_LAST_DELTA = 250_000_000L;

        private final SamplePool pool = new SamplePool();

        private Sample head;
        private Sample tail;
        private int count;
        private int shakeCount;

        void add(long timestamp, boolean active) {
            // Eviction is measured back from the new sample's time and runs before that sample is
            // linked.
            evictBefore(timestamp - WINDOW_SIZE);

            Sample sample = pool.obtain();
            sample.timestamp = timestamp;
            sample.active = active;
            // A pooled sample still carries its old link, so next must be reset before the sample
            // becomes the tail.
            sample.next = null;

            if (tail != null) tail.next = sample;
            tail = sample;
            if (head == null) head = sample;

            count++;
            if (active) shakeCount++;
        }

        /**
         * The minimum is count/2 + count/4, each part rounded down: 10 samples need 5 + 2 = 7
         * active, and 4 samples need 2 + 1 = 3.
         */
        boolean isShake() {
            if (tail == null || head == null) return false; // Checks if window is empty
            if (tail.timestamp - head.timestamp < MIN_FIRST_LAST_DELTA) return false; // Check for significant time delta from first to last sample

            // Check for minimum number of shakes
            return shakeCount >= (count >> 1) + (count >> 2);
        }

        void clear() {
            while (head != null) {
                Sample next = head.next;
                pool.recycle(head);
                head = next;
            }
            tail = null;
            count = 0;
            shakeCount = 0;
        }

        void evictBefore(long evictionThreshold) {
            // The loop stops once fewer than four samples remain, so eviction never takes the
            // window below three samples, even when they are older than half a second.
            while (count >= 4) {
                // Grab first item
                Sample oldHead = head;
                if (oldHead == null) break;

                // Break loop if still in window
                long timeDelta = evictionThreshold - oldHead.timestamp;
                // A head at or after the threshold ends eviction, because the samples behind it
                // arrived later.
                if (timeDelta <= 0) break;

                // Remove first item from queue
                if (oldHead.active) shakeCount--;
                count--;
                head = oldHead.next;
                if (head == null) tail = null;

                // Recycle first item
                pool.recycle(oldHead);
            }
        }
    }

    public static class Sample {
        long timestamp;
        boolean active;
        Sample next;
    }

    public static class SamplePool {
        private Sample free;

        /**
         * Takes a recycled sample from the free list when one exists, so new objects are allocated
         * only while the pool is empty.
         */
        Sample obtain() {
            Sample s = free;
            if (s == null)
                s = new Sample();
            else
                free = s.next;
            return s;
        }

        void recycle(Sample s) {
            s.next = free;
            free = s;
        }
    }

}
