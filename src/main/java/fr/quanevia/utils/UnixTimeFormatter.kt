/*
 * Turns Unix seconds into relative wording with PrettyTime, multiplying by 1000 because Date takes
 * milliseconds.
 */
package fr.quanevia.utils

import org.ocpsoft.prettytime.PrettyTime
import java.util.Date

object UnixTimeFormatter {

    fun formatUnixSeconds(unixSeconds: Long): String {
        return PrettyTime().format(Date(unixSeconds * 1000))
    }
}
