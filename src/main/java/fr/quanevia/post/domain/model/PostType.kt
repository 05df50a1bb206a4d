package fr.quanevia.post.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.quanevia.R

/**
 * Who a new post reaches (the "radius" sent with it): the whole community or only the author's followers.
 * value is the radius the backend takes, tracker the name the post-creation tracker reports, title and icon
 * what the target chooser and the create-post screen show.
 */
enum class PostType(val value: String, val tracker: String, @StringRes val title: Int, @DrawableRes val icon: Int) {
    COMMUNITY("all", "community", R.string.create_post_target_community, R.drawable.icn_target_community),
    FOLLOWERS("follow", "followers", R.string.create_post_target_followers, R.drawable.icn_target_followers)
}
