// Stand-in for Unity Ads (unity-ads, not served): the application the SDK was set up with.
package com.unity3d.services.core.properties;

import android.app.Application;

public class ClientProperties {
    private static Application application;
    public static void setApplication(Application app) { application = app; }
    /** Unity sets this at start-up; the stand-in falls back on the running application. */
    public static Application getApplication() {
        if (application != null) return application;
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
