/*
 * Declares three parameterless callbacks, none returning a value, for implementers to receive.
 */
package fr.quanevia.business.onboarding.ui

interface ChildListener {

    fun missingDate()

    fun addChild()

    fun childAdded()
}
