/*
 * Checked exception with no members, told apart from other failures only by its class.
 */
package fr.quanevia.common.model;

public final class NoNeedRewarded extends Exception {
}
