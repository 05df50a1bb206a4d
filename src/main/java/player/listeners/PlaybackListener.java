/*
 * Callback set for playback pause, seek, start, stop and ticks.
 */
package player.listeners;

public interface PlaybackListener {

    void setPaused(boolean paused);

    void onSeek(long position);

    void onStart();

    void onStop();

    void onTick(long time);

    /**
     * No-op static bodies that take the listener as $this cover four methods; onTick has no
     * default here.
     */
    abstract public class PlaybackListenerDefaults {
        public static void onStart( PlaybackListener $this) {}
        public static void onSeek( PlaybackListener $this, long position) {}
        public static void onStop( PlaybackListener $this) {}
        public static void setPaused( PlaybackListener $this, boolean paused) {}
    }
}
