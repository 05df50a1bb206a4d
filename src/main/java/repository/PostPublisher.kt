/*
 * Publishes a new post and reports the outcome on a channel. The flow runs as follows: show an
 * upload notification, upload any video and audio files to Firebase Storage, then send either a
 * plain body or a multipart request through the service. Finally it sends PostSuccess or
 * PostFailure to uploadEvents. The notification builder is held in progressBuilder, which three
 * places share: createProgressNotification sets it, the upload progress listener reads it, and
 * dismissReceiver clears it when the user dismisses the notification. createProgressNotification
 * registers that receiver, and both the failure path and showPostCreatedToast unregister it.
 */
package repository

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.R
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import concurrency.launchDetached
import crashreporting.CrashReporter
import repository.source.ChatRepositorySource
import post.repositories.CreatePostRepository
import fr.quanevia.analytics.trackers.CreatePostTracker
import fr.quanevia.common.data.model.body.toDataModel
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.Post
import fr.quanevia.models.SimpleClub
import fr.quanevia.models.UserSnapshot
import fr.quanevia.models.items.Topic
import fr.quanevia.models.toItem
import fr.quanevia.post.data.model.PostBody
import fr.quanevia.post.data.model.PostSurveyBody
import fr.quanevia.post.domain.model.PostResult
import fr.quanevia.post.domain.model.PostType
import fr.quanevia.post.presentation.detail.activity.PostDetailActivity
import fr.quanevia.ws.backend.ProgressRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONObject
import app.userdata.UserRepository
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PostPublisher(
    private val service: ChatRepositorySource,
    private val userRepository: UserRepository,
    private val context: Application
): CreatePostRepository {

    companion object {
        /**
         * The same id is used to create the channel in init and to build every notification, so
         * the two must stay equal.
         */
        private const val PROGRESS_CHANNEL_ID = "VIDEO_PROGRESS"
        /**
         * The delete intent's action and the receiver's IntentFilter both use this string, so a
         * dismissal only reaches dismissReceiver while they match.
         */
        private const val NOTIFICATION_DELETED_ACTION = "NOTIFICATION_DELETED_ACTION"
    }

    /**
     * This is null until createProgressNotification runs, and dismissReceiver sets it back to
     * null. While it is null, upload progress is not shown and showPostCreatedToast builds a fresh
     * builder.
     */
    private var progressBuilder: NotificationCompat.Builder? = null
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Each instance calls createNotificationChannel. Android accepts repeated creation with an
     * existing id and only refreshes the name and description.
     */
    init {
        val channelId = PROGRESS_CHANNEL_ID
        val name = context.getString(R.string.video_upload_notification_channel_name)
        val description = context.getString(R.string.video_upload_notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, name, importance)
        channel.description = description
        // Register the channel with the system.
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Channel() is a rendezvous channel with no buffer. Each send in createPost suspends until a
     * collector of getUploadEvents() receives the result.
     */
    private val uploadEvents: Channel<PostResult> = Channel()
    override fun getUploadEvents(): Channel<PostResult> = uploadEvents

    /**
     * The name serves as the cache file name, the form field name and the upload file name, so
     * "picture" becomes cacheDir/picture with field "picture".
     */
    private fun createPicturePart(name: String, pictureBitmap: Bitmap): MultipartBody.Part {
        val file: File = saveBitmapToCache(name, pictureBitmap)
        val reqFile: RequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(name, file.name, reqFile)
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 and writes it to cacheDir/name, replacing
     * earlier contents. If the stream cannot be opened or written, the error is only printed and
     * the empty or partial file is still returned.
     */
    private fun saveBitmapToCache(name: String, sourceBitmap: Bitmap): File {
        val imageFile = File(context.cacheDir, name)
        imageFile.createNewFile() //create empty file

        val bos = ByteArrayOutputStream()
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)
        val bitmapData = bos.toByteArray()

        // write the bytes in file
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(imageFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        try {
            fos?.write(bitmapData)
            fos?.flush()
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return imageFile
    }

    /**
     * Reuses the progress builder when one is still held, so the finished notification replaces
     * the progress notification under the same notificationId. Tapping it opens PostDetailActivity
     * for the new post.
     */
    private suspend fun showPostCreatedToast(post: Post, notificationId: Int) {
        val builder = progressBuilder
            ?: createProgressNotification()
        builder.setContentTitle(context.getString(R.string.post_created_noticaton_title))
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                0,
                PostDetailActivity.getIntent(context, post.toItem(), trackerVariant = "post created toast"),
                getPendingIntentFlags(),
            )
        )
        notificationManager.notify(notificationId, builder.build())
        // The notification stays visible for three seconds. createPost is suspended for that time,
        // so the success event is sent after the notification is removed.
        delay(3000)
        notificationManager.cancel(notificationId)
        unregisterDismissReceiver()
    }

    /**
     * Every PendingIntent here uses request code 0, so FLAG_UPDATE_CURRENT makes a later intent
     * replace the extras of the earlier one.
     */
    private fun getPendingIntentFlags(): Int {
        return PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }

    /**
     * Builds a new builder on each call and stores it in progressBuilder. It attaches a delete
     * intent that broadcasts NOTIFICATION_DELETED_ACTION, which lets a swipe-away clear the shared
     * builder.
     */
    private fun createProgressNotification(): NotificationCompat.Builder {
        val progressBuilder = NotificationCompat.Builder(context, PROGRESS_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_quanevia_notification)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDeleteIntent(
                PendingIntent.getBroadcast(
                    context, 0, Intent(NOTIFICATION_DELETED_ACTION), getPendingIntentFlags()
                )
            )
        // Any registration failure is swallowed. The only effect is that a dismissed notification
        // would go unnoticed and progress would keep being posted.
        try {
            context.registerReceiver(
                dismissReceiver,
                IntentFilter(NOTIFICATION_DELETED_ACTION)
            )
        } catch (e: Throwable) {
            // ignored
        }
        this.progressBuilder = progressBuilder
        return progressBuilder
    }

    /**
     * unregisterReceiver throws when the receiver is not registered. The catch makes it harmless
     * to call this on both the success and failure paths.
     */
    private fun unregisterDismissReceiver() {
        try {
            context.unregisterReceiver(dismissReceiver)
        } catch (e: Throwable) {
            // ignored
        }
    }

    /**
     * Clearing the builder stops the upload progress listener from re-posting a notification the
     * user has dismissed.
     */
    private val dismissReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            progressBuilder = null
        }
    }

    /**
     * Bridges the Firebase task callbacks into a suspend call. It resumes with the download URL on
     * success, or with an exception otherwise.
     */
    private suspend fun uploadMedia(type: String, video: String, notificationId: Int): Uri = suspendCoroutine { continuation ->
        // upload media to Firebase Storage
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.reference
        val firebaseUser = userRepository.getUser()
        val userId: String? = firebaseUser?.uid
        // Despite the name, this holds milliseconds, which keeps object names distinct between
        // uploads.
        val seconds = System.currentTimeMillis()
        // The object path is type/userId + millis + the path from its first dot on. For example,
        // "videos", uid "u1", 1000 and "/x/clip.mp4" give "videos/u11000.mp4". A path without a
        // dot makes substring(-1) throw, which ends in createPost's failure path.
        val ref = storageRef.child(
            "$type/$userId$seconds${video.substring(
                video.indexOf(
                    "."
                )
            )}"
        )
        val uploadTask = ref.putFile(Uri.fromFile(File(video)))
        // Byte counts are narrowed to Int and passed as max and progress. Nothing is shown when
        // the builder has been cleared by a dismissal.
        uploadTask.addOnProgressListener { taskSnapshot ->
            progressBuilder?.let { builder ->
                builder.setProgress(
                    taskSnapshot.totalByteCount.toInt(),
                    taskSnapshot.bytesTransferred.toInt(),
                    false
                )
                notificationManager.notify(notificationId, builder.build())
            }
        }
        // Rethrowing the upload error makes the chained task fail. Only a successful upload goes
        // on to request the download URL.
        uploadTask.continueWithTask { task ->
            if (!task.isSuccessful) {
                task.exception?.let { throw it }
            }
            ref.downloadUrl
        }.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                continuation.resume(task.result)
            } else {
                // Every failure is reported with the same generic message, and the underlying
                // Firebase exception is not attached.
                continuation.resumeWithException(Throwable("Error upload video"))
            }
        }
    }

    /**
     * Creates the post and sends the result to the upload events channel
     */
     override suspend fun createPost(
        title: String?,
        photoUrl: String?,
        newVideoUrl: String?,
        newAudioUrl: String?,
        audioDuration: Long?,
        postType: PostType?,
        club: SimpleClub?,
        isVisibleOnMoodle: Boolean,
        questions: List<String>?,
        topics: List<Topic>?,
        stages: List<MaternityStageEntity>?,
        isWarnNoMedical: Boolean,
        hasSensitiveAttachment: Boolean?,
        parentId: String?,
        parentType: String?
    ) {
       // The current time truncated to Int identifies the progress, success and cancellation of
       // the same notification.
       val notificationId: Int = System.currentTimeMillis().toInt()
        // An empty topic list is treated like null, so no topic field is sent.
        val localTopics = if (!topics.isNullOrEmpty()) topics.map { it.uuid } else null
        // Each maternity stage subtype is mapped by its own toDataModel overload.
        val localStages = stages?.map { it.let {
            when(it){
                is MaternityStageEntity.MaternityStageChildEntity -> it.toDataModel()
                is MaternityStageEntity.MaternityStagePregnancyEntity -> it.toDataModel()
                is MaternityStageEntity.MaternityStageTryingEntity -> it.toDataModel()
            }
        } }
        val hasAVideo = newVideoUrl != null
        val post: Post = try {
            // With isWarnNoMedical set, no progress notification is posted here, and later no
            // success notification is shown.
            if (!isWarnNoMedical) {
                notificationManager.notify(
                    notificationId,
                    createProgressNotification().apply {
                        setContentTitle(
                            context.getString(
                                if (hasAVideo) R.string.video_upload_in_progress
                                else R.string.post_upload_in_progress
                            )
                        )
                        if (hasAVideo) {
                            // Shows an empty bar with max 1 until the first upload progress
                            // callback replaces both values.
                            setProgress(1, 0, false)
                        }
                    }.build()
                )
            }

            // With no photo, video or audio, the post goes out as a plain PostBody. The type is
            // "club" whenever a club is given, otherwise postType's value or "".
            if (photoUrl == null && newVideoUrl == null && newAudioUrl == null) {
                service.createPost(
                    PostBody(
                        title = title ?: "",
                        postType = if (club == null) postType?.value ?: "" else "club",
                        clubUuid = club?.uuid,
                        topics = localTopics,
                        maternityStage = localStages,
                        survey = questions?.let { PostSurveyBody(it) },
                        parentId = parentId,
                        parentType = parentType,
                    )
                )
            } else {
                // Upload video and audio to Firebase
                var postVideoUrl: Uri? = null
                // Video and audio upload one after the other, and both update the same
                // notification's progress.
                if (newVideoUrl != null) {
                    postVideoUrl = uploadMedia("videos", newVideoUrl, notificationId)
                }
                var postAudioUrl: Uri? = null
                if (newAudioUrl != null) {
                    postAudioUrl = uploadMedia("audios", newAudioUrl, notificationId)
                }

                var bitmap: Bitmap? = null
                // A frame of the video is decoded for the picture part. submit().get() blocks the
                // current thread until Glide finishes.
                if (newVideoUrl != null) {
                    bitmap = getBitmap(newVideoUrl)
                }

                service.createPostWithMedia(
                    MultipartBody.Part.createFormData("description", title ?: ""),
                    MultipartBody.Part.createFormData("radius", if (club == null) postType?.value ?: "" else "club"),
                    if (club?.uuid != null) MultipartBody.Part.createFormData("club_id", club.uuid) else null,
                    questions?.let {
                        MultipartBody.Part.createFormData(
                            "post_survey",
                            JSONObject().apply { put("post_survey_propositions", JSONArray(it)) }.toString()
                        )
                    },
                    localTopics?.let { MultipartBody.Part.createFormData("topic_ids", JSONArray(it).toString()) },
                    localStages?.let {
                        MultipartBody.Part.createFormData("chosen_maternity_stages", Gson().toJson(it).toString())
                    },
                    postVideoUrl?.let { MultipartBody.Part.createFormData("video_url", it.toString()) },
                    postAudioUrl?.let { MultipartBody.Part.createFormData("audio_url", it.toString()) },
                    audioDuration?.let { MultipartBody.Part.createFormData("audio_duration", it.toString()) },
                    when {
                        // An explicit photo takes precedence, so a video thumbnail is sent only
                        // when photoUrl is null.
                        photoUrl != null -> MultipartBody.Part.createFormData(
                            "picture",
                            "picture",
                            ProgressRequestBody(Uri.parse(photoUrl), null)
                        )
                        bitmap != null -> createPicturePart("picture", bitmap)
                        else -> null
                    },
                    hasSensitiveAttachment?.let {
                        MultipartBody.Part.createFormData("has_sensitive_attachment", it.toString())
                    },
                    parentId?.let { MultipartBody.Part.createFormData("parent_id", it) },
                    parentType?.let { MultipartBody.Part.createFormData("parent_type", it) },
                )
            }
        } catch (throwable: Throwable) {
            // Every error before the post exists ends here: it is recorded, the notification is
            // removed, the receiver is released, and a PostFailure carrying all the original
            // inputs is sent.
            CrashReporter.recordException(throwable)
            notificationManager.cancel(notificationId)
            unregisterDismissReceiver()
            getUploadEvents().send(
                PostResult.PostFailure(throwable,
                    title,
                    photoUrl,
                    newVideoUrl,
                    newAudioUrl,
                    audioDuration,
                    postType,
                    club,
                    questions,
                    topics,
                    stages,
                    isVisibleOnMoodle,
                    isWarnNoMedical,
                    hasSensitiveAttachment,
                    parentId,
                    parentType
                )
            )
            return
        }

        // The author snapshot is filled from the current user. Its fields stay null when no user
        // is available.
        val user = userRepository.getUser()
        post.author = UserSnapshot().apply {
            uuid = user?.uid
            createdAt = user?.createdAt
            isTrying = user?.isTrying
        }
        try {
            // The tracker label is "group" for a club with a uuid. The content list keeps a fixed
            // order, so a photo with text gives ["picture", "text"].
            CreatePostTracker(
                if (club?.uuid != null) "group" else postType?.tracker,
                title,
                post.id,
                photoUrl != null,
                newVideoUrl != null,
                newAudioUrl != null,
                isWarnNoMedical,
                club?.uuid,
                club?.name,
                topics,
                mutableListOf<String>().apply {
                    if (questions != null) add("survey")
                    if (newVideoUrl != null) add("video")
                    if (newAudioUrl != null) add("audio")
                    if (photoUrl != null) add("picture")
                    if (!title.isNullOrEmpty()) add("text")
                }
            )
            if (!isWarnNoMedical) {
                showPostCreatedToast(post, notificationId)
            }
            // The user refresh runs detached on the IO dispatcher and is not awaited.
            launchDetached(Dispatchers.IO) { userRepository.refreshUser() }
            // This sits inside the same try as the tracker and the notification, so any throw
            // above skips the success event and is silently dropped.
            getUploadEvents().send(PostResult.PostSuccess(post))
        } catch (throwable: Throwable) {
            // failures after the post was created are ignored
        }
    }

    /**
     * Loads the given path or URL as a bitmap synchronously. It throws if Glide cannot load it,
     * which sends createPost to its failure path.
     */
    private fun getBitmap(it: String): Bitmap =
        Glide.with(context)
            .asBitmap()
            .load(it)
            .submit()
            .get()


}
