/*
 * Builds message text, optionally with String.format arguments, a prefix and a stack trace, and
 * passes it with its tag and the current wall-clock time to a LogHandler. Only debug checks the
 * handler's level itself; error, info and warn always call the handler and leave filtering to it.
 */
package app.logging2;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    private final String tag;
    private final String prefix;
    private final LogHandler handler;

    public Logger(LogHandler handler, String tag) {
        this(handler, tag, null);
    }
    public Logger(LogHandler handler, String tag, String prefix) {
        this.handler = handler;
        this.tag = tag;
        this.prefix = prefix;
    }

    private static String stackTraceToString(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
    private long timestamp(){
        return System.currentTimeMillis();
    }
    /**
     * String.format runs only when arguments are given, so a message containing % with no
     * arguments is kept literally. Example: prefix Net, message x=%d and args 5 give Net - x=5.
     */
    private String formatMessage(String message, Object... args) {
        String formattedMessage = message;
        if(args.length > 0){
            formattedMessage = String.format(formattedMessage, args);
        }
        if(this.prefix != null) {
            formattedMessage = this.prefix + " - " + formattedMessage;
        }
        return formattedMessage;
    }
    /**
     * Checking isDebugEnabled first skips formatting and stack-trace rendering when the handler's
     * level is above DEBUG.
     */
    public void debug(String message,  Throwable t, Object... args) {
        if (isDebugEnabled()) {
            message = formatMessage(message, args);
            if (t != null) {
                message = message + "\n" + stackTraceToString(t);
            }
            this.handler.log(LogHandler.LogLevel2.DEBUG, this.tag, message, timestamp());
        }
    }
    public void debug(String message, Object... args) {
        debug(message, null, args);
    }

    /**
     * error, info and warn call formatMessage without arguments, so their messages never go
     * through String.format.
     */
    public void error(String message, Throwable t) {
        message = formatMessage(message) + "\n" + stackTraceToString(t);
        this.handler.log(LogHandler.LogLevel2.ERROR, this.tag, message, timestamp());
    }

    public void info(String message) {
        message = formatMessage(message);
        this.handler.log(LogHandler.LogLevel2.INFO, this.tag, message, timestamp());
    }

    public boolean isDebugEnabled() {
        // True only when the handler's level is DEBUG, the lowest ordinal.
        return this.handler.getLogLevel().ordinal() <= LogHandler.LogLevel2.DEBUG.ordinal();
    }

    public void warn(String message)  {
        warn(message, null);
    }

    public void warn(String message, Throwable t)  {
        message = formatMessage(message);
        if (t != null) {
            message = message + "\n" + stackTraceToString(t);
        }
        this.handler.log(LogHandler.LogLevel2.WARN, this.tag, message, timestamp());
    }

}
