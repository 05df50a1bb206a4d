package avatar.model

import androidx.annotation.DrawableRes

/** An avatar the user can pick: its image and whether it is the chosen one. */
data class AvatarUiModel(
    @DrawableRes val imageRes: Int,
    val isSelected: Boolean
)
