/*
 * Shows a non-cancelable, fully expanded bottom sheet that pages through "what's new" cards and
 * reports a card's button press to its host. The host activity or parent fragment becomes the
 * listener in onAttach. onCreateView inflates the binding. onViewCreated then builds the card
 * models, hands them to the pager adapter and links the tab indicator. A card's button calls the
 * listener and then closes the sheet, which is the only way to close it since cancel is turned
 * off.
 */
package fr.quanevia.onboarding.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.OnboardingWhatsNewBinding
import databinding.WhatsNewItemBinding
import app.extensions.showDialog
import fr.quanevia.R

class OnboardingWhatsNewBottomDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Creates the fragment and passes it to showDialog with the class name as the tag, so
         * callers get back an instance that has already been handed over for showing.
         */
        fun newInstance(
            fragmentManager: FragmentManager
        ): OnboardingWhatsNewBottomDialog {
            val dialog = OnboardingWhatsNewBottomDialog()
            dialog.showDialog(
                fragmentManager,
                OnboardingWhatsNewBottomDialog::class.java.name
            )
            return dialog
        }
    }

    private var binding: OnboardingWhatsNewBinding? = null
    /**
     * Throws if read before onCreateView has set the binding or after onDestroy has cleared it.
     */
    private val bind get() = binding!!
    private var listener: WhatsNewListener? = null

    /**
     * The cast assumes the dialog came from BottomSheetDialogFragment's onCreateDialog, which
     * builds a BottomSheetDialog.
     */
    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetBehavior: BottomSheetBehavior<*>? = bottomSheetDialog.behavior
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The activity is checked first, so if both the activity and the parent fragment implement the
     * interface, the activity wins; if neither does, the listener stays null and the button only
     * dismisses.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is WhatsNewListener) {
            listener = activity
        } else {
            val parentFragment = parentFragment
            if (parentFragment is WhatsNewListener) {
                listener = parentFragment
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateDialog builds the dialog, or the theme would not apply to
        // it.
        setStyle(STYLE_NORMAL, R.style.DefaultBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Set on the fragment so back presses and outside taps cannot close the sheet.
            this@OnboardingWhatsNewBottomDialog.isCancelable = false
            // The expanded state is applied once the dialog is shown, so the sheet opens at full
            // height instead of its peek height.
            setOnShowListener {
                expandBottomSheet(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            OnboardingWhatsNewBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topic1 = WhatsNewAdapter.WhatsNewModel(
            title = resources.getString(R.string.whats_new_groups_title),
            description = SpannableString(resources.getString(R.string.whats_new_groups_description)),
            imageRes = R.drawable.whats_new_groups,
            buttonText = resources.getString(R.string.whats_new_groups_button),
            onButtonClick = {
                listener?.onActionClick()
                dismiss()
            }
        )
        val items = listOf(topic1)
        bind.whatsNewPager.adapter = WhatsNewAdapter(items)
        // With one card the indicator is hidden, for example a list of size 1 gives false; two or
        // more cards show it.
        bind.whatsNewTabLayout.isVisible = items.size > 1
        // TabLayoutMediator needs a tab callback; configureTab leaves every tab without text or
        // icon.
        TabLayoutMediator(
            bind.whatsNewTabLayout,
            bind.whatsNewPager,
            ::configureTab
        ).attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) = Unit

    private class WhatsNewAdapter(private val items: List<WhatsNewAdapter.WhatsNewModel>) :
        RecyclerView.Adapter<WhatsNewAdapter.WhatsNewViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsNewViewHolder {
            return WhatsNewViewHolder(
                WhatsNewItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: WhatsNewViewHolder, position: Int) {
            // The position comes from the adapter's own range, 0 until items.size.
            return holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        class WhatsNewViewHolder(private val binding: WhatsNewItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(model: WhatsNewModel) {
                binding.image.setImageResource(model.imageRes)
                binding.title.text = model.title
                binding.description.text = model.description
                // GONE rather than INVISIBLE, so an absent sub-description takes no space in the
                // card.
                if (model.subDescription != null) {
                    binding.subDescription.visibility = View.VISIBLE
                    binding.subDescription.text = model.subDescription
                } else {
                    binding.subDescription.visibility = View.GONE
                }
                binding.button.text = model.buttonText
                // The click handler is set on every bind, so a recycled holder runs the action of
                // the model now shown.
                binding.button.setOnClickListener { model.onButtonClick.invoke() }
            }
        }

        data class WhatsNewModel(
            val title: String,
            val description: SpannableString,
            val subDescription: SpannableString? = null,
            @DrawableRes val imageRes: Int,
            val buttonText: String,
            val onButtonClick: () -> Unit,
        )
    }

    /**
     * Called before dismiss when a card's button is pressed.
     */
    interface WhatsNewListener {
        fun onActionClick()
    }
}
