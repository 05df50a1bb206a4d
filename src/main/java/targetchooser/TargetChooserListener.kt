package targetchooser

import fr.quanevia.models.SimpleClub
import fr.quanevia.post.domain.model.PostType

/**
 * The host of the post target chooser (the create-post screen): told the target or club picked, and when
 * the chooser closes, whatever the reason.
 */
interface TargetChooserListener {
    fun onTargetPicked(target: PostType)

    fun onClubPicked(club: SimpleClub)

    fun onDismiss()
}
