/*
 * Filters log calls by a minimum level and an optional tag set, then formats the messages that
 * pass and hands each to one of four level-specific abstract output methods that subclasses
 * implement.
 */
package app.logging2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseLogWriter implements LogHandler {

    private final Set tagFilter;
    private final LogLevel2 minLevel;

    public BaseLogWriter(LogLevel2 minLevel, List tags) {
        // A null list means no tag filtering; a non-null list is copied into a set, so an empty
        // list blocks every DEBUG message.
        if (tags != null) {
            this.tagFilter = new HashSet<>(tags);
        } else {
            this.tagFilter = null;
        }
        this.minLevel = minLevel;
    }

    @Override
    public void log(LogLevel2 level, String tag, String message, long timestamp) {
        if (isLoggable(level, tag)) {
            // Formatting runs only after isLoggable passes, so rejected messages cost no
            // formatting.
            String outputMessage = formatMessage(level, tag, message, timestamp);
            switch (level) {
                case ERROR:
                    error(tag, outputMessage);
                    break;
                case WARN:
                    warn(tag, outputMessage);
                    break;
                case INFO:
                    info(tag, outputMessage);
                    break;
                case DEBUG:
                    debug(tag, outputMessage);
                    break;
                // Only NONE can reach here, and it always does: ordinal 4 meets every minLevel and
                // is above DEBUG, so logging at NONE throws.
                default:
                    throw new RuntimeException("Should not reach here!");
            }
        }
    }
    protected abstract String formatMessage(LogLevel2 level, String tag, String message,long timestamp);
    protected abstract void debug(String tag, String message);
    protected abstract void error(String tag, String message);
    protected abstract void info(String tag, String message);
    // The tag filter only restricts DEBUG messages.
    protected boolean isLoggable(LogLevel2 level, String tag) {
        // Example: with minLevel INFO and filter {net}, DEBUG from net fails the level check (0 <
        // 1), while WARN from any tag passes because ordinal 2 exceeds DEBUG's 0.
        return level.ordinal() >= this.minLevel.ordinal() &&
               (this.tagFilter == null || level.ordinal() > LogLevel2.DEBUG.ordinal() || this.tagFilter.contains(tag));
    }
    protected abstract void warn(String tag, String message);
    @Override
    public LogLevel2 getLogLevel() {
        return this.minLevel;
    }
}
