// Stand-in for ironSource (mediationsdk, not served): keeps the consent flag the app sets.
package com.ironsource.mediationsdk;

public class IronSource {
    private static Boolean consent;
    public static void setConsent(boolean c) { consent = c; }
    public static Boolean getConsent() { return consent; }
}
