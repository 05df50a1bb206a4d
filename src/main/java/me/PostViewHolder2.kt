/*
 * Binds a feed post into a PostBinding layout: header, description, media or audio, survey,
 * reactions bar and tags. Each user action there is forwarded to the PostListener. It also acts as
 * a VideoPlayer, so the code driving playback can show the post's video or its picture, mute it,
 * and report progress or seek positions back through the listener. Every method reads the lateinit
 * post field, so bindItem, or bindPayloads with an empty payload list, must run before getId or
 * any VideoPlayer call. Nearly all video methods do nothing when the post has no video.
 */
package me

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PostBinding
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import app.events.KeyValueListener
import app.extensions.HashtagLinker
import fr.quanevia.analytics.trackers.LikeContentPostTracker
import fr.quanevia.analytics.trackers.MuteVideoTracker
import fr.quanevia.analytics.trackers.OpenContentReactionDetailTracker
import fr.quanevia.analytics.trackers.OpenHashtagTracker
import fr.quanevia.analytics.trackers.mapToTrackerItem
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.view.PostAudioView
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.design.molecules.post.PostMedia
import fr.quanevia.design.molecules.post.Reacts
import fr.quanevia.design.molecules.post.TagHorizontalListView
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.items.Topic
import fr.quanevia.models.items.toReaction
import fr.quanevia.video.presentation.view.VideoPlayerView
import fr.quanevia.views.PlaybackState
import fr.quanevia.views.VideoPlayer
import app.options.OptionSheet
import app.options.OptionSheet.OptionItem
import app.reactions.ReactionPickListener
import app.reactions.ReactionPopup
import app.resources.ColorResources
import app.resources.ResourceIds
import app.session.UserSession

class PostViewHolder2(
    private val binding: PostBinding,
    private val listener: PostListener
) : RecyclerView.ViewHolder(binding.root), KeyValueListener, VideoPlayer {

    /**
     * Set only by bindItem; reading it before the first full bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var post: PostItemUIModel
    override fun getId(): String = post.id
    /**
     * Returns null for posts without video; otherwise it resumes from the stored watch time, which
     * setWatchTime and loadVideo keep updated.
     */
    override fun getVideoInfo(): VideoPlayer.VideoInfo? {
        return post.video?.let {
            VideoPlayer.VideoInfo(it.videoUrl, it.videoWatchTime, false)
        }
    }

    override fun getVideoContainer(): FrameLayout =
        binding.root.media.videoFrame

    /**
     * Only constructs a MuteVideoTracker when autoPlay is true; false does nothing.
     */
    override fun setAutoPlay(autoPlay: Boolean) {
        if (autoPlay) {
            MuteVideoTracker(post.trackableData.trackingFrom, post)
        }
    }

    /**
     * Releasing and pausing both fall back to the picture for the same video and thumbnail URLs.
     */
    override fun release() {
        post.video?.let { binding.root.media.showPicture(it.videoUrl, it.thumbnailUrl) }
    }

    override fun pause() {
        post.video?.let { binding.root.media.showPicture(it.videoUrl, it.thumbnailUrl) }
    }

    override fun play() {
        post.video?.let {
            binding.root.media.fadeOutPicture()
        }
    }

    /**
     * Forwards the position even when the post has no video.
     */
    override fun seekTo(position: Long) {
        listener.onVideoPositionUpdated(post, position)
    }

    override fun setMuted(muted: Boolean) {
        post.video?.let {
            binding.root.media.setVolumeMuted(muted)
        }
    }

    /**
     * Switches to the video frame on every progress report before forwarding duration and watch
     * time.
     */
    override fun setProgress(duration: Long, watchTime: Long) {
        post.video?.let {
            binding.root.media.showVideoFrame()
            listener.onVideoProgressUpdated(post, duration, watchTime)
        }
    }

    /**
     * Stores the time on the video model first, so a later getVideoInfo resumes from it.
     */
    override fun setWatchTime(watchTime: Long) {
        post.video?.let {
            it.videoWatchTime = watchTime
            listener.onVideoSeeked(post, watchTime)
        }
    }

    /**
     * The position becomes the stored watch time and is reported as progress against the given
     * duration.
     */
    override fun loadVideo(position: Long, duration: Long, state: PlaybackState) {
        post.video?.let {
            binding.root.media.showVideo(it.videoUrl, it.thumbnailUrl)
            it.videoWatchTime = position
            listener.onVideoProgressUpdated(post, duration, position)
        }
    }

    /**
     * Hides any leftover reaction tooltip from the item previously shown in this recycled view,
     * then rebinds every section.
     */
    fun bindItem(post: PostItemUIModel) {
        this.post = post
        binding.root.reactionTooltip.isVisible = false
        bindHeader(post)
        bindText()
        bindMedia()
        bindSurvey()
        bindActionBar(post)
        bindTags()
        itemView.setOnClickListener { listener.onPostClicked(post) }
    }

    /**
     * An empty payload list means a full rebind. Otherwise each payload must be a PostPayload,
     * since the cast throws for anything else.
     */
    fun bindPayloads(post: PostItemUIModel, payloads: MutableList<out Any>) {
        if (payloads.isEmpty()) {
            // full bind
            bindItem(post)
            return
        }
        payloads.forEach { payload ->
            when (payload as PostPayload) {
                // Only the comment counter is refreshed; the rest of the view keeps its current
                // binding.
                PostPayload.COMMENTS_COUNT -> binding.root.actionBar.setNbComments(post.commentsCount)
                PostPayload.REACTIONS_CHANGED -> {
                    bindActionBar(post)
                }

            }
        }
    }

    private fun bindActionBar(post: PostItemUIModel) {
        // Stays null when the post has no reaction counts and is passed to updateStats as is.
        val reactsUi = post.reactionsCount?.map {
            Reacts.ReactUi(
                type = it.type.toReaction().toReaction(),
                count = it.count
            )
        }
        with(binding.root.actionBar) {

            updateStats(reactsUi, post.commentsCount, post.currentReaction)
            comment.setOnClickListener { listener.onReactionsClicked(post) }
            // A tap with an existing reaction reports that reaction and hides the tooltip. With no
            // reaction, the tap applies ReactionType.DEFAULT through setReaction.
            like.setOnClickListener {
                post.currentReaction?.let { reaction ->
                    hideReactionTooltip()
                    listener.onReactionClicked(post, reaction)
                } ?: run {
                    setReaction(post, ReactionType.DEFAULT)
                }

            }
            // Both the like button and the reacts view get a ReactionPopup that routes picks into
            // setReaction. Only this one also hides the tooltip when the popup appears.
            val likePickListener = object : ReactionPickListener {
                override fun onReactionPicked(reaction: ReactionType) {
                    setReaction(post, reaction)
                }

                override fun onPopupShown() {
                    hideReactionTooltip()
                }
            }
            ReactionPopup(like, likePickListener)
            ReactionPopup(reacts, object : ReactionPickListener {
                override fun onReactionPicked(reaction: ReactionType) {
                    setReaction(post, reaction)
                }
            })
            // Tracking fires on every tap, but the detail callback runs only when reaction counts
            // exist.
            reacts.setOnClickListener {
                OpenContentReactionDetailTracker(post.mapToTrackerItem())
                post.reactionsCount?.let { listener.onReactionsDetailOpened(post.id, it) }
            }

        }
    }

    /**
     * The header is collapsed again on each bind. Sponsored label and date are mutually exclusive:
     * a non-null sponsoredLabel clears the date, otherwise the date shows and the label is
     * cleared.
     */
    private fun bindHeader(post: PostItemUIModel) {
        binding.root.header.apply {
            setExpanded(false)
            setPicture(post.author.pictureUrl, post.author.id)
            setCertified(post.author.isCertified)
            setFirstName(post.author.userName)
            if (post.sponsoredLabel != null) {
                setSponsored(post.sponsoredLabel)
                setDate(null as String?)
            } else {
                setSponsored(null as String?)
                setDate(post.displayDate)
            }
            setOnPictureOrFirstnameClickListener { listener.onAuthorClicked(post.author.id) }
            setMoreButtonVisibility(true)
            // Builds the option list when the more button is tapped, so it reflects the signed-in
            // user at that moment.
            setMoreClickListener {
                val items = mutableListOf<OptionItem>()


                // With no signed-in user the uid is null and never matches, so such users get the
                // non-owner options.
                if (post.author.id == UserSession.getInstance().user?.uid) {
                    items += OptionItem(
                        icon = "\u270F\uFE0F",
                        name = ResourceIds.Label_Edit,
                        onClick = { listener.onVideoRetried(post) }
                    )
                    // This option opens a confirmation dialog; only the primary choice calls the
                    // listener, and Cancel carries no callback.
                    items += OptionItem(
                        icon = "\uD83D\uDDD1\uFE0F",
                        name = ResourceIds.Title_DialogDeleteComment,
                        onClick = {
                            ChoiceDialog(context).showWithTitleResNoDesc(
                                ResourceIds.Title_DialogDeleteComment, listOf(
                                    ChoiceDialog.Choice(
                                        ResourceIds.Label_Delete, ChoiceDesign.PRIMARY
                                    ) {
                                        listener.onPostOpened(post)
                                    },
                                    ChoiceDialog.Choice(
                                        ResourceIds.Label_Cancel,
                                        ChoiceDesign.TEXT
                                    )
                                )
                            )
                        },
                        color = ColorResources.ERROR
                    )

                } else {
                    // Options for posts by someone else: open the author's profile or report the
                    // post.
                    items += OptionItem(
                        icon = "\uD83D\uDC69", // 👩
                        name = ResourceIds.Post_MenuAuthorProfile,
                        onClick = { listener.onAuthorClicked(post.author.id) }
                    )
                    items += OptionItem(
                        icon = "\u26A0\uFE0F", // ⚠️
                        name = ResourceIds.Post_MenuReport,
                        onClick = { listener.onMoreClicked(post) },
                        color = ColorResources.ERROR
                    )
                }
                // Shows the owner or non-owner list built above; it always has exactly two items.
                OptionSheet.show(binding.root.context, items)
            }
        }
    }

    private fun bindMedia() {
        binding.root.media.apply {
            // The image URL falls back to the video URL when the post has no image.
            bindMedia(post.imageUrl ?: post.video?.videoUrl,
                post.video?.videoUrl,
                post.blurImage,
                true,
                object : PostMedia.PostMediaCallback {
                    // If the volume is exactly 1 it becomes 0 and the view is shown muted; any
                    // other volume becomes 1 and unmuted. setAutoPlay then records a mute event
                    // only when muting. Nothing happens if the video view is absent or not a
                    // VideoPlayerView.
                    override fun onVolumeClick() {
                        binding.root.media
                            .videoView?.let { view ->
                                (view as? VideoPlayerView)?.let { player ->
                                    // Toggles the player between muted and full volume
                                    val isMuted = player.getPlayerVolume() == 1F
                                    player.setPlayerVolume(if (isMuted) 0F else 1F)
                                    binding.root.media.setVolumeMuted(isMuted)
                                    setAutoPlay(isMuted)
                                }
                            }
                    }

                    override fun onVideoClick() {
                        listener.onVideoRequested(post)
                    }

                    override fun onPictureClick() {
                        listener.onPostClicked(post)
                    }

                    override fun onRevealClick() {
                        listener.onPostClicked(post)
                    }
                })
        }




        // Old audio views are removed first so a recycled holder never stacks players. Posts
        // without audio get an emptied, hidden container.
        post.audio?.also {
            binding.root.audio.removeAllViews()
            binding.root.audio.addView(PostAudioView(binding.root.context).apply {
                bindAudio(it)
            })
            binding.root.audio.isVisible = true
        } ?: run { binding.root.audio.removeAllViews(); binding.root.audio.isGone = true }


    }

    /**
     * The holder itself is passed as the survey's KeyValueListener, so answers arrive in
     * onEntryChanged.
     */
    private fun bindSurvey() {
        post.survey?.also { bindSurvey ->
            binding.root.survey.visibility = View.VISIBLE
            binding.root.survey.bindSurvey(bindSurvey, this)
        } ?: run {
            binding.root.survey.visibility = View.GONE
            binding.root.survey.clearSurvey()
        }
    }

    /**
     * Relays a survey answer from the bound survey view straight to the listener.
     */
    override fun onEntryChanged(surveyId: String, surveyPropositionId: String) {
        listener.onSurveyAnswered(surveyId, surveyPropositionId)
    }

    /**
     * Tags are cleared when hidden so a recycled view keeps none from the previous post.
     */
    private fun bindTags() {
        with(binding.root.tags) {
            if (post.horizontalTags.isEmpty()) {
                isGone = true
                clearTags()
            } else {
                isVisible = true
                // Entries that are not TagHorizontal are dropped. A tag with a list identifier
                // reports its MaternityStageEntity elements, and only when at least one exists. A
                // TopicUIModel identifier is converted to a Topic; any other identifier type does
                // nothing.
                bindTags(post.horizontalTags.filterIsInstance<TagHorizontalListView.TagHorizontal>()) { item: TagHorizontalListView.TagHorizontal ->
                    when (val value = item.identifier) {
                        is List<*> -> {
                            //it's a list of MaternityStage
                            value.mapNotNull { it as? MaternityStageEntity }
                                .takeIf { it.isNotEmpty() }
                                ?.let { listener.onMaternityStagesClicked(post, it) }
                        }

                        is PostItemUIModel.TopicUIModel -> {
                            // is a topic
                            listener.onTopicClicked(
                                post,
                                Topic(value.id, value.name)
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * A null or empty description hides the text view.
     */
    private fun bindText() {
        if (post.description.isNullOrEmpty()) {
            binding.root.text.isVisible = false
        } else {
            binding.root.text.isVisible = true
            binding.root.text.apply {
                // Hashtags in the description become clickable spans that log an
                // OpenHashtagTracker event with the "post" source and pass the tag to the
                // listener.
                val sp = SpannableStringBuilder(post.description)
                with(HashtagLinker) { sp.linkifyHashtags(binding.root.context, onHashtagClick = { hashtag: String ->
                    OpenHashtagTracker("post", hashtag)
                    listener.onHashtagClicked(hashtag)
                }) }
                setText(sp)
                setOnClickListener {
                    listener.onPostClicked(post)
                }
            }
        }

    }

    private fun hideReactionTooltip() {
        binding.root.reactionTooltip.isVisible = false
    }

    /**
     * Picking the reaction already set does nothing. Otherwise the change is tracked and reported
     * with the previous reaction, which is null on a first reaction.
     */
    private fun setReaction(
        post: PostItemUIModel,
        reaction: ReactionType
    ) {
        val prev = post.currentReaction
        if (reaction == prev) return
        LikeContentPostTracker(post.mapToTrackerItem(), reaction)
        listener.onReactionChanged(post, reaction, prev)
    }

    /**
     * Partial-update markers read by bindPayloads: a comment count change or a reaction change.
     */
    enum class PostPayload {
        COMMENTS_COUNT, REACTIONS_CHANGED
    }

    /**
     * Callbacks the host implements. The holder only reports events and never changes the post
     * itself, except for the video watch time.
     */
    interface PostListener {
        fun onPostOpened(post: PostItemUIModel)

        fun onVideoRequested(post: PostItemUIModel)
        fun onVideoProgressUpdated(
            post: PostItemUIModel, duration: Long, watchTime: Long
        )

        fun onVideoSeeked(post: PostItemUIModel, watchTime: Long)
        fun onReactionChanged(
            post: PostItemUIModel, reaction: ReactionType, previous: ReactionType?
        )

        fun onReactionsClicked(post: PostItemUIModel)
        fun onMoreClicked(post: PostItemUIModel)
        fun onPostClicked(post: PostItemUIModel)
        fun onReactionClicked(post: PostItemUIModel, reaction: ReactionType)
        fun onHashtagClicked(hashtag: String)
        fun onSurveyAnswered(surveyId: String, surveyPropositionId: String)

        fun onTopicClicked(post: PostItemUIModel, topic: Topic)
        fun onAuthorClicked(userId: String)
        fun onReactionsDetailOpened(
            postId: String, reactions: List<PostItemUIModel.ItemReactionCountUIModel>
        )

        fun onVideoPositionUpdated(post: PostItemUIModel, position: Long)
        fun onVideoRetried(post: PostItemUIModel)
        fun onMaternityStagesClicked(
            post: PostItemUIModel,
            list: List<MaternityStageEntity>
        )
    }

}
