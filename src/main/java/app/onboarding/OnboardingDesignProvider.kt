/*
 * Turns a style string into an OnboardingDesign. applyStyle records the choice in mutable state
 * and createDesign reads it, so applyStyle must run first, or the default style applies.
 */
package app.onboarding

class OnboardingDesignProvider {

    private var buttonStyle: ButtonStyle = ButtonStyle.DEFAULT

    fun applyStyle(style: String?) {
        // Only the exact, case-sensitive "expert" selects EXPERT; null or any other value resets
        // the style to DEFAULT.
        buttonStyle =
            if (style == "expert") {
                ButtonStyle.EXPERT
            } else {
                ButtonStyle.DEFAULT
            }
    }

    /**
     * The shape is always RECTANGLE; only isExpert depends on the applied style.
     */
    fun createDesign(): OnboardingDesign {
        return OnboardingDesign(
            buttonStyle = OnboardingDesign.ButtonShape.RECTANGLE,
            isExpert = buttonStyle == ButtonStyle.EXPERT,
        )
    }

    private enum class ButtonStyle {
        DEFAULT,
        EXPERT,
    }

    class OnboardingDesign(
        val buttonStyle: ButtonShape,
        val isExpert: Boolean,
    ) {
        enum class ButtonShape { RECTANGLE, OVAL }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnboardingDesign) return false
            if (buttonStyle != other.buttonStyle) return false
            return isExpert == other.isExpert
        }

        override fun hashCode(): Int =
            buttonStyle.hashCode() * 31 + isExpert.hashCode()

        override fun toString(): String =
            "OnboardingDesign(buttonStyle=$buttonStyle, isExpert=$isExpert)"
    }
}
