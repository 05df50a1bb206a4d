package section

import androidx.annotation.DrawableRes

/**
 * The host (activity or parent fragment) of the home page: told when the header's profile icon is
 * clicked, and when the home switches to another stage page, with that stage's title and icon.
 */
interface StageSection {
    fun onProfileClick()

    fun onStageChanged(title: String, @DrawableRes icon: Int)
}
