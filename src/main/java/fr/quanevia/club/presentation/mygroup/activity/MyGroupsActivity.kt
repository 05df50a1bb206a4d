/*
 * Hosts a MyGroupsFragment in full screen mode inside a bare fragment container layout and tints
 * the system bars to suit the current theme. Other code opens it through start, which sends a
 * plain intent with no extras.
 */
package fr.quanevia.club.presentation.mygroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FragmentContainerBinding
import fr.quanevia.club.presentation.mygroup.fragment.MyGroupsFragment
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme

class MyGroupsActivity : AppCompatActivity() {

    private lateinit var binding: FragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The second argument is true only when the theme is light, because it negates
        // isDarkTheme.
        window?.let {
            it.applySystemBarColor(
                ColorResources.systemBarColor,
                isDarkTheme().not()
            )
        }
        // The root view of the container layout is the fragment host, so the transaction finds it
        // by that view's id.
        supportFragmentManager.beginTransaction()
            .replace(
                binding.root.id,
                MyGroupsFragment.newInstance(
                    fullScreenMode = true
                )
            )
            .commit()
    }

    companion object {
        /**
         * No extras or flags are added, so the fragment always gets full screen mode and no other
         * arguments.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, MyGroupsActivity::class.java)
            )
        }
    }
}
