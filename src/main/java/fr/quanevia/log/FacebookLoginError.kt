/*
 * A Throwable subclass with no members; only its type name sets it apart.
 */
package fr.quanevia.log

class FacebookLoginError : Throwable()
