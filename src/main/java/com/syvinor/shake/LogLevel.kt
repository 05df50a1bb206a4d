package com.syvinor.shake

/** The level of a log line the app or the kit writes through Shake.log (written from its callers). */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
