/*
 * Builds the general NotificationChannel, taking its name from the SDK instance's push
 * configuration.
 */
package notifications

import sdk.SdkInstance

fun generalChannel(sdkInstance: SdkInstance) = NotificationChannel(
    "general",
    false,
    false,
    false,
    false,
    true,
    -1L,
    sdkInstance.config.push.notification.channelName,
    "",
    false
)
