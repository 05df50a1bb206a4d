/*
 * Enumerates the three visual styles a dialog choice can be shown in.
 */
package app.dialog

enum class ChoiceDesign(val value: Int) {
    PRIMARY(0),
    SECONDARY(1),
    TEXT(2);

    companion object
}
