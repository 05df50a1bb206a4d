/*
 * Contract for log sinks; LogLevel2 ordinals order severity, from DEBUG at 0 to NONE at 4.
 */
package app.logging2;

public interface LogHandler {

    void log(LogLevel2 level, String tag, String message, long timestamp);
    LogLevel2 getLogLevel();

    enum LogLevel2{
        DEBUG,
        INFO,
        WARN,
        ERROR,
        NONE
    }

}
