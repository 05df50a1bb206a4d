/*
 * Holds a Context and declares only an empty companion object.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class PushTokenProvider(private val context: Context) {

    companion object
}
