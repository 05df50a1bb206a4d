package com.syvinor.shake.form

import java.util.concurrent.atomic.AtomicInteger

/**
 * One part of the kit's report form (written from ShakeDefaults, which builds and filters them, and
 * the report screen, which keeps the user's entries by the part's id and tags each row with its type).
 */
abstract class ShakeFormComponent(private val type: String) {
    private val componentId = nextId.incrementAndGet()

    fun getId(): Int = componentId

    fun getType(): String = type

    private companion object {
        val nextId = AtomicInteger()
    }
}
