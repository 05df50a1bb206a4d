/*
 * Forwards each call unchanged to the wrapped SensorManager and keeps no state of its own.
 */
package com.syvinor.shake.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device's sensor service as ShakeDetector uses it (written from its caller).
 */
public class SensorManagerWrapper {

    private final SensorManager sensorManager;

    public SensorManagerWrapper(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    /**
     * Null when the device has no sensor of that type, per the platform's contract.
     */
    public Sensor getDefaultSensor(int type) {
        return sensorManager.getDefaultSensor(type);
    }

    /**
     * Returns the platform's answer: false when the listener could not be registered for the
     * sensor.
     */
    public boolean registerListener(SensorEventListener listener, Sensor sensor, int samplingPeriodUs) {
        return sensorManager.registerListener(listener, sensor, samplingPeriodUs);
    }

    public void unregisterListener(SensorEventListener listener, Sensor sensor) {
        sensorManager.unregisterListener(listener, sensor);
    }
}
