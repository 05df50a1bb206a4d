// Stand-in for the Batch SDK (batch-sdk, not served): keeps user data and events on the device, sends nothing.
package com.batch.android;

public enum PushNotificationType { NONE, SOUND, VIBRATE, LIGHTS, ALERT }
