package app.log

/** A message sink with four levels; LogLevel is declared from least to most severe, so levels compare as thresholds. */
interface Logger {
    enum class LogLevel { DEBUG, INFO, WARN, ERROR }

    fun debug(message: String)
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)
}
