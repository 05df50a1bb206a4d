/*
 * Sorts relatives newest birthdate first by comparing the arguments in swapped order.
 */
package fr.quanevia.views

import fr.quanevia.models.PostRelative
import java.util.Comparator

class BirthdateComparator : Comparator<PostRelative> {
    override fun compare(o1: PostRelative, o2: PostRelative) = compareValues(o2.birthdate, o1.birthdate)
}
