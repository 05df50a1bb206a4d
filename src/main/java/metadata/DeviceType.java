/*
 * Enumerates three device form factors: mobile, tablet and TV.
 */
package metadata;

public enum DeviceType {
    MOBILE,
    TABLET,
    TV
}
