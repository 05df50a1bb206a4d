/*
 * Base list entry holding an id, a tag and a viewType that each subclass fixes.
 */
package com.syvinor.shake.internal

abstract class ListItem(id: Int, val viewType: Int, tag: String) {
    val id: Int
    val tag: String

    init {
        this.id = id
        this.tag = tag
    }

    companion object
}
