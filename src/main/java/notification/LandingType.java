/*
 * Three kinds of landing target: screen, deep link and rich landing.
 */
package notification;

public enum LandingType {
    SCREEN,
    DEEP_LINKING,
    RICH_LANDING
}
