/*
 * Writes log messages to standard output with println, dropping those below a fixed INFO
 * threshold; getInstance returns one shared instance.
 */
package app.logging

import app.log.Logger

class ConsoleLogger : Logger {
    companion object {
        private val instance = ConsoleLogger()

        @JvmStatic
        fun getInstance() = instance
    }

    val level: Logger.LogLevel = Logger.LogLevel.INFO

    private fun print(logLevel: Logger.LogLevel, message: String) {
        // Compares by LogLevel declaration order, so a message prints only when its level is
        // declared no earlier than INFO.
        if (level <= logLevel) {
            println(message)
        }
    }

    override fun debug(message: String) = print(Logger.LogLevel.DEBUG, message)

    override fun error(message: String) = print(Logger.LogLevel.ERROR, message)

    override fun info(message: String) = print(Logger.LogLevel.INFO, message)

    override fun warn(message: String) = print(Logger.LogLevel.WARN, message)
}
