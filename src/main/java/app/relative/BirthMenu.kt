/*
 * Shows a three-option bottom sheet for a user who is trying to conceive: edit the trying date,
 * declare a pregnancy, or the wave action that the caller handles. show registers a result
 * launcher before building the sheet so the pregnancy form can report back. An OK result then
 * opens RecommendationTopicsActivity through startWhileTrying.
 */
package app.relative

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.options.OptionSheet
import app.resources.ColorResources
import app.resources.ResourceIds
import fr.quanevia.analytics.trackers.TryingBecamePregnantTracker
import fr.quanevia.profile.presentation.relative.activity.CreateOrUpdateRelativeActivity
import fr.quanevia.topic.presentation.activity.RecommendationTopicsActivity

object BirthMenu {

    interface BirthMenuListener {
        fun onWave()
    }

    private fun onPickerResult(activity: FragmentActivity, result: ActivityResult) {
        // Only RESULT_OK from the pregnancy form leads anywhere; a cancelled result is ignored.
        if (result.resultCode == Activity.RESULT_OK) RecommendationTopicsActivity.startWhileTrying(activity)
    }

    fun show(activity: FragmentActivity, updatedDate: Long?, listener: BirthMenuListener) {
        // The launcher is registered under a fixed key each time the menu is shown, before any
        // option can launch it.
        val pickerLauncher = activity.activityResultRegistry.register(
            "ItemActionHandler.StartActivityForResult",
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onPickerResult(activity, result) }

        // The edit option passes updatedDate divided by 1000, so 1500000000000 becomes 1500000000,
        // and a null date passes null.
        OptionSheet.show(
            context = activity,
            items = listOf(
                OptionSheet.OptionItem(
                    icon = "🗓",
                    name = ResourceIds.tryingEdit,
                    onClick = {
                        // Milliseconds to seconds
                        CreateOrUpdateRelativeActivity.startTrying(activity, updatedDate?.let { it / 1000 })
                    }
                ),
                OptionSheet.OptionItem(
                    icon = "🎉",
                    name = ResourceIds.tryingBecamePregnant,
                    onClick = {
                        TryingBecamePregnantTracker()
                        CreateOrUpdateRelativeActivity.startPregnantForResult(activity, pickerLauncher)
                    }
                ),
                OptionSheet.OptionItem(
                    icon = "✋",
                    name = ResourceIds.tryingWave,
                    color = ColorResources.waveLabel,
                    onClick = {
                        listener.onWave()
                    }
                )
            )
        )
    }
}
