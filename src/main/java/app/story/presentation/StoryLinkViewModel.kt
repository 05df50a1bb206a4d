/*
 * Returns a share link for the story id fixed at construction, delegating to StoryUseCase with the
 * caller's Context.
 */
package app.story.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import app.story.domain.StoryUseCase

class StoryLinkViewModel(private val storyId: String, private val storyUseCase: StoryUseCase) :
    ViewModel() {

    fun createShareLink(context: Context): String {
        return storyUseCase.getShareLink(context, storyId)
    }
}
