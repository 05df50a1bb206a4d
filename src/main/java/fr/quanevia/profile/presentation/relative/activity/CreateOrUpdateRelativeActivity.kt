/*
 * Hosts CreateOrUpdateRelativeFragment to create or edit a relative, or to record a trying date.
 * Each starter in the companion encodes the mode as intent extras: the RelativeType,
 * integrateCreateOrUpdate, isOnboarding, and optionally a Relative, a TryingDate,
 * pregnantGaveBirth or tryingBecamePregnant. onCreate turns those extras back into fragment
 * arguments, or reuses the fragment restored after recreation. The fragment reports back through
 * the Listener callbacks, which set RESULT_OK with the saved value and finish. Only callers that
 * started the activity with a launcher receive that result.
 */
package fr.quanevia.profile.presentation.relative.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FragmentContainerBinding10
import fr.quanevia.analytics.trackers.OpenEditMSTracker
import fr.quanevia.models.Relative
import fr.quanevia.profile.presentation.relative.fragment.CreateOrUpdateRelativeFragment
import fr.quanevia.profile.presentation.relative.model.RelativeType
import app.resources.ColorResources
import app.resources.ViewIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import java.io.Serializable

class CreateOrUpdateRelativeActivity : AppCompatActivity(), CreateOrUpdateRelativeFragment.Listener {

    companion object {

        /**
         * Started with startActivity, so any result set by the save callbacks is not delivered to
         * the caller.
         */
        fun startCreate(
            context: Context,
            relativeType: RelativeType,
            integrateCreateOrUpdate: Boolean,
            isOnboarding: Boolean
        ) {
            val startIntent = Intent(context, CreateOrUpdateRelativeActivity::class.java).apply {
                putExtra("MaternityStageParam", relativeType)
                putExtra("integrateCreateOrUpdate", integrateCreateOrUpdate)
                putExtra("isOnboarding", isOnboarding)
            }
            context.startActivity(startIntent)
        }

        /**
         * Uses the same extras as startCreate, but the launcher lets the caller receive the
         * RelativeResult from onRelativeSaved.
         */
        fun startCreateForResult(
            context: Context,
            relativeType: RelativeType,
            integrateCreateOrUpdate: Boolean,
            isOnboarding: Boolean,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val startIntent = Intent(context, CreateOrUpdateRelativeActivity::class.java).apply {
                putExtra("MaternityStageParam", relativeType)
                putExtra("integrateCreateOrUpdate", integrateCreateOrUpdate)
                putExtra("isOnboarding", isOnboarding)
            }
            launcher.launch(startIntent)
        }

        /**
         * The type is derived from the relative's predicates in order, so the first match wins.
         * For example, a relative for which isUnborn() is true becomes PREGNANT even if isChild()
         * is also true, and one matching none of the three becomes PARTNER.
         */
        fun startEdit(
            context: Context,
            relative: Relative,
            from: String,
            fromTap: String
        ) {
            OpenEditMSTracker(from, fromTap)
            val startIntent = Intent(context, CreateOrUpdateRelativeActivity::class.java).apply {
                putExtra(
                    "MaternityStageParam",
                    when {
                        relative.isUnborn() -> RelativeType.PREGNANT
                        relative.isChild() -> RelativeType.CHILD
                        relative.isPet() -> RelativeType.PET
                        else -> RelativeType.PARTNER
                    }
                )
                putExtra("integrateCreateOrUpdate", true)
                putExtra("isOnboarding", false)
                // The Serializable cast chooses the putExtra overload that onCreate reads back
                // with getSerializableExtra.
                putExtra("Relative", relative as Serializable)
            }
            context.startActivity(startIntent)
        }

        /**
         * A nullable Long is stored as a Serializable extra. When it is null, onCreate's
         * getLongExtra returns its default of 0L.
         */
        fun startTrying(context: Context, tryingDate: Long?) {
            val startIntent = Intent(context, CreateOrUpdateRelativeActivity::class.java).apply {
                putExtra("MaternityStageParam", RelativeType.TRYING)
                putExtra("integrateCreateOrUpdate", true)
                putExtra("isOnboarding", false)
                putExtra("TryingDate", tryingDate)
            }
            context.startActivity(startIntent)
        }

        /**
         * pregnantGaveBirth is passed to the fragment so it can tell a birth apart from an
         * ordinary child creation.
         */
        fun startChildForResult(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
        ) {
            val startIntent = Intent(context, CreateOrUpdateRelativeActivity::class.java).apply {
                putExtra("MaternityStageParam", RelativeType.CHILD)
                putExtra("integrateCreateOrUpdate", true)
                putExtra("isOnboarding", false)
                putExtra("pregnantGaveBirth", true)
            }
            launcher.launch(startIntent)
        }

        /**
         * tryingBecamePregnant marks the move from trying to pregnant; onCreate forwards it to the
         * fragment.
         */
        fun startPregnantForResult(context: Context, launcher: ActivityResultLauncher<Intent>) {
            val startIntent = Intent(context, CreateOrUpdateRelativeActivity::class.java).apply {
                putExtra("MaternityStageParam", RelativeType.PREGNANT)
                putExtra("integrateCreateOrUpdate", true)
                putExtra("isOnboarding", false)
                putExtra("tryingBecamePregnant", true)
            }
            launcher.launch(startIntent)
        }
    }

    private lateinit var binding: FragmentContainerBinding10
    /**
     * Assigned on both onCreate paths, restored or new, before any back press can reach
     * onBackPressed.
     */
    private lateinit var fragment: CreateOrUpdateRelativeFragment

    override fun onRelativeSaved(relative: Relative, pregnancyWeek: Int?, pregnancyDays: Int?) {
        // The relative is sent as a Parcelable under "RelativeResult", so the receiver must read
        // it as a Parcelable, not a Serializable.
        setResult(RESULT_OK, Intent().putExtra("RelativeResult", relative as Parcelable))
        finish()
    }

    override fun onTryingDateSaved(tryingDate: Long) {
        // Sends the trying date as a long under "TryingResult".
        setResult(RESULT_OK, Intent().putExtra("TryingResult", tryingDate))
        finish()
    }

    override fun onBackPressed() {
        // super is not called, so when isNotRoot() returns true this method neither finishes nor
        // pops anything.
        if (!fragment.isNotRoot())
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentContainerBinding10.inflate(layoutInflater)
        val window = window
        if (window != null)
            window.applySystemBarColor(ColorResources.systemBar, !isDarkTheme())
        setContentView(binding.root)

        // After recreation the fragment manager has already restored the fragment; reusing it
        // keeps the lateinit field set and avoids replacing the restored state.
        val restored = supportFragmentManager.findFragmentById(ViewIds.fragment_container)
        if (savedInstanceState != null && restored is CreateOrUpdateRelativeFragment) {
            fragment = restored
            return
        }
        // In create and trying modes there is no "Relative" extra, so relative and its first name
        // are null. Every starter sets MaternityStageParam, and the non-null cast below relies on
        // that extra being present.
        val relative = intent.getSerializableExtra("Relative") as Relative?
        fragment = CreateOrUpdateRelativeFragment.newInstance(
            intent.getSerializableExtra("MaternityStageParam") as RelativeType,
            intent.getBooleanExtra("integrateCreateOrUpdate", false),
            intent.getBooleanExtra("isOnboarding", false),
            relative?.firstName,
            relative,
            intent.getLongExtra("TryingDate", 0L),
            intent.getBooleanExtra("pregnantGaveBirth", false),
            intent.getBooleanExtra("tryingBecamePregnant", false),
        )

        // Only a fresh start reaches this point, so replace installs the single fragment instance.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container, fragment)
            .commit()
    }
}
