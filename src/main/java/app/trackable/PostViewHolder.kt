/*
 * Binds one feed post to its card: header, description with hashtags, picture or video media,
 * audio, survey, tags and the reaction bar. Also takes video playback callbacks from the player
 * and scroll-offset callbacks. A full bind sets the shared item first and then runs each section
 * binder. A partial bind with payloads reruns only the sections named. Click handlers, playback
 * and survey answers all read and sometimes write that same item, then forward it to the adapter's
 * listener. Trackers are created at the points where an action happens.
 */
package app.trackable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PostItemBinding
import app.events.KeyValueListener
import app.extensions.HashtagLinker
import app.maternity3.describeStage
import app.options.OptionSheet
import app.reactions.ReactionPickListener
import app.reactions.ReactionPopup
import app.resources.R
import app.session.UserSession
import chat.model.ConversationUser
import fr.quanevia.analytics.trackers.LikePostTracker
import fr.quanevia.analytics.trackers.MuteVideoTracker
import fr.quanevia.analytics.trackers.AnswerPostSurveyTracker
import fr.quanevia.analytics.trackers.UnMuteVideoTracker
import fr.quanevia.analytics.trackers.WatchedTheWholeVideoTracker
import fr.quanevia.analytics.trackers.OpenHashtagTracker
import fr.quanevia.analytics.trackers.OpenReactionDetailTracker
import fr.quanevia.common.domain.model.FeedItem.Item
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.view.PostAudioView
import fr.quanevia.design.molecules.post.Post
import fr.quanevia.design.molecules.post.PostMedia
import fr.quanevia.design.molecules.post.Reacts
import fr.quanevia.design.molecules.post.TagHorizontalListView
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.PostRelative
import fr.quanevia.models.convertToSurveyViewModel
import fr.quanevia.models.items.Topic
import fr.quanevia.models.items.toReaction
import fr.quanevia.video.presentation.view.VideoPlayerView
import fr.quanevia.views.ScrollStateAware
import fr.quanevia.views.PlaybackState
import fr.quanevia.views.VideoPlayer
import post.detail.adapter.PostDetailAdapter
import java.util.Calendar

/**
 * When expanded is true, the post text is shown in full, the item-wide click is not installed,
 * relatives info appears in the header, and the more menu is hidden.
 */
class PostViewHolder(val binding: PostItemBinding, private val listener: PostDetailAdapter.PostListener, private val expanded: Boolean) : RecyclerView.ViewHolder(binding.root), KeyValueListener, VideoPlayer, ScrollStateAware
{

   // region View Holder
   private lateinit var data: Item

   // Each value selects one section for bindPartial to refresh without rebinding the whole card.
   enum class PayloadType
   {
      DATE, COMMENTS_COUNT, REACTIONS_CHANGED, SENSITIVE_ATTACHMENT, DESCRIPTION
   }

   fun bind(item: Item)
   {
      // Must come first, since every binder below reads data rather than taking the item as a
      // parameter.
      this.data = item
      bindHeader()
      bindDescription()
      bindMedia()
      bindSurvey()
      bindTags()
      bindReactions()
      // Only the collapsed card routes taps on the whole item to onItemClick; the expanded one
      // instead turns ellipsizing off.
      if (expanded)
         binding.root.text.setEllipsized(false)
      else
         itemView.setOnClickListener { onItemClick(it) }
   }
   // endregion

   // region Events

   private fun onItemClick(view: View)
   {
      listener.onPostReported(data)
   }
   // endregion

   // region UI

   private fun bindReactions()
   {
      // Actions
      val actionBar = binding.root.actionBar
      // Counts whose type is null are dropped before mapping, so they never reach the stats row.
      val reactsUi = data.reactionsCount?.filter { it.type != null }?.map { Reacts.ReactUi(it.type?.toReaction(), it.count) }
      actionBar.updateStats(reactsUi, data.commentsCount, data.reactionType?.toReaction())
      actionBar.comment.setOnClickListener { onCommentClick(it) }
      actionBar.like.setOnClickListener { onLikeClick(it) }
      // A popup on the like button also hides the tooltip as soon as it opens. The one on the
      // reacts row only forwards the pick. Both route through updateReaction, so picking the
      // current reaction does nothing.
      ReactionPopup(actionBar.like, object : ReactionPickListener {
         override fun onPopupShown()
         {
            hideReactionTooltip()
         }

         override fun onReactionPicked(reaction: ReactionType)
         {
            updateReaction(data, reaction)
         }
      })
      ReactionPopup(actionBar.reacts, object : ReactionPickListener {
         override fun onReactionPicked(reaction: ReactionType)
         {
            updateReaction(data, reaction)
         }
      })
      actionBar.reacts.setOnClickListener { onReactionsClick(it) }

      // Tooltip
      val reactionTooltip = binding.root.reactionTooltip
      // The flag is cleared by hideReactionTooltip, so once dismissed the tooltip is not animated
      // again when the same item is rebound.
      if (data.showReactionTooltip) {
         // Starting from zero scale and growing with an overshoot makes the tooltip pop in
         // slightly past full size before settling.
         reactionTooltip.setScaleX(0f)
         reactionTooltip.setScaleY(0f)
         reactionTooltip.setVisibility(View.VISIBLE)
         reactionTooltip
            .animate()
            .setListener(null)
            .scaleX(1f)
            .setListener(null)
            .scaleY(1f)
            .setInterpolator(OvershootInterpolator())
            .start()
      }
      else
         reactionTooltip.setVisibility(View.GONE)
   }

   private fun onCommentClick(view: View)
   {
      listener.onPostPinChanged(data, expanded)
   }

   private fun onLikeClick(view: View)
   {
      // A post that already has a reaction keeps it on a like tap; the current reaction is
      // reported as selected. Only a post with no reaction gets DEFAULT.
      if (data.reactionType != null) {
         hideReactionTooltip()
         data.reactionType?.toReaction()?.let { listener.onPostReactionSelected(data, it) }
      }
      else
         updateReaction(data, ReactionType.DEFAULT)
   }

   private fun onReactionsClick(view: View)
   {
      // The tracker is created before the empty check, so the tap is tracked even when no detail
      // is opened.
      OpenReactionDetailTracker(data.trackableData.trackingFrom, data)
      val reactions = data.reactionsCount
      if (reactions?.isNotEmpty() == true)
         listener.onPostCommentsExpanded(data.id, reactions)
   }

   // region Header

   private fun bindHeader()
   {
      val header = binding.root.header
      header.setExpanded(expanded)
      val user = UserSession.getInstance().user
      // The author's own posts use the session profile rather than the copy stored on the item.
      if (user != null && data.authorId == user.uid) {
         header.setPicture(user.picture, user.uid)
         header.setFirstName(user.firstName)
         header.setCertified(user.isCertified == true)
      }
      else {
         header.setPicture(data.picture, data.authorId)
         header.setFirstName(data.title?.trim() ?: "")
         header.setCertified(data.isCertified == true)
      }
      // Brand posts and items tracked as "testing" show the sponsored label in place of a date.
      // bindPartial's DATE case checks the same condition.
      if (data.isBrand == true || data.trackableData.trackingType == "testing") {
         header.setSponsored(R.string.CommonPostViewHolder_sponsored)
         header.setDate(null as String?)
      }
      else {
         header.setSponsored(null as String?)
         header.setDate(data.createdAt)
      }

      if (expanded) {
         val author = data.author
         val trying = author?.isTrying == true
         header.setInfo(buildRelativesInfo(trying, data.relatives))
      }

      header.setOnPictureOrFirstnameClickListener { onHeaderClick(it) }

      // The more menu appears only on someone else's non-brand, non-testing post, and only in the
      // collapsed card.
      val showMenu = data.authorId != UserSession.getInstance().user?.uid && !expanded &&
                     (data.isBrand != true) && data.trackableData.trackingType != "testing"
      header.setMoreButtonVisibility(showMenu)
      header.setMoreClickListener { onMoreClick(it) }
   }

   private fun onHeaderClick(view: View)
   {
      listener.onPostShared(data)
   }

   private fun onMoreClick(view: View)
   {
      val headerItems = ArrayList<OptionSheet.OptionItem>().apply {
         add(OptionSheet.OptionItem("\uD83D\uDC69", R.string.User_more_profile, onClick = {
            listener.onPostShared(data)
         }))
         add(OptionSheet.OptionItem("\uD83D\uDCAC", R.string.PostRowViewHolder_message, onClick = {
            val receiverId = data.authorId!!
            val receiver = ConversationUser(receiverId, data.title, picture = data.picture)
            listener.onMediaClicked(receiver, data.trackableData.trackingFrom.orEmpty())
         }))
         add(OptionSheet.OptionItem("\u26A0\uFE0F", R.string.CommonPostViewHolder_report_content, R.color.alert, onClick = {
            listener.onPostBookmarked(data)
         }))
         add(OptionSheet.OptionItem("\uD83D\uDCE2", R.string.CommonPostViewHolder_signal_author, R.color.alert, onClick = {
            listener.onPostAuthorClicked(data.authorId!!)
         }))
         add(OptionSheet.OptionItem("\uD83D\uDE45", R.string.PostRowViewHolder_options_delete, R.color.alert, onClick = {
            listener.onPostEdited(data)
         }))
      }
      OptionSheet.show(binding.root.context, headerItems)
   }

   // endregion

   // region Media

   private fun bindMedia()
   {
      // The sensitive flag is true only when the post has a sensitive attachment and the viewer is
      // not its author, so authors see their own media without the sensitive treatment.
      binding.root.media.applyAspectRatioText(data.contentPictureUrl(), data.videoUrl, data.aspectRatio, data.hasSensitiveAttachment == true && data.authorId != UserSession.getInstance().user?.uid, false, callback = object : PostMedia.PostMediaCallback {
         override fun onVolumeClick()
         {
            binding.root.media.videoView?.let { it as? VideoPlayerView }?.let {
               // Traced: at volume 1f the player is set to 0f, the view is marked muted, and
               // setAutoPlay(true) creates MuteVideoTracker. At any other volume it goes to 1f, is
               // marked unmuted, and UnMuteVideoTracker is created.
               val wasVolumeMuted = it.getPlayerVolume() == 1f
               it.setPlayerVolume(if (wasVolumeMuted) 0f else 1f)
               binding.root.media.setVolumeMuted(wasVolumeMuted)
               this@PostViewHolder.setAutoPlay(wasVolumeMuted)
               if (!wasVolumeMuted)
                  UnMuteVideoTracker(data.trackableData.trackingFrom, data)
            }
         }

         override fun onRevealClick()
         {
            listener.onPostHidden(data)
         }

         override fun onPictureClick()
         {
            if (expanded)
               listener.onPostCommentsOpened(data)
            else
               listener.onPostReported(data)
         }

         override fun onVideoClick()
         {
            if (expanded)
               listener.onVideoClicked(data)
            else
               listener.onPostReported(data)
         }

      })

      //region Audio
      data.audio?.let {
         // Views are cleared in both branches so a recycled holder never keeps another post's
         // audio view.
         binding.root.audio.removeAllViews()
         binding.root.audio.addView(PostAudioView(binding.root.context).apply { bindAudio(it) })
         binding.root.audio.visibility = View.VISIBLE
      } ?: run {
         binding.root.audio.removeAllViews()
         binding.root.audio.visibility = View.GONE
      }
      // endregion
   }
   // endregion

   // region Survey

   private fun bindSurvey()
   {
      val surveyContainer = binding.root.survey
      data.postSurvey?.let {
         surveyContainer.visibility = View.VISIBLE
         // This holder is passed as the listener, so an answer comes back through onEntryChanged.
         surveyContainer.bindSurvey(it.convertToSurveyViewModel(), this)
      } ?: run {
         surveyContainer.visibility = View.GONE
         surveyContainer.clearSurvey()
      }
   }
   // endregion

   // region Tags

   private fun bindTags()
   {
      val tagsContainer = binding.root.tags
      val topics = data.topics
      val stages = data.chosenMaternityStages
      // With neither topics nor stages, the container is hidden and cleared so a recycled card
      // shows no old tags.
      if (topics.isNullOrEmpty() && stages.isNullOrEmpty()) {
         tagsContainer.visibility = View.GONE
         tagsContainer.clearTags()
         return
      }
      tagsContainer.visibility = View.VISIBLE
      val tags = ArrayList<TagHorizontalListView.TagHorizontal>()
      if (!stages.isNullOrEmpty())
         // All chosen stages form a single tag whose identifier is the stage list itself; the
         // click handler below relies on that when it matches List.
         tags.add(TagHorizontalListView.TagHorizontal(describeStage(stages, tagsContainer.context), stages))
      if (!topics.isNullOrEmpty())
         // Each topic becomes its own tag, with the id taken from the hash of its uuid.
         tags.addAll(topics.map { TagHorizontalListView.TagHorizontal(it.name, it, id = it.uuid.hashCode()) })
      tagsContainer.bindTags(tags) { tag ->
         when (val tagData = tag.identifier) {
            is List<*> -> {
               val selectedStages = tagData.filterIsInstance<MaternityStageEntity>()
               if (selectedStages.isNotEmpty())
                  // On click, each stage is described on its own, so the listener gets one label
                  // per stage rather than the combined tag text.
                  listener.onTagsSelected(selectedStages.map { describeStage(listOf(it), binding.root.context) }, "post")
            }
            is Topic -> listener.onTopicClicked(tagData, "post")
         }
      }
   }

   // endregion

   // region Description

   private fun bindDescription()
   {
      // The cast holds because itemView is binding.root.
      val post = itemView as Post
      // A null or empty description hides the text view and leaves its old content in place.
      data.description?.takeIf { it.isNotEmpty() }?.let {
         post.text.visibility = View.VISIBLE
         val builder = SpannableStringBuilder(it)
         with(HashtagLinker) { builder.linkifyHashtags(post.context, { hashtag: String ->
            OpenHashtagTracker("post", hashtag)
            listener.onHashtagClicked(hashtag)
         }) }
         post.text.setText(builder)
         post.text.setOnClickListener { onTextClick(it) }
      }
      ?: run {
         post.text.visibility = View.GONE
      }
   }

   private fun onTextClick(view: View)
   {
      listener.onPostReported(data)
   }
   // endregion

   // endregion

   // region Implementation

   private fun buildRelativesInfo(trying: Boolean, relatives: List<PostRelative>?): String
   {
      val builder = StringBuilder()
      if (trying)
         // Traced: trying with one child of kind "child" and one of kind "unborn" gives the trying
         // text, a space, the child's emoji and age, a space, then the unborn's emoji and age.
         // Relatives of any other kind are skipped.
         builder.append(binding.root.resources.getString(R.string.MeView_trying))
      relatives?.let { list ->
         val relativesList = list.filter { it.kind == "unborn" || it.kind == "child" }
         relativesList.forEach { relative ->
            if (builder.isNotEmpty())
               builder.append(" ")
            builder.append("${relative.relativeEmoji} ${relative.age(binding.root.context)}")
         }
      }
      return builder.toString()
   }

   private fun hideReactionTooltip()
   {
      // Clearing the flag on the item, not just hiding the view, keeps a later bindReactions from
      // showing it again.
      data.showReactionTooltip = false
      binding.root.reactionTooltip.visibility = View.GONE
   }

   private val PostRelative.relativeEmoji: String
      get()
      {
         // A child born within the last 24 months is shown as a baby
         val twoYearsAgo = Calendar.getInstance().apply {
            add(Calendar.MONTH, -24)
         }
         return when {
            kind == "unborn" -> "\uD83E\uDD30"
            // birthdate is compared with the cutoff in seconds, so it must be a Unix time in
            // seconds. A child born 10 months ago passes; one born 30 months ago falls through to
            // the gender check.
            birthdate != null && birthdate!! > twoYearsAgo.timeInMillis / 1000 -> "👶"
            gender == "female" -> "👧"
            else -> "👦"
         }
      }

   private fun updateReaction(item: Item, type: ReactionType)
   {
      val previousType = item.reactionType?.toReaction()
      // Traced: with no reaction, previousType is null, so picking DEFAULT creates LikePostTracker
      // and calls onPostReactionChanged(item, DEFAULT, null). Picking the reaction already set
      // returns at once, with no tracking.
      if (type == previousType) return

      LikePostTracker(item.trackableData.trackingFrom, item, type)
      listener.onPostReactionChanged(item, type, previousType)
   }

   // endregion

   // region Callbacks

   override fun setAutoPlay(autoPlay: Boolean)
   {
      // Only a true value is tracked. onVolumeClick passes true exactly when it mutes.
      if (autoPlay)
         MuteVideoTracker(data.trackableData.trackingFrom, data)
   }

   override fun onOffsetChanged(offset: Int)
   {
      val reactionTooltip = binding.root.reactionTooltip
      if (reactionTooltip.visibility == View.VISIBLE)
         // Scrolling starts a fade to zero alpha after a 1000 ms delay, then fully hides the
         // tooltip and clears its flag on the item. It only starts while the tooltip is visible.
         reactionTooltip.animate().alpha(0f).setListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator)
            {
               hideReactionTooltip()
            }
         }).startDelay = 1000L
   }

   override fun onEntryChanged(surveyId: String, surveyPropositionId: String)
   {
      AnswerPostSurveyTracker(data.trackableData.trackingFrom, data)
      listener.onLinkClicked(surveyId, surveyPropositionId)
   }
   // endregion

   // region Object
   fun bindPartial(data: Item, payloads: MutableList<Any>)
   {
      this.data = data
      // An empty payload list means a full rebind. Otherwise each payload refreshes only its own
      // section, and duplicate payloads simply repeat that work.
      if (payloads.isEmpty())
         bind(data)
      else
         for (payload in payloads as List<PayloadType>) when (payload) {
            // Mirrors bindHeader: brand and testing posts show no date, so one is not set here.
            PayloadType.DATE             -> if (data.isBrand != true && data.trackableData.trackingType != "testing")
               binding.root.header.setDate(data.createdAt)
            PayloadType.COMMENTS_COUNT   -> binding.root.actionBar.setNbComments(data.commentsCount)
            PayloadType.REACTIONS_CHANGED -> bindReactions()
            PayloadType.SENSITIVE_ATTACHMENT -> bindMedia()
            PayloadType.DESCRIPTION       -> bindDescription()
         }
   }
   // endregion

   // region Identity
   override fun getId(): String
   {
      return data.id
   }
   // endregion

   // region Video Player

   override fun getVideoInfo(): VideoPlayer.VideoInfo?
   {
      // With no video URL there is nothing for the player to load. A missing watch time starts
      // playback at 0.
      data.videoUrl?.let { url ->
         return VideoPlayer.VideoInfo(url, data.videoWatchTime ?: 0, data.hasSensitiveAttachment == true)
      }
      return null
   }

   override fun getVideoContainer(): FrameLayout
   {
      return binding.root.media.videoFrame
   }

   override fun loadVideo(position: Long, duration: Long, state: PlaybackState)
   {
      binding.root.media.showVideo(data.videoUrl, data.contentPictureUrl())
      // Saves the position on the item before notifying, so a later getVideoInfo resumes from it.
      data.videoWatchTime = position
      // Traced: duration 30000 and position 30000 count as fully watched. A duration of 0 never
      // does, whatever the position.
      if (duration > 0 && position >= duration)
         WatchedTheWholeVideoTracker(data.trackableData.trackingFrom, data)
      listener.onPostRangeChanged(data, position, duration)
   }

   override fun release()
   {
      // Swapping back to the picture here and in pause frees the video surface for another holder.
      binding.root.media.showPicture(data.videoUrl, data.contentPictureUrl())
   }

   override fun setMuted(muted: Boolean)
   {
      // Picture-only posts ignore mute changes; play and setProgress use the same videoUrl check.
      if (data.videoUrl != null)
         binding.root.media.setVolumeMuted(muted)
   }
   // endregion

   // region Playback state
   override fun setProgress(returnedProgress: Long, duration: Long)
   {
      if (data.videoUrl != null)
         binding.root.media.showVideoFrame()
      listener.onPostRangeChanged(data, returnedProgress, duration)
   }

   override fun pause()
   {
      binding.root.media.showPicture(data.videoUrl, data.contentPictureUrl())
   }

   override fun play()
   {
      if (data.videoUrl != null)
         binding.root.media.fadeOutPicture()
   }

   override fun seekTo(position: Long)
   {
      listener.onPostViewsUpdated(data, position)
   }
   // endregion

   // region Watch time
   override fun setWatchTime(watchTime: Long)
   {
      // The position is stored on the item, like loadVideo does, so a later getVideoInfo resumes
      // from it.
      data.videoWatchTime = watchTime
      listener.onPostViewsUpdated(data, watchTime)
   }
   // endregion

   companion object
   {
      const val MAX_LINES = 8
   }
}
