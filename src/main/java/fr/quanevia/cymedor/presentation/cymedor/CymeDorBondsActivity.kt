/*
 * A screen that applies the status and navigation bar colors, inflates a bare frame layout and
 * places a MyBabyFragment inside it.
 */
package fr.quanevia.cymedor.presentation.cymedor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FrameLayoutBinding2
import app.resources.ColorResources
import app.view.applySystemBarColors

class CymeDorBondsActivity : AppCompatActivity() {

    companion object

    private lateinit var binding: FrameLayoutBinding2

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        window?.applySystemBarColors(ColorResources.statusBarColor, ColorResources.navigationBarColor, false)

        binding = FrameLayoutBinding2.inflate(this.layoutInflater)
        this.setContentView(binding.root)
        // The root's id is the fragment container. This runs on every onCreate, including when
        // state is restored, so a new fragment always replaces any previous one.
        supportFragmentManager.beginTransaction()
            .replace(binding.root.id, MyBabyFragment.newInstance())
            .commit()
    }
}
