/*
 * Uncaught-exception handler that first hands the crash to the reporter and then passes it to the
 * handler it replaced, so reporting is added without bypassing the earlier handling; each step is
 * skipped while its field is null.
 */
package com.syvinor.shake.internal;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private ExceptionReporter reporter;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public void setReporter(ExceptionReporter reporter) {
        this.reporter = reporter;
    }

    public void setDefaultHandler(Thread.UncaughtExceptionHandler handler) {
        this.defaultHandler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        if (reporter != null) {
            reporter.report(thread, exception);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        }
    }
}
