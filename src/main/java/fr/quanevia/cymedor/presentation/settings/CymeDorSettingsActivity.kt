/*
 * Lets the user pick one of four skin texture types, shown as cards, and returns the choice to the
 * screen that launched it. start sends the current type under TEXTURE_TYPE_EXTRA. onCreate
 * highlights the matching card, and each card click updates the selected type and the highlight.
 * Save tracks the choice and returns it under the same key with RESULT_OK. Back only finishes, so
 * the caller gets no data.
 */
package fr.quanevia.cymedor.presentation.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.resources.ColorResources
import com.google.android.material.card.MaterialCardView
import app.binding2.HeaderPrimaryBinding
import fr.quanevia.analytics.trackers.CymeDorChangeSkinColorTracker
import androidx.activity.result.ActivityResultLauncher
import skin.tone.TextureType
import app.view.applySystemBarColor
import app.view.isDarkTheme

class CymeDorSettingsActivity : AppCompatActivity() {

    companion object {
        /**
         * The caller reads the result through the launcher it registered, under the same extra
         * key.
         */
        fun start(context: Context, startForResult: ActivityResultLauncher<Intent>, textureType: TextureType) {
            val intent = Intent(context, CymeDorSettingsActivity::class.java).apply {
                putExtra("TEXTURE_TYPE_EXTRA", textureType)
            }
            startForResult.launch(intent)
        }
    }

    private lateinit var binding: HeaderPrimaryBinding

    /**
     * Default value, overwritten in onCreate by the type passed in the intent.
     */
    private var textureType = TextureType.CAUCASIAN

    private val header get() = binding.header

    private val itemAfro get() = binding.secondCard

    private val itemAsian get() = binding.thirdCard

    private val itemCaucasian get() = binding.firstCard

    private val itemHindu get() = binding.fourthCard

    private val saveButton get() = binding.trailingIcon

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.let {
            // Status bar icons are drawn light or dark depending on whether the app is in dark
            // theme.
            it.applySystemBarColor(
                color = ColorResources.systemBarColor,
                isLight = !isDarkTheme()

            )
        }

        // The binding must be assigned before any of the card or header getters run, because they
        // read this lateinit property.
        binding = HeaderPrimaryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Init
        selectTextureType(intent.getSerializableExtra("TEXTURE_TYPE_EXTRA") as TextureType)

        // Listeners
        header.setOnBackClickListener(::onBackClick)
        saveButton.setOnClickListener { onSaveClick() }
        itemCaucasian.setOnClickListener { onCaucasianClick() }
        itemAfro.setOnClickListener { onAfroClick() }
        itemAsian.setOnClickListener { onAsianClick() }
        itemHindu.setOnClickListener { onHinduClick() }
    }

    // region ACTIONS

    private fun onBackClick(view: View) = finish()

    private fun onSaveClick() {
        // The tracker is given the selected type converted to its trackable skin tone.
        CymeDorChangeSkinColorTracker(textureType.toTrackableSkinTone())

        val data = Intent().putExtra("TEXTURE_TYPE_EXTRA", textureType)
        // The result must be set before finish so the launcher receives RESULT_OK and the extra.
        setResult(Activity.RESULT_OK, data)
        finish()
    }
    private fun onCaucasianClick() = selectTextureType(TextureType.CAUCASIAN)
    private fun onAfroClick() = selectTextureType(TextureType.AFRO)
    private fun onAsianClick() = selectTextureType(TextureType.ASIAN)
    private fun onHinduClick() = selectTextureType(TextureType.HINDU)

    // endregion

    // region INTERNAL

    private fun selectCard(view: MaterialCardView) {
        // All strokes are cleared first, so only one card stays highlighted after each click.
        itemCaucasian.strokeColor = 0
        itemAfro.strokeColor = 0
        itemAsian.strokeColor = 0
        itemHindu.strokeColor = 0

        // The selected card alone gets the highlight stroke.
        view.strokeColor = Color.parseColor("#FF75C1")
    }

    private fun selectTextureType(textureType: TextureType) {
        // The field is stored before the highlight changes, so save returns the last card clicked;
        // the when expression covers all four types, each with its own card.
        this.textureType = textureType
        when (textureType) {
            TextureType.CAUCASIAN -> selectCard(itemCaucasian)
            TextureType.AFRO -> selectCard(itemAfro)
            TextureType.ASIAN -> selectCard(itemAsian)
            TextureType.HINDU -> selectCard(itemHindu)
        }
    }

    // endregion
}
