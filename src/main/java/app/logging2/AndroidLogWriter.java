/*
 * Sends messages that BaseLogWriter has already filtered to android.util.Log, mapping each of the
 * four levels to Log.d, Log.i, Log.w or Log.e under the given tag.
 */
package app.logging2;

import android.util.Log;

import java.util.List;

public class AndroidLogWriter extends BaseLogWriter {
    public AndroidLogWriter(LogHandler.LogLevel2 minLevel, List tags) {
        super(minLevel, tags);
    }

    @Override
    protected String formatMessage(LogHandler.LogLevel2 level, String tag, String message, long timestamp) {
        return message;
    }

    @Override
    protected void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    protected void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    protected void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    protected void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
