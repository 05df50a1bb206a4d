/*
 * Shows the contents of a bulk log file from the app's files directory in a text view. start
 * launches the screen from an Activity, and onCreate colours the system bars, inflates the layout
 * and then reads the whole file in one go.
 */
package fr.quanevia.appium

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import databinding.ActivityAppiumBulkScreenBinding
import fr.quanevia.QuaneviaApplication
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme
import java.io.File

class AppiumBulkScreenActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAppiumBulkScreenBinding

    private val bulkLogTextView: AppCompatTextView
        get() = binding.bulkLogTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.run {
            applySystemBarColor(color = ColorResources.systemBarDefault, isLight = !isDarkTheme())
        }
        binding = ActivityAppiumBulkScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The file is resolved against the application's files directory rather than this
        // activity's, so it reads the same "bulk.log" wherever the screen is opened from.
        val bulkLogFile = File(QuaneviaApplication.getInstance().filesDir, "bulk.log")

        // readText loads the entire file into memory as UTF-8 text on the main thread, and throws
        // if the file does not exist.
        bulkLogTextView.text = bulkLogFile.readText()
    }

    companion object {
        fun start(context: Activity) {
            context.startActivity(
                Intent(context, AppiumBulkScreenActivity::class.java),
            )
        }
    }
}
