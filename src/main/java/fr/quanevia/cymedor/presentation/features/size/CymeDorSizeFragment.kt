/*
 * Shows the baby-size card for the current pregnancy week: length and weight, a fruit comparison
 * image with its name, and the week label. Values come from PregnancySizeViewModel's state, and
 * each delivered state rewrites all of them and fades the views in. Tapping the card randomly
 * plays either a tilt or a squash on the icon. Each of these chains an end action that brings the
 * icon back to rest. As in the scan screen, the camera controller is disabled and hidden once the
 * view is created.
 */
package fr.quanevia.cymedor.presentation.features.size

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import app.binding2.ProfileCardBinding
import camera.CameraController
import camera.TouchListener
import androidx.lifecycle.Lifecycle
import extensions.collector
import app.extensions.getStringByName
import java.util.Locale
import kotlin.random.Random
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ResourceIds

class CymeDorSizeFragment : Fragment(), TouchListener {
    private var binding: ProfileCardBinding? = null
    private var listener: CameraController? = null
    private val viewModel: PregnancySizeViewModel by viewModel()
    private val requireBinding: ProfileCardBinding
        get() = binding!!

    private fun bindLabels() {
        listener?.setVisible(false)
        // Lowercases with the root locale, then capitalizes the first character with the default
        // locale, so "LENGTH" becomes "Length".
        requireBinding.label.setText(getString(ResourceIds.lengthTitle).lowercase(Locale.ROOT).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
        requireBinding.name.setText(getString(ResourceIds.weightTitle).lowercase(Locale.ROOT).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })

        // Tapping plays either a wiggle or a squash animation, picked at random
        requireBinding.root.setOnClickListener { _ ->
            when {
                // About half the taps rotate the icon; the rest scale it.
                Random.nextBoolean() -> {
                    // Converts ±10 dp to pixels with the system density and uses that number as
                    // degrees of rotation. At density 2 this gives ±20 degrees.
                    val rotate = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (Random.nextBoolean()) -10f else 10f, Resources.getSystem().displayMetrics).toInt()
                    requireBinding.icon.animate()
                        .rotation(rotate.toFloat())
                        .setInterpolator(OvershootInterpolator())
                        .withEndAction { rotateBack() }
                        .start()
                }
                else -> {
                    // Grows or shrinks the icon by 10%; resetScale then brings it back to 1.
                    val scale = if (Random.nextBoolean()) 1.1f else 0.9f
                    requireBinding.icon.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .setInterpolator(OvershootInterpolator())
                        .withEndAction { resetScale() }
                        .start()
                }
            }
        }
    }

    /**
     * Returns the icon to rest with a decelerating ease.
     */
    private fun rotateBack() {
        requireBinding.icon.animate()
            .rotation(0f)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { onRotateDone() }
            .start()
    }

    private fun onRotateDone() {
        Unit
    }

    /**
     * Using an overshoot on the way back gives a small bounce around the normal size.
     */
    private fun resetScale() {
        requireBinding.icon.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(OvershootInterpolator())
            .withEndAction { onScaleDone() }
            .start()
    }

    private fun onScaleDone() {
        Unit
    }

    private fun observeUiState() {
        // The block runs for each state that the collector delivers while the lifecycle is at
        // least STARTED.
        viewModel.state.collector(this, Lifecycle.State.STARTED) {
            val info = it.info
            requireBinding.tag.setText(getString(ResourceIds.weekTitle, info.week))
            // Joins the value and its unit with a space, for example "12 cm".
            requireBinding.caption.setText("${info.info.length} ${info.info.lengthUnit}")
            requireBinding.detail.setText("${info.info.weight} ${info.info.weightUnit}")
            val context = requireBinding.root.context
            // If the image id or the name lookup throws, the icon is cleared and the badge keeps
            // its previous text. This also happens when only the name lookup fails.
            try {
                requireBinding.icon.setImageResource(info.fruitImageResId)
                requireBinding.badge.setText(context.resources.getStringByName(context.packageName, info.fruitNameResIdName))
            } catch (e: Throwable) {
                requireBinding.icon.setImageDrawable(null)
            }
            // Animates the icon to full opacity and normal scale over 300 ms; the thumbnail and
            // card fade in over 150 ms.
            requireBinding.icon.animate()
                .alpha(1f)
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(300L)
                .setInterpolator(OvershootInterpolator())
                .start()
            requireBinding.thumbnail.animate()
                .alpha(1f)
                .setDuration(150L)
                .start()
            requireBinding.card.animate()
                .alpha(1f)
                .setDuration(150L)
                .withEndAction { onFadeDone() }
                .start()
        }
    }

    private fun onFadeDone() {
        Unit
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the activity, then the parent fragment; otherwise keeps the current value.
        listener = when {
            activity is CameraController -> activity as CameraController
            parentFragment is CameraController -> parentFragment as CameraController
            else -> listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileCardBinding.inflate(inflater, container, false)
        val root = requireBinding.root
        return root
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
        // Disabled before the labels are bound; bindLabels then hides it, and state observation
        // starts last.
        listener?.setEnabled(false)
        bindLabels()
        observeUiState()
    }
}
