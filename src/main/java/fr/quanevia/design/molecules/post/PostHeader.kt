/*
 * Fills a post header with the author picture and first name, a certified badge, a relative date,
 * a sponsored label, an optional info line and a more button. setExpanded switches between two
 * sizes and chain styles. It also stores a flag that setDate(String) reads when building its text,
 * so it must be called before setDate for the date prefix to match. Optional values mostly hide
 * their view when null, and setInfo also rewrites one constraint on the root.
 */
package fr.quanevia.design.molecules.post

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.TagFlowBinding
import app.res.StringIds
import ui.loadProfilePic
import annotations.ViewSetter

class PostHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TagFlowBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        const val DEFAULT_SPACING = 8
    }

    /**
     * The date is read as seconds since the epoch and multiplied by 1000 to compare with
     * currentTimeMillis. The when picks the first positive count, from years down to minutes, and
     * appends its suffix string. A date equal to now or later than it leaves no count positive, so
     * it falls to the just-now text. A null date hides the date view directly.
     */
    @ViewSetter
    fun setDate(date: Long?) {
        if (date != null) {
            val temp = System.currentTimeMillis() - (date * 1000)
            val nbYears = (temp / 32140800000L).toInt()
            val nbMonths = (temp / 2678400000L).toInt()
            val nbDays = ((temp - nbMonths) / 86400000L).toInt()
            val nbHours = ((temp - nbDays) / 3600000L).toInt()
            val nbMin = ((temp - nbHours) / 60000L).toInt()
            val dateText = when {
                nbYears > 0 -> nbYears.toString() + resources.getString(StringIds.yearsSuffix)
                nbMonths > 0 -> nbMonths.toString() + resources.getString(StringIds.monthsSuffix)
                nbDays > 0 -> nbDays.toString() + resources.getString(StringIds.daysSuffix)
                nbHours > 0 -> nbHours.toString() + resources.getString(StringIds.hoursSuffix)
                nbMin > 0 -> nbMin.toString() + resources.getString(StringIds.minutesSuffix)
                else -> resources.getString(StringIds.justNow)
            }
            setDate(dateText)
        } else {
            binding.tagSecondText.visibility = View.GONE
        }
    }

    /**
     * The Int is passed to setText as a string resource id, and null hides the label without
     * clearing its old text.
     */
    fun setSponsored(sponsored: Int?) {
        sponsored?.let {
            binding.tagThirdText.setText(it)
        }
        binding.tagThirdText.visibility = if (sponsored != null) View.VISIBLE else View.GONE
    }

    fun setSponsored(sponsored: String?) {
        sponsored?.let {
            binding.tagThirdText.text = it
        }
        binding.tagThirdText.visibility = if (sponsored != null) View.VISIBLE else View.GONE
    }

    /**
     * Takes already formatted text, set apart from the name (the Long overload shows its text through it); null hides the date.
     */
    fun setDate(date: String?) {
        date?.let {
            // The middle-dot prefix is added only in the collapsed state, and a date already shown
            // is not rebuilt when expanded changes later.
            binding.tagSecondText.text = (if (expanded) "" else "· ") + it
            binding.tagSecondText.visibility = View.VISIBLE
        } ?: run {
            binding.tagSecondText.visibility = View.GONE
        }
    }

    fun setPicture(picture: String?, gender: String?) {
        binding.tagFirstImage.loadProfilePic(picture, gender)
    }

    fun setCertified(certified: Boolean) {
        binding.tagSecondImage.visibility = if (certified) View.VISIBLE else View.GONE
    }

    /**
     * Set only by setExpanded and read only by setDate(String).
     */
    private var expanded: Boolean = false

    fun setExpanded(value: Boolean) {
        expanded = value

        binding.tagFirstImage.apply {
            val layoutParams = this.layoutParams
            // The picture side becomes 42 dp when expanded or 32 dp when collapsed, converted with
            // the system display metrics, so at density 2 it is 84 or 64 px.
            layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    if (value) 42f else 32f, Resources.getSystem().displayMetrics).toInt();
            layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    if (value) 42f else 32f, Resources.getSystem().displayMetrics).toInt();
            setLayoutParams(layoutParams)
        }

        binding.tagSecondImage.apply {
            layoutParams = (this.layoutParams as MarginLayoutParams).apply {
                marginStart =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        if (value) 27f else 17f, Resources.getSystem().displayMetrics).toInt()
            }
        }

        binding.flow.apply {
            setHorizontalStyle(if (value) Flow.CHAIN_SPREAD_INSIDE else Flow.CHAIN_PACKED)
        }
    }

    fun setFirstName(firstName: String?) {
        binding.tagFirstText.text = firstName
    }

    fun setInfo(info: String?) {
        // Without info, the picture's bottom is tied to the first name's bottom, and with info
        // that bottom constraint is cleared. Each branch clones the root's current constraints,
        // changes one of them and applies the set back.
        if (info.isNullOrEmpty()) {
            binding.tagFourthText.visibility = View.GONE
            ConstraintSet().also { set ->
                set.clone(binding.root)
                set.connect(binding.tagFirstImage.id, ConstraintSet.BOTTOM, binding.tagFirstText.id, ConstraintSet.BOTTOM)
                set.applyTo(binding.root)
            }
        } else {
            binding.tagFourthText.text = info
            binding.tagFourthText.visibility = View.VISIBLE
            ConstraintSet().also { set ->
                set.clone(binding.root)
                set.clear(binding.tagFirstImage.id, ConstraintSet.BOTTOM)
                set.applyTo(binding.root)
            }
        }
    }

    fun setMoreButtonVisibility(isVisible: Boolean) {
        binding.tagThirdImage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setMoreClickListener(listener: OnClickListener) {
        binding.tagThirdImage.setOnClickListener(listener)
    }

    /**
     * The same listener serves both the picture and the first name.
     */
    fun setOnPictureOrFirstnameClickListener(listener: OnClickListener) {
        binding.tagFirstImage.setOnClickListener(listener)
        binding.tagFirstText.setOnClickListener(listener)
    }
}
