// Stand-in for MoEngage core (com.moengage:moe-android-sdk, not served): install or update, as reported at start.
package com.moengage.core.model;

public enum AppStatus { INSTALL, UPDATE }
