/*
 * Turns an age into a label: the number itself, or a locale-dependent "15 plus" label above 15.
 */
package app.extensions

import fr.quanevia.common.model.isFrench
import java.util.Locale

fun ageLabel(age: Int): String {
  return if (age > 15) {
    val locale = Locale.getDefault()
    if (locale.isFrench) "+15" else "15+"
  } else {
    age.toString()
  }
}
