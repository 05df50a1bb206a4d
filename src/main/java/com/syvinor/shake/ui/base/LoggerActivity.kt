package com.syvinor.shake.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.syvinor.shake.internal.ShakeLogger

/** The base of the kit's activity (written from its caller): shows the given layout and logs the screen it opens. */
abstract class LoggerActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ShakeLogger.logDebug("${javaClass.simpleName} created")
    }
}
