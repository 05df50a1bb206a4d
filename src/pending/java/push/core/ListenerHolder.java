/*
 * Holds one PushMessageListener reference, null until set; each setListener call replaces the
 * previous listener, and getListener returns the current one.
 */
package push.core;

import com.moengage.pushbase.push.PushMessageListener;

public final class ListenerHolder {
    private PushMessageListener listener;

    public final PushMessageListener getListener() {
        return this.listener;
    }

    public final void setListener(PushMessageListener pushMessageListener) {
        this.listener = pushMessageListener;
    }
}
