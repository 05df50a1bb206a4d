/*
 * Holds the draft of a post being composed and turns it into a UI model and a submission. One
 * MutableStateFlow of PostModel, seeded from CreatePostParams, is replaced through copy by each
 * setter. postView maps every new value to a PostView, and submitPost reads the current value to
 * call createPostUseCase. The topic and message are read straight from params, not from the state.
 */
package createpost.topicsearch

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.session.UserSession
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.usecase.PremiumStatusUseCase
import fr.quanevia.models.SimpleClub
import fr.quanevia.models.items.Topic
import fr.quanevia.post.domain.model.PostType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import post.usecases.CreatePostUseCase

internal class CreatePostViewModel(
  private val createPostUseCase: CreatePostUseCase,
  private val countryCodeUseCase: PremiumStatusUseCase,
  private val userSession: UserSession,
  private val params: CreatePostParams
) : ViewModel() {

  /**
   * With neither a club nor a target in params, the draft defaults to COMMUNITY.
   */
  private val state = MutableStateFlow(
    PostModel(
      // A post inside a club has no target
      if (params.club == null) params.target ?: PostType.COMMUNITY else null,
      params.club,
      params.imageUrl,
      params.videoUri,
      surveyList = params.surveyList,
      isGallery = params.isGallery,
      blurContent = false,
      parentType = params.parentType,
      parentId = params.parentId
    ))

  val target: PostType?
    get() = state.value.target

  val topic: Topic?
    get() = params.topic

  val user
    get() = userSession.user

  val club
    get() = state.value.club

  /**
   * Re-emits on each state replacement. The club name feeds targetText and the club picture feeds
   * targetIconUrl, while the target supplies the title and icon resources. Stages are not shown.
   */
  val postView: Flow<PostView> = state.map {
    PostView(
      it.isGallery,
      it.club?.name,
      it.target?.title,
      it.target?.icon,
      it.club?.picture,
      it.pictureUri,
      it.videoUri,
      it.audioUri,
      it.audioDuration,
      it.audioWaveform,
      it.surveyList,
      it.blurContent,
      it.parentId,
      it.parentType
    )
  }

  val isCountryCodeAvailable: Boolean
    get() = countryCodeUseCase.isCountrySet()

  /**
   * Returns the message once: it clears the field in params, so a second call yields null.
   */
  fun consumeMessage(): String? = params.message.also { params.message = null }

  /**
   * An empty string counts as no picture here, while submitPost tests only for null.
   */
  fun hasPicture(): Boolean = !state.value.pictureUri.isNullOrEmpty()

  fun hasVideo(): Boolean = !state.value.videoUri.isNullOrEmpty()

  /**
   * Club choice is open only while no club is set and the target is not FOLLOWERS.
   */
  fun canSelectClub() = state.value.club == null
      && state.value.target != PostType.FOLLOWERS

  /**
   * Clears media and blur but leaves target, club, stages, survey list and parent untouched.
   */
  fun reset() {
    state.value =
      state.value.copy(pictureUri = null, audioUri = null, audioDuration = null, videoUri = null, blurContent = false)
  }

  /**
   * All three audio fields are replaced together, so omitted arguments become null.
   */
  fun setAudio(uri: String?, duration: Long? = null, audioWaveform: List<Float>? = null) {
    state.value = state.value.copy(audioUri = uri, audioDuration = duration, audioWaveform = audioWaveform)
  }

  fun setBlurContent(value: Boolean) {
    state.value = state.value.copy(blurContent = value)
  }

  fun setPictureUri(uri: String?) {
    state.value = state.value.copy(pictureUri = uri)
  }

  /**
   * A null array clears the stages.
   */
  fun setStages(stages: Array<MaternityStageEntity>?) {
    state.value = state.value.copy(stages = stages?.toList())
  }

  /**
   * Both values are always overwritten, so passing null for one clears it.
   */
  fun setTargetAndClub(target: PostType?, club: SimpleClub?) {
    state.value = state.value.copy(target = target, club = club)
  }

  fun setVideoUri(uri: String?) {
    state.value = state.value.copy(videoUri = uri)
  }

  fun submitPost(
    text: String?,
    questions: List<String>?,
    topics: List<Topic>?,
    hasSensitiveAttachment: Boolean,
  ) {
    // The sensitivity flag is sent only when a picture or video is set. For an audio-only post,
    // true becomes null.
    createPostUseCase.createPost(
      text,
      state.value.pictureUri,
      state.value.videoUri,
      state.value.audioUri,
      state.value.audioDuration,
      state.value.target,
      state.value.club,
      state.value.isGallery,
      questions,
      topics,
      state.value.stages,
      false,
      hasSensitiveAttachment.takeIf { state.value.pictureUri != null || state.value.videoUri != null },
      state.value.parentId,
      state.value.parentType
    )
  }

  /**
   * message is var so consumeMessage can clear it. imageUrl seeds the draft's pictureUri.
   */
  data class CreatePostParams(
    val isGallery: Boolean,
    val topic: Topic?,
    var message: String?,
    var imageUrl: String?,
    val videoUri: String?,
    val surveyList: List<String>?,
    val club: SimpleClub?,
    val target: PostType? = null,
    val parentId: String? = null,
    val parentType: String? = null
  )

  /**
   * A snapshot for the screen, and the resource fields hold Android resource ids.
   */
  data class PostView(
    val isGallery: Boolean,
    val targetText: String?,
    @StringRes val targetTextResource: Int?,
    @DrawableRes val targetIcon: Int?,
    val targetIconUrl: String?,
    var pictureUri: String?,
    var videoUri: String?,
    var audioUri: String?,
    var audioDuration: Long?,
    var audioWaveform: List<Any?>?,
    val surveyList: List<String>?,
    var blurContent: Boolean,
    var parentId: String?,
    var parentType: String?
  )

  /**
   * Setters replace the whole instance with copy; changing a var in place would keep the same
   * value in the StateFlow and postView would not re-emit.
   */
  private data class PostModel(
    var target: PostType? = null,
    var club: SimpleClub? = null,
    var pictureUri: String? = null,
    var videoUri: String? = null,
    var audioUri: String? = null,
    var audioDuration: Long? = null,
    var audioWaveform: List<Float>? = null,
    var surveyList: List<String>? = null,
    val isGallery: Boolean,
    val stages: List<MaternityStageEntity>? = null,
    var blurContent: Boolean,
    var parentId: String?,
    var parentType: String?,
  )
}
