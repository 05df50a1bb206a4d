/*
 * Joins each entry as a newline-prefixed "key: value" line; an empty map gives "".
 */
package fr.quanevia.extensions.views

import java.util.HashMap

fun HashMap<String, Any>.asReadableString(): String {
    var result = ""
    for((k, v) in entries) {
        result += "\n$k: $v"
    }
    return result
}
