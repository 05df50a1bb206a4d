/*
 * Binds one comment row of a post detail list: the author name and avatar, an optional attached
 * picture, text with tappable mentions and hashtags, the elapsed time and a reaction summary. Taps
 * are forwarded to the two adapter listeners. bind stores the comment, post and tracking source in
 * fields and then runs every bind step. updateDate, updateReactions and bindContentText later
 * replace the comment and refresh only their own part. Click handlers registered in init read the
 * comment field at tap time, so bind must run before any tap reaches a field that is still unset.
 */
package app.comment

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import chat.model.ConversationUser

import app.binding2.PostReactsBinding

import app.extensions.HashtagLinker.linkifyHashtags
import app.extensions.MentionHighlighter.highlightMentions
import app.extensions.loadImageWithTag
import app.extensions.setSize

import app.format.DurationFormatter

import fr.quanevia.analytics.trackers.LikeCommentTracker
import fr.quanevia.analytics.trackers.OpenCommentReactionDetailTracker
import fr.quanevia.analytics.trackers.OpenHashtagTracker
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.design.molecules.post.Reacts
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.Comment
import fr.quanevia.models.items.toReaction

import app.options.OptionSheet

import post.detail.adapter.PostDetailAdapter

import app.reactions.ReactionPickListener
import app.reactions.ReactionPopup

import app.resources.ColorResources
import app.resources.ResourceIds

import app.session.UserSession

import ui.loadProfilePic

class CommentViewHolder(
  private val binding: PostReactsBinding,
  private val listener: PostDetailAdapter.PostDetailListener,
  private val postListener: PostDetailAdapter.PostListener,
) : RecyclerView.ViewHolder(binding.root) {
  
  /**
   * Set by bind and replaced by each partial update; being lateinit, reading it before the first
   * bind throws.
   */
  private lateinit var comment: Comment
  private lateinit var post: FeedItem.Item
  /**
   * Handed to the like and reaction-detail trackers; it may stay null.
   */
  private var trackingSource: String? = null


  /**
   * Registered once per holder rather than per bind; each lambda reads the comment field when
   * tapped, so a recycled holder acts on whatever it was last bound to.
   */
  init {
    binding.footerText.setOnClickListener { openUserProfile(comment.userId) }
    binding.imageSecond.setOnClickListener { openUserProfile(comment.userId) }
    binding.imageFirst.setOnClickListener { showOptionsMenu() }
    binding.imageThird.setOnClickListener { onReply() }
    binding.textFourth.setOnClickListener { onCommentAction() }
  }
  
  private fun bindAll() {
    bindAuthor()
    bindCertifiedAndPicture()
    bindContent()
    bindDate()
    bindReactions()
    
    // Highlight the comment only once
    if (comment.blink) {
      // The flag is cleared on the model before animating, so rebinding the same comment after
      // scrolling does not replay the highlight.
      comment.blink = false
      playBlinkAnimation()
    }
  }
  
  private fun bindDate() {
    bindDateText()
  }
  
  private fun bindCertifiedAndPicture() {
    // userIsCertified is nullable, so comparing with true treats null as not certified.
    binding.imageFourth.visibility = if (comment.userIsCertified == true) View.VISIBLE else View.GONE
    
    // A null or empty picture hides the image and skips loading.
    if (TextUtils.isEmpty(comment.picture)) {
      binding.imageThird.visibility = View.GONE
      return
    }
    
    // Converts 16dp with the system display metrics and truncates; at density 2.0 that is 32
    // pixels.
    val size = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      16f,
      Resources.getSystem().displayMetrics
    ).toInt()
    binding.imageThird.loadImageWithTag(
      comment.picture,
      size
    )
    binding.imageThird.visibility = View.VISIBLE
  }
  
  private fun bindReactions() {
    bindReactionSummary()
    // Re-set on every bind. With a reaction already present, the tap reports that current reaction
    // to the listener; with none, the default reaction goes through sendReaction.
    binding.textThird.setOnClickListener {
      val current = comment.reactionType
      if (current != null) {
        listener.onCommentReactionSelected(comment, current.toReaction())
        return@setOnClickListener
      }
      
      sendReaction(ReactionType.DEFAULT)
    }
    
    ReactionPopup(binding.textThird, object : ReactionPickListener {
      override fun onReactionPicked(reaction: ReactionType) {
        sendReaction(reaction)
      }
    })
    
    ReactionPopup(binding.reacts, object : ReactionPickListener {
      override fun onReactionPicked(reaction: ReactionType) {
        sendReaction(reaction)
      }
    })
    
    // Creates the detail tracker with the current source, post and comment before passing the
    // comment id and its per-type counts to the listener.
    binding.reacts.setOnClickListener {
      OpenCommentReactionDetailTracker(trackingSource, post, comment)
      listener.onMoreCommentsRequested(comment.id, comment.reactionsCount)
    }
  }
  
  private fun bindAuthor() {
    val user = UserSession.getUser()
    // For the signed-in user's own comment, the session's first name and picture are shown instead
    // of the values stored on the comment.
    if (user != null && comment.userId == user.uid) {
      binding.footerText.text = user.firstName
      binding.imageSecond.loadProfilePic(
        user.picture,
        user.uid
      )
    } else {
      binding.footerText.text = comment.name
      binding.imageSecond.loadProfilePic(
        comment.userPicture,
        comment.userId
      )
    }
    // Shown only when the comment's author also wrote the post.
    binding.textFirst.visibility = if (comment.userId == post.authorId) View.VISIBLE else View.GONE
  }

  /**
   * After a 300 ms start delay, anim2 fades the card from its background to the highlight color
   * over 300 ms, then anim1 fades it back over 300 ms, so the card is restored 900 ms after start.
   */
  private fun playBlinkAnimation() {
    val pinkColor = Color.parseColor("#1AFF8596")
    val whiteColor = ContextCompat.getColor(itemView.context, ColorResources.cardBackground)

    val anim1 =
      ValueAnimator.ofObject(ArgbEvaluator(), pinkColor, whiteColor).apply {
        duration = 300
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { animator -> binding.card.setCardBackgroundColor(animator.animatedValue as Int) }
      }

    val anim2 =
      ValueAnimator.ofObject(ArgbEvaluator(), whiteColor, pinkColor).apply {
        duration = 300
        interpolator = DecelerateInterpolator()
        addUpdateListener { animator -> binding.card.setCardBackgroundColor(animator.animatedValue as Int) }
      }

    AnimatorSet().apply {
      playSequentially(anim2, anim1)
      startDelay = 300
      start()
    }
  }
  
  private fun showOptionsMenu() {
    // Both flags compare against the session uid looked up at tap time, not at bind time.
    val isAuthor = comment.userId == UserSession.getUser()?.uid
    val isPostAuthor = post.authorId == UserSession.getUser()?.uid
    val options = mutableListOf<OptionSheet.OptionItem>()

    // The comment's author gets only the edit entry here; anyone else gets the profile, message,
    // two report and block entries.
    if (isAuthor) {
      options.add(OptionSheet.OptionItem("\u270f\ufe0f", ResourceIds.optionEdit) { listener.onCommentLongClicked(comment) })
    } else {
      options.add(OptionSheet.OptionItem("👩", ResourceIds.optionProfile) {
        comment.userId?.let { listener.onUserProfileClicked(it) }
      })

      options.add(OptionSheet.OptionItem("💬", ResourceIds.optionMessage) {
        // A conversation user is built only when the comment has an author id; with a null id this
        // entry does nothing.
        val user = comment.userId?.let {
          ConversationUser(
            it,
            comment.firstname,
            comment.username,
            comment.userPicture
          )
        }

        user?.let {
          postListener.onMediaClicked(it, post.trackableData.trackingFrom.orEmpty())
        }
      })

      options.add(OptionSheet.OptionItem("\u26a0\ufe0f", ResourceIds.optionReportComment, ColorResources.destructiveOption) {
        listener.onPostCommentClicked(post, comment)
      })

      options.add(OptionSheet.OptionItem("📢", ResourceIds.optionReportUser, ColorResources.destructiveOption) {
        comment.userId?.let { postListener.onPostAuthorClicked(it) }
      })

      options.add(OptionSheet.OptionItem("🙅", ResourceIds.optionBlockUser, ColorResources.destructiveOption) {
        listener.onCommentReported(comment)
      })
    }

    // The comment author, the post author and club admins may delete the comment
    if (isAuthor || isPostAuthor || post.isClubAdmin) {
      // Appended after the role-specific entries, so when present it is the last option in the
      // list.
      options.add(OptionSheet.OptionItem("\ud83d\uddd1\ufe0f\ufe0f", ResourceIds.optionDelete, ColorResources.destructiveOption) {
        listener.onCommentLiked(comment)
      })
    }

    OptionSheet.show(binding.root.context, options)
  }
  
  private fun onReply() {
    listener.onCommentEditClicked(comment)
  }
  
  private fun sendReaction(reaction: ReactionType) {
    val current = comment.reactionType?.toReaction()
    // Picking the reaction already set returns before tracking or notifying, so repeated picks
    // produce no duplicate change events.
    if (reaction == current) return
    
    LikeCommentTracker(trackingSource, post, comment, reaction)
    // The previous reaction is passed too, null when the comment had none.
    listener.onCommentReactionChanged(comment, reaction, current)
  }
  
  private fun onCommentAction() {
    listener.onCommentMenuClicked(comment)
  }
  
  fun openUserProfile(userId: String?) {
    // A comment without an author id makes the name and avatar taps do nothing.
    if (userId == null) return
    listener.onUserProfileClicked(userId)
  }

  private fun bindContent() {
    // Null or empty content hides the text view; otherwise the view is made visible before its
    // spans are built.
    if (TextUtils.isEmpty(comment.content)) {
      binding.textSecond.visibility = View.GONE
      return
    }
    
    binding.textSecond.visibility = View.VISIBLE
    bindContentText(comment)
  }
  
  /**
   * Also callable alone to refresh only the text; it replaces the stored comment, so later taps
   * act on the new one.
   */
  fun bindContentText(comment: Comment) {
    this.comment = comment
    // Without this movement method the mention and hashtag spans would not receive taps.
    binding.textSecond.movementMethod = LinkMovementMethod.getInstance()
    // Mention spans are built first, hashtag spans are added to the same builder, and the text is
    // assigned only after both.
    val builder = comment.content.highlightMentions(
      binding.textSecond.context,
      onUserTagClick = { userId ->
        postListener.onPostDeleted(userId)
      })
    // Adds hashtag spans to the builder in place
    builder.linkifyHashtags(
      context = binding.textSecond.context,
      onHashtagClick = { hashtag ->
        OpenHashtagTracker("comment", hashtag)
        listener.onAuthorClicked(hashtag)
      }
    )
    binding.textSecond.text = builder
  }
  /**
   * Refreshes only the elapsed-time label, leaving the rest of the row untouched.
   */
  fun updateDate(comment: Comment) {
    this.comment = comment
    bindDateText()
  }

  private fun bindDateText() {
    // A null from the formatter shows an empty label.
    val time = DurationFormatter.formatElapsedDuration(binding.root.context, comment.createdAt) ?: ""
    binding.countText.text = time
  }

  private fun bindReactionSummary() {
    val reaction = comment.reactionType?.toReaction()
    // With no reaction, both the label and its color fall back to the default like resources.
    binding.textThird.setText(reaction?.text ?: ResourceIds.likeLabel)
    binding.textThird.setTextColor(ContextCompat.getColor(binding.root.context, reaction?.textColor ?: ColorResources.likeDefaultText))
    val counts = comment.reactionsCount
    // A null or empty count list hides the summary; the list is still mapped and passed on, and
    // null stays null.
    binding.reacts.visibility = if (counts.isNullOrEmpty()) View.GONE else View.VISIBLE
    binding.reacts.setReacts(counts?.map {
      Reacts.ReactUi(
        it.type?.toReaction(),
        it.count
      )
    })
  }
  /**
   * Updates the reaction label and counts only; the tap handlers see the new comment because they
   * read the field.
   */
  fun updateReactions(comment: Comment) {
    this.comment = comment
    bindReactionSummary()
  }
  
  fun bind(comment: Comment, post: FeedItem.Item, trackingSource: String?, reply: Boolean) {
    // Assigned before bindAll because every bind step reads these fields.
    this.comment = comment
    this.post = post
    this.trackingSource = trackingSource
    bindAll()

    // Left padding indents replies, 80dp against 20dp for top-level comments, with 8dp top and
    // bottom and 20dp right; at density 3.0 the left inset is 240 versus 60 pixels.
    binding.container.setPadding(
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        if (reply) 80f else 20f,
        Resources.getSystem().displayMetrics
      ).toInt(),
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        8f,
        Resources.getSystem().displayMetrics
      ).toInt(),
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20f,
        Resources.getSystem().displayMetrics
      ).toInt(),
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        8f,
        Resources.getSystem().displayMetrics
      ).toInt()
    )
    
    
    // Both branches set the avatar size, 24dp square for replies and 34dp otherwise, so a holder
    // recycled between the two kinds never keeps the other's size.
    if (reply) {
      binding.imageSecond.setSize(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        24f,
        Resources.getSystem().displayMetrics
      ).toInt(), TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        24f,
        Resources.getSystem().displayMetrics
      ).toInt())
    } else {
      binding.imageSecond.setSize(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        34f,
        Resources.getSystem().displayMetrics
      ).toInt(), TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        34f,
        Resources.getSystem().displayMetrics
      ).toInt())
    }
  }
}
