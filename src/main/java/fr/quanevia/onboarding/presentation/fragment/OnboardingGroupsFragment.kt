/*
 * Shows a Compose screen that lists groups from GroupsViewModel in a two-column grid, with a
 * bottom button that tells the hosting activity or parent fragment that this step is finished.
 * onAttach resolves the host callback, onCreateView builds the UI from the view model's state
 * flow, and onDetach drops the callback. Join taps go straight to viewModel.toggleJoin, and the
 * new state flows back into the grid through recomposition. Until onAttach finds a host, and again
 * after onDetach, the listener is null and the button does nothing.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.mygroup.view.ClubCard
import app.layout.FieldLayouts.secondaryLayout
import app.onboarding2.GroupsViewModel
import groups.LocalGroupsCallbacks
import onboarding.OnboardingPalette
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.ColorResources
import app.designsystem.AppTheme

class OnboardingGroupsFragment : Fragment() {

    /**
     * Stays null when no host implements LocalGroupsCallbacks; the button's safe call then makes
     * clicks a no-op instead of a crash.
     */
    private var listener: LocalGroupsCallbacks? = null

    /**
     * Koin's viewModel delegate resolves the instance lazily on first access, scoped to this
     * fragment, so it survives configuration changes.
     */
    private val viewModel by viewModel<GroupsViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment, so it wins if both implement
        // LocalGroupsCallbacks; if neither does, the current value is kept, which is null after
        // onDetach.
        listener = when {
            activity is LocalGroupsCallbacks -> activity as LocalGroupsCallbacks
            parentFragment is LocalGroupsCallbacks -> parentFragment as LocalGroupsCallbacks
            else -> listener
        }
    }

    /**
     * requireContext throws if the fragment is detached, but onCreateView only runs after
     * onAttach, so the context is present here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // and each new state emitted by the view model triggers recomposition of the content
            // below.
            val state by viewModel.state.collectAsStateWithLifecycle()

            AppTheme {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Column(
                        modifier = Modifier
                            // bottom padding keeps the grid clear of the button
                            .padding(bottom = 56.dp)
                    ) {
                        Text(
                            text = "Rejoins ton groupe local",
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 16.dp),
                            style = TextStyle(
                                color = colorResource(id = ColorResources.titleColor),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = secondaryLayout,
                            ),
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        // weight(1f) gives the grid whatever height the Column has left after the
                        // title and spacer, so the list scrolls inside that area.
                        LazyVerticalGrid(columns = GridCells.Fixed(2),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .weight(1f),
                                            ) {
                            // While loading, the groups are not drawn; two full-width items from
                            // OnboardingPalette fill the grid, each spanning both columns.
                            if (state.isLoading) {
                                item(span = { GridItemSpan(2) }, content = OnboardingPalette.header)
                                item(span = { GridItemSpan(2) }, content = OnboardingPalette.footer)
                            } else {
                                // Each group takes one cell, so five groups fill three rows with
                                // one empty cell in the last row.
                                state.groups.forEachIndexed { index, group ->
                                    item {
                                        ClubCard(
                                            group = group,
                                            joined = index % 2 == 0,
                                            onClicked = { club ->

                                            },
                                            onJoinClicked = {
                                                viewModel.toggleJoin(it)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Placed after the Column inside the Box, the button is drawn above the grid
                    // and stays pinned to the bottom while the list scrolls beneath it.
                    Button(
                        onClick = {
                            listener?.onLocalGroupsDone()
                        },
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 20.dp)
                            .height(56.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(56.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = ColorResources.buttonColor)
                        ),
                        content = OnboardingPalette.button
                    )
                }
            }
        }
    }

    /**
     * The listener is cleared before super.onDetach so the fragment holds no reference to a host
     * it has left.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object {

        /**
         * Attaches an empty arguments Bundle; no parameters are passed to the fragment.
         */
        fun newInstance(): OnboardingGroupsFragment {
            val fragment = OnboardingGroupsFragment()
            val arguments = Bundle()
            fragment.arguments = arguments
            return fragment
        }
    }

}
