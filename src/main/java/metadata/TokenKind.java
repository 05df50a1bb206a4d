/*
 * Two kinds of token: FCM and an OEM token.
 */
package metadata;

public enum TokenKind {
    FCM,
    OEM_TOKEN
}
