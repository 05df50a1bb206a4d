package com.syvinor.shake.internal

import android.content.Context
import android.hardware.SensorManager
import android.view.View

/**
 * Tells a listener when the device is shaken while a view is on screen (written from its caller):
 * the accelerometer is watched from the view's attach to its detach.
 */
internal object ViewTreeShakeHelper {

    interface ShakeListener {
        fun onShakeStart()

        fun onShakeEnd()
    }

    fun addListener(view: View, listener: ShakeListener) {
        val sensorManager = view.context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val detector = ShakeDetector {
            listener.onShakeStart()
            listener.onShakeEnd()
        }
        detector.setSensitivity(DEFAULT_SENSITIVITY)
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                detector.start(SensorManagerWrapper(sensorManager))
            }

            override fun onViewDetachedFromWindow(v: View) {
                detector.stop()
                v.removeOnAttachStateChangeListener(this)
            }
        }
        view.addOnAttachStateChangeListener(attachListener)
        if (view.isAttachedToWindow) attachListener.onViewAttachedToWindow(view)
    }

    private const val DEFAULT_SENSITIVITY = 600.0
}
