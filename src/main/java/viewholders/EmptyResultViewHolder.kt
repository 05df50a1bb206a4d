/*
 * Fills a reusable empty-result row with a subtitle, an optional caption, an icon or a text label,
 * and an optional button. showEmptyState takes resource ids, and showEmptyMessage takes ready
 * strings. Each call sets the visibility of every optional view, so the last call decides what is
 * shown. The button click is wired once in init and does nothing when no onClick was given.
 */
package viewholders

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonTextImageBinding

class EmptyResultViewHolder(
    private val binding: ButtonTextImageBinding,
    private val onClick: (() -> Unit)? = null,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.button.setOnClickListener { onRootClick(it) }
    }

    @Suppress("UnusedParam")
    private fun onRootClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onClick?.invoke()
    }

    fun showEmptyState(
        @StringRes subtitleRes: Int,
        @StringRes captionRes: Int? = null,
        label: String = "\uD83E\uDD37",
        @DrawableRes iconRes: Int? = null,
        @ColorRes iconTintRes: Int? = null,
        @StringRes buttonTextRes: Int? = null,
    ) {
        binding.subtitle.setText(subtitleRes)

        if (captionRes != null) {
            binding.caption.isVisible = true
            binding.caption.setText(captionRes)
        } else {
            binding.caption.isVisible = false
        }

        // Icon and label are exclusive: a non-null iconRes shows the icon and hides the label.
        // Otherwise the label text is shown. For example, a call with only subtitleRes hides the
        // caption, icon and button and shows the default label. The tint is applied only when
        // iconRes and iconTintRes are both given.
        if (iconRes != null) {
            binding.icon.setImageResource(iconRes)
            if (iconTintRes != null) {
                binding.icon.imageTintList = binding.root.context.getColorStateList(iconTintRes)
            }
        }
        binding.icon.isVisible = iconRes != null
        binding.label.text = label
        binding.label.isVisible = (iconRes == null)

        if (buttonTextRes != null) {
            binding.button.isVisible = true
            binding.button.setText(buttonTextRes)
        } else {
            binding.button.isVisible = false
        }
    }

    /**
     * The title goes into the caption view, which is always shown here, while icon and label are
     * both hidden.
     */
    fun showEmptyMessage(
        title: String,
        subtitle: String,
        buttonLabel: String? = null,
    ) {
        binding.subtitle.text = subtitle
        binding.caption.isVisible = true
        binding.caption.text = title
        binding.icon.isVisible = false
        binding.label.isVisible = false

        if (buttonLabel != null) {
            binding.button.isVisible = true
            binding.button.text = buttonLabel
        } else {
            binding.button.isVisible = false
        }
    }
}
