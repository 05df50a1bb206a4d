/*
 * Four categories of information: general, timestamp, location and device.
 */
package metadata;

public enum InfoCategory {
    GENERAL,
    TIMESTAMP,
    LOCATION,
    DEVICE
}
