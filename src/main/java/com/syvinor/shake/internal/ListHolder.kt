package com.syvinor.shake.internal

/** The rows a kit screen shows, in order, as its view model publishes them (written from its callers). */
internal class ListHolder {
    val items: MutableList<ListItem> = ArrayList()
}
