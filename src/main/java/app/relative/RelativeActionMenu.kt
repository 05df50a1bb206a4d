/*
 * Shows a bottom sheet of actions for one relative, with options chosen by the relative's kind. An
 * unborn relative gets edit, gave-birth, picture and wave options with fixed labels. A child, pet
 * or partner gets edit, picture and wave options whose labels include the first name. Photo and
 * wave choices go back through RelativeActionListener. The gave-birth form runs through a result
 * launcher, and on success it opens the after-birth recommendation topics.
 */
package app.relative

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.options.OptionSheet
import app.resources.ColorResources
import app.resources.ResourceIds
import fr.quanevia.analytics.trackers.PregnantGaveBirthTracker
import fr.quanevia.models.Relative
import fr.quanevia.profile.presentation.relative.activity.CreateOrUpdateRelativeActivity
import fr.quanevia.topic.presentation.activity.RecommendationTopicsActivity

object RelativeActionMenu {

    interface RelativeActionListener {
        fun onPhotoChange(relative: Relative)
        fun onWave(relative: Relative)
    }

    private fun onPickerResult(activity: FragmentActivity, result: ActivityResult) {
        // Only the gave-birth option reaches this; any result other than RESULT_OK opens nothing.
        if (result.resultCode == Activity.RESULT_OK) RecommendationTopicsActivity.startAfterBirth(activity)
    }

    fun show(activity: FragmentActivity, relative: Relative, listener: RelativeActionListener) {
        // Registered before the options are built so the gave-birth option can launch through it;
        // it uses the same fixed key string as BirthMenu.
        val pickerLauncher = activity.activityResultRegistry.register(
            "ItemActionHandler.StartActivityForResult",
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onPickerResult(activity, result) }

        // Filled by the relative's kind; a relative that is not unborn, a child, a pet or a
        // partner leaves it empty, and the sheet is shown with no options.
        val fixedOptions = mutableListOf<OptionSheet.OptionItem>()

        // The unborn check comes first, so an unborn relative gets only these four options even if
        // a later check would also hold.
        if (relative.isUnborn()) {
            fixedOptions.add(
                OptionSheet.OptionItem(
                    icon = "🗓",
                    name = ResourceIds.unbornEdit,
                    onClick = {
                        CreateOrUpdateRelativeActivity.startEdit(activity, relative, "profile", "")
                    }
                )
            )
            fixedOptions.add(
                OptionSheet.OptionItem(
                    icon = "🎉",
                    name = ResourceIds.unbornGaveBirth,
                    onClick = {
                        PregnantGaveBirthTracker()
                        CreateOrUpdateRelativeActivity.startChildForResult(activity, pickerLauncher)
                    }
                )
            )
            // The label depends on the picture: a null pictureUrl offers adding one, and any other
            // value offers changing it.
            fixedOptions.add(
                OptionSheet.OptionItem(
                    icon = "📷",
                    name = if (relative.pictureUrl == null)
                        ResourceIds.unbornAddPicture
                    else
                        ResourceIds.unbornChangePicture,
                    onClick = {
                        listener.onPhotoChange(relative)
                    }
                )
            )
            fixedOptions.add(
                OptionSheet.OptionItem(
                    icon = "✋",
                    name = ResourceIds.unbornWave,
                    color = ColorResources.waveLabel,
                    onClick = {
                        listener.onWave(relative)
                    }
                )
            )
        } else if (relative.isChild() || relative.isPet() || relative.isPartner()) {
            // Child is tested before pet, and the else branch can only be a partner because of the
            // enclosing condition.
            val emoji = when {
                relative.isChild() -> "👶"
                relative.isPet() -> "🐶"
                else -> "🥰"
            }
            // These labels use nameStr with a format resource filled with firstName, while the
            // unborn branch passes resource ids through name.
            fixedOptions.add(
                OptionSheet.OptionItem(
                    icon = emoji,
                    nameStr = activity.getString(ResourceIds.relativeEdit, relative.firstName),
                    onClick = {
                        CreateOrUpdateRelativeActivity.startEdit(activity, relative, "profile", "")
                    }
                )
            )
            fixedOptions.add(
                OptionSheet.OptionItem(
                    icon = "📷",
                    nameStr = activity.getString(
                        if (relative.pictureUrl == null)
                            ResourceIds.relativeAddPicture
                        else
                            ResourceIds.relativeChangePicture,
                        relative.firstName
                    ),
                    onClick = {
                        listener.onPhotoChange(relative)
                    }
                )
            )
            fixedOptions.add(
                OptionSheet.OptionItem(
                    icon = "✋",
                    nameStr = activity.getString(ResourceIds.relativeWave, relative.firstName),
                    color = ColorResources.waveLabel,
                    onClick = {
                        listener.onWave(relative)
                    }
                )
            )
        }

        OptionSheet.show(
            context = activity,
            items = fixedOptions
        )
    }
}
