package fr.quanevia.utils

import java.util.Date

object UnixTimeFormatter {

    fun formatUnixSeconds(unixSeconds: Long): String {
        // Date takes milliseconds, so 1700000000 seconds becomes 1700000000000.
        return xn.c_2().d(Date(unixSeconds * 1000))
    }
}
