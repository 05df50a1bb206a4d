/*
 * Shows the groups tutorial as a bottom sheet whose content is drawn with Compose. show creates
 * the sheet and hands it to the fragment manager. onCreateView returns a ComposeView holding a
 * title, the explanation and a full-width button that dismisses the sheet. No state is kept:
 * everything shown comes from string, color and font resources.
 */
package fr.quanevia.tutorial.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import app.layout.FieldLayouts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.quanevia.R

/**
 * The groups tutorial, shown once on the groups tab (MyGroupsFragment) the first time the user
 * opens it: what groups are, closed with its button or by cancelling.
 */
class TutorialGroupPresentationBottomDialog : BottomSheetDialogFragment() {

    companion object {
        /** Shows the sheet under the class name as tag and returns it. */
        fun show(fragmentManager: FragmentManager): TutorialGroupPresentationBottomDialog {
            val dialog = TutorialGroupPresentationBottomDialog()
            // Using the class name as the tag lets callers find an open sheet again with
            // findFragmentByTag.
            dialog.show(fragmentManager, TutorialGroupPresentationBottomDialog::class.java.name)
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Full width with 24dp of padding on every side, so the button below stretches
                // across the sheet less the padding.
                Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
                    // The title is 20sp and bold in the primary font. The body below is 16sp in
                    // the secondary font, and both use text_primary.
                    Text(
                        text = stringResource(R.string.tutorial_group_presentation_title),
                        style = TextStyle(
                            color = colorResource(R.color.text_primary),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FieldLayouts.primaryLayout,
                        ),
                    )
                    // Fixed gaps: 12dp between the title and the text, and 20dp before the button.
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.tutorial_group_presentation_text),
                        style = TextStyle(
                            color = colorResource(R.color.text_primary),
                            fontSize = 16.sp,
                            fontFamily = FieldLayouts.secondaryLayout,
                        ),
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // Tapping closes the sheet with dismiss. A 24dp corner radius on a 44dp-tall
                    // button is more than half its height (22dp), so the ends come out fully
                    // round.
                    Button(
                        onClick = { dismiss() },
                        modifier = Modifier.fillMaxWidth().height(44.dp),
                        shape = RoundedCornerShape(24.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.accent)),
                    ) {
                        // The label uses the button_text color on the accent background set above.
                        Text(text = stringResource(R.string.ok), color = colorResource(R.color.button_text))
                    }
                }
            }
        }
}
