/*
 * Bottom sheet that offers the kinds of relative the user can still add, drawn with a
 * MaternityStageSelectorView. The init block sizes the view, checks the relatives list for an
 * unborn relative or a partner, and shows only the choices that fit. Each choice fires its tracker
 * where it has one, opens the create screen for the matching RelativeType and closes the sheet.
 */
package app.relative

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.LinearLayout
import app.resources.ResourceIds
import app.resources.StringResourceIds
import fr.quanevia.profile.presentation.relative.model.RelativeType
import app.ui.widget.MaternityStageSelectorView
import com.google.android.material.bottomsheet.BottomSheetDialog
import fr.quanevia.analytics.trackers.AddChildTracker
import fr.quanevia.analytics.trackers.DeclarePregnancyTracker
import fr.quanevia.analytics.trackers.DeclareTryingToHaveABabyTryingTracker
import fr.quanevia.models.Relative
import fr.quanevia.profile.presentation.relative.activity.CreateOrUpdateRelativeActivity

class RelativeTypeDialog(context: Context, relatives: List<Relative>?, isTrying: Boolean) : BottomSheetDialog(context, StringResourceIds.bottomSheetTheme) {

    init {
        val maternityStageSelectorView = MaternityStageSelectorView(context)

        maternityStageSelectorView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            // Margins of 24dp above and 55dp below are turned into pixels with the system display
            // metrics; at density 2.0 these are 48 and 110 pixels.
            val top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
            val bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, Resources.getSystem().displayMetrics).toInt()
            setMargins(0, top, 0, bottom)
        }

        maternityStageSelectorView.setMomTypeText(ResourceIds.momTypeText)

        // A null relatives list counts as having neither an unborn relative nor a partner, so the
        // optional choices then depend only on isTrying.
        val isPregnant = relatives?.any { relative -> relative.isUnborn() } ?: false
        val isPartner = relatives?.any { relative -> relative.isPartner() } ?: false
        val choices: MutableList<MaternityStageSelectorView.MaternityStageType> = mutableListOf(
            MaternityStageSelectorView.MaternityStageType.MOM,
            MaternityStageSelectorView.MaternityStageType.PET
        )
        // Trying is hidden when the caller passes isTrying or when any relative is unborn. For
        // example, isTrying false with one unborn relative and no partner gives MOM, PET and
        // PARTNER, but neither TRYING nor PREGNANT.
        if (!isTrying && !isPregnant) {
            choices.add(MaternityStageSelectorView.MaternityStageType.TRYING)
        }
        // The partner choice is offered only while no relative is a partner.
        if (!isPartner) {
            choices.add(MaternityStageSelectorView.MaternityStageType.PARTNER)
        }
        if (!isPregnant) {
            choices.add(MaternityStageSelectorView.MaternityStageType.PREGNANT)
        }
        maternityStageSelectorView.setChoices(choices)
        maternityStageSelectorView.listener = object : MaternityStageSelectorView.MaternityStageListener {
            // Every handler passes true and false as the last two startCreate arguments and calls
            // dismiss after starting the activity.
            override fun onTryingClick() {
                DeclareTryingToHaveABabyTryingTracker()
                CreateOrUpdateRelativeActivity.startCreate(context, RelativeType.TRYING, true, false)
                dismiss()
            }

            override fun onPartnerClick() {
                CreateOrUpdateRelativeActivity.startCreate(context, RelativeType.PARTNER, true, false)
                dismiss()
            }

            override fun onPregnantClick() {
                DeclarePregnancyTracker()
                CreateOrUpdateRelativeActivity.startCreate(context, RelativeType.PREGNANT, true, false)
                dismiss()
            }

            override fun onMomClick() {
                AddChildTracker()
                CreateOrUpdateRelativeActivity.startCreate(context, RelativeType.CHILD, true, false)
                dismiss()
            }

            override fun onPetClick() {
                CreateOrUpdateRelativeActivity.startCreate(context, RelativeType.PET, true, false)
                dismiss()
            }
        }
        setContentView(maternityStageSelectorView)
    }
}
