/*
 * Two relative lists count as the same when their id-sorted id, birthdate and picture keys match,
 * whatever the input order.
 */
@file:JvmName("RelativeKt")

package fr.quanevia.models

fun areSame(relatives: List<Relative>?, relatives2: List<Relative>?): Boolean {
    val old = relatives?.sortedBy { it.id }?.joinToString { relative ->
        "${relative.id}${relative.birthdate}${relative.pictureUrl}"
    }
    val new = relatives2?.sortedBy { it.id }?.joinToString { relative ->
        "${relative.id}${relative.birthdate}${relative.pictureUrl}"
    }

    // Two null lists are equal here; a null list never equals a non-null one.
    return old == new
}
