/*
 * Lists three push provider constants: FCM, PUSH_KIT and MI_PUSH.
 */
package notifications;

public enum PushProvider {
    FCM,
    PUSH_KIT,
    MI_PUSH
}
