package com.syvinor.shake.internal

import android.content.ContentResolver

/** Makes the screenshot watcher for a listener (written from its caller). */
internal class ShootWatchFactory(private val contentResolver: ContentResolver) {
    fun create(listener: ShootWatch.Listener): ShootWatch = ShootWatch(contentResolver, listener)
}
