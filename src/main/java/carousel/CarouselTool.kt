/*
 * Carries a carousel entry's title and subtitle string resources, image URL and deeplink.
 */
package carousel

import androidx.annotation.StringRes

data class CarouselTool(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val imageUrl: String,
    val deeplink: String
)
