/*
 * Two regulation kinds: GDPR and a catch-all OTHER value.
 */
package metadata;

public enum RegulationType {
    GDPR,
    OTHER
}
