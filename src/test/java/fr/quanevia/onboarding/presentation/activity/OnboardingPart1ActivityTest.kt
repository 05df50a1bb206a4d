package fr.quanevia.onboarding.presentation.activity

import android.app.Activity
import app.email.MaternityStatus
import app.resources.ViewIds
import fr.quanevia.onboarding.presentation.model.SignUpParameters
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The first steps of the onboarding the splash opens for a new user (no onboarding steps in the
 * remote config): the status choice, then sign-up with that status, then the second half.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingPart1ActivityTest {

    @Test
    fun choosingPregnantGoesToSignUpWithThatStatusThenOnToPart2() {
        val activity = Robolectric.buildActivity(OnboardingPart1Activity::class.java).setup().get()

        activity.findViewById<android.view.View>(ViewIds.choiceSecond).performClick()

        val shadow = shadowOf(activity)
        val signUp = shadow.nextStartedActivityForResult
        assertEquals(OnboardingSignUpActivity::class.java.name, signUp.intent.component?.className)
        val parameters = signUp.intent.getParcelableExtra<SignUpParameters>("parameters")!!
        assertEquals(MaternityStatus.PREGNANT, parameters.maternityStatusOption)
        assertEquals(false, parameters.isTrying)

        // Sign-up done: the onboarding goes on with topics and groups.
        shadow.receiveResult(signUp.intent, Activity.RESULT_OK, null)
        assertEquals(OnboardingPart2Activity::class.java.name, shadow.nextStartedActivity.component?.className)
    }
}
