/*
 * Describes a user account as received from the server and carries it between Android components.
 * Gson fills the constructor properties from the JSON keys named by @SerializedName. The class
 * then offers derived checks (access to private information, follow or block state, current user,
 * newness) and maps the trying stages to domain entities. writeToParcel and the CREATOR companion
 * form a pair: one writes every property in a fixed order and the other reads them back in that
 * same order, so the two must change together.
 */
package fr.quanevia.common.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.response.MaternityStageDataResponse.Companion.toEntity
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.Picture
import fr.quanevia.models.items.Topic
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.DateUtils
import java.io.Serializable

@Keep
data class User @JvmOverloads constructor(
        @JvmField
        @SerializedName(value = "uuid", alternate = ["id"])
        @Expose
        val uid: String = "",
        @JvmField
        @Expose
        @SerializedName(value = "first_name")
        val firstName: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "last_name")
        val lastName: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "email")
        val email: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "username")
        val userName: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "is_certified")
        val isCertified: Boolean? = null,
        @JvmField
        @Expose
        @SerializedName(value = "picture_url")
        val picture: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "lat")
        val latitude: Double? = null,
        @JvmField
        @Expose
        @SerializedName(value = "lng")
        val longitude: Double? = null,
        @JvmField
        @Expose
        @SerializedName(value = "home_lat")
        val homeLat: Double? = null,
        @JvmField
        @Expose
        @SerializedName(value = "home_lng")
        val homeLng: Double? = null,
        @JvmField
        @Expose
        @SerializedName(value = "level")
        val level: Int? = null,
        @JvmField
        val facebookId: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "channel")
        val channel: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "created_at")
        val createdAt: Long? = null,
        @JvmField
        @Expose
        @SerializedName(value = "birthday")
        val birthday: Long? = null,
        @JvmField
        @Expose
        @SerializedName(value = "city")
        val city: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "country_code")
        val countryCode: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "post_code")
        val postalCode: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "due_date")
        val dueDate: Long? = null,
        @JvmField
        @Expose
        @SerializedName(value = "likes_count")
        val likesCount: Int? = null,
        @JvmField
        @Expose
        @SerializedName(value = "posts_count")
        val postsCount: Int? = 0,
        @JvmField
        @Expose
        @SerializedName(value = "interactions_count")
        val interactionsCount: Int? = null,
        @JvmField
        @Expose
        @SerializedName(value = "comments_count")
        val commentsCount: Int? = 0,
        @JvmField
        @Expose
        @SerializedName(value = "followed_count")
        val followedCount: Int? = null,
        @JvmField
        @Expose
        @SerializedName(value = "followers_count")
        val followersCount: Int? = null,
        @JvmField
        @Expose
        @SerializedName(value = "pictures_count")
        val picturesCount: Int? = null,
        @JvmField
        @Expose
        @SerializedName(value = "reported_count")
        val reportedCount: Int? = null,
        @JvmField
        @Expose
        @SerializedName(value = "relatives_count")
        val relativesCount: Int? = null,
        @JvmField
        @Expose
        @SerializedName(value = "reports_count")
        val reportsCount: Int? = null,
        @JvmField
        @Expose
        @SerializedName(value = "has_profile_picture")
        val hasProfilePicture: Boolean? = null,
        @JvmField
        @Expose
        @SerializedName(value = "game_level_id")
        val gameLevelId: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "status")
        var status: Status? = null,
        @JvmField
        @Expose
        @SerializedName(value = "is_trying")
        val isTrying: Boolean? = null,
        @JvmField
        @Expose
        @SerializedName(value = "trying_stages")
        val tryingStages: List<MaternityStageDataResponse>? = null,
        @JvmField
        @Expose
        @SerializedName(value = "trying_stages_for_analytics")
        val tryingStagesForAnalytics: List<String>? = null,
        @JvmField
        @Expose
        @SerializedName(value = "private")
        val isPrivate: Boolean? = null,
        @Expose
        @SerializedName(value = "is_brand")
        private val isBrand: Boolean? = null,
        @JvmField
        @Expose
        @SerializedName(value = "is_live")
        val isLive: Boolean? = null,
        @JvmField
        @Expose
        @SerializedName(value = "profile_pictures")
        val profilePictures: ArrayList<Picture>? = null,
        @JvmField
        @Expose
        @SerializedName(value = "brand_logo")
        val brandLogo: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "brand_background")
        val brandBackground: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "brand_about_picture")
        val aboutPicture: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "brand_about_title")
        val aboutTitle: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "brand_about_text")
        val aboutText: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "address")
        val address: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "description")
        val bio: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "advertising_id")
        val advertisingId: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "push_opt_in")
        val pushOptIn: Boolean? = null,
        @JvmField
        @Expose
        @SerializedName(value = "has_followed")
        var hasFollowed: Boolean = true,
        @JvmField
        @Expose
        @SerializedName(value = "algo_version")
        val algoVersion: String? = null,
        @JvmField
        @Expose
        @SerializedName(value = "clubs_count")
        val clubsCount: Int? = null,
        @JvmField
        @Expose
        @SerializedName(value = "topics")
        val topics: List<Topic>? = null,
        @JvmField
        @Expose
        @SerializedName(value = "should_verify_email")
        val shouldVerifyEmail: Boolean? = null,
        @JvmField
        @Expose
        @SerializedName(value = "requires_password_change")
        val requiresPasswordChange: Boolean? = null,
        @JvmField
        @Expose
        @SerializedName(value = "is_premium")
        val isPremium: Boolean? = null,
        /** 1 when the account was created together with a relative, 0 otherwise (set at sign-up). */
        @JvmField
        @Expose
        @SerializedName(value = "already_created_bpb")
        val alreadyCreatedBpb: Int? = null,
): Serializable, Parcelable {

    // A user created at most 7 days ago counts as new
    private val isNewUser: Boolean = DateUtils.daysSince(DateUtils.toDate(createdAt)) <= 7L

    // Converts the raw stage responses with the list toEntity extension imported from
    // MaternityStageDataResponse's companion. A null list gives null, not an empty list.
    fun getTryingStages(): List<MaternityStageEntity>? {
        return tryingStages?.toEntity()
    }

    // True unless the profile is private and not followed, or this user is blocked. With isPrivate
    // null or false and status DEFAULT, the result is true. With isPrivate true and status
    // FOLLOWED, it is true. With isPrivate true and status PENDING, it is false. With status
    // BLOCKED, it is false whatever isPrivate holds. BLOCKED_BY counts here like any other status
    // that is not followed.
    fun hasAccessToPrivateInformation() = ((isPrivate == true) && !isFollowedByCurrentUser).not() && !isBlockedByCurrentUser

    // The backing property is private, so callers read the brand flag through this function. It
    // returns null when the server sent no is_brand value.
    fun isBrand() = isBrand

    // Evaluated on each read, so it follows what CurrentUser.uid() returns at that moment, not at
    // parse time.
    val isCurrentUser: Boolean
        get() = uid == CurrentUser.uid()

    // Depends only on the mutable status. PENDING does not count as followed, and a null status
    // counts as not followed.
    val isFollowedByCurrentUser: Boolean
        get() = status == Status.FOLLOWED

    // Only BLOCKED makes this true; BLOCKED_BY is a separate value and leaves it false.
    val isBlockedByCurrentUser: Boolean
        get() = status == Status.BLOCKED

    // This value is computed from createdAt on every call, so it reflects the creation date set
    // after construction and the days that have passed.
    fun isNewUser() = DateUtils.daysSince(DateUtils.toDate(createdAt)) <= 7L

    // Zero, since no file descriptors are written into the parcel.
    override fun describeContents() = 0

    // Every nullable scalar is written as a presence int (0 for null, 1 for a value), followed by
    // the value only when one is present. Booleans become the ints 1 or 0, and strings go through
    // writeString, which handles null itself. This sequence is the wire format that
    // createFromParcel reads back. Adding, removing or reordering a field here needs the same
    // change there, or every later field is read from the wrong position.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(userName)
        // If isCertified is null, only 0 is written. False writes 1 then 0, and true writes 1 then
        // 1. The reader reads the second int only when the first is not 0.
        if (isCertified == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isCertified) 1 else 0)
        }
        out.writeString(picture)
        // A latitude of 48.5 writes the int 1 and then the double 48.5. A null latitude writes
        // only the int 0 and takes no double slot.
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }
        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }
        if (homeLat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(homeLat)
        }
        if (homeLng == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(homeLng)
        }
        if (level == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(level)
        }
        out.writeString(facebookId)
        out.writeString(channel)
        if (createdAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(createdAt)
        }
        if (birthday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(birthday)
        }
        out.writeString(city)
        out.writeString(countryCode)
        out.writeString(postalCode)
        if (dueDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(dueDate)
        }
        if (likesCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(likesCount)
        }
        if (postsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(postsCount)
        }
        if (interactionsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(interactionsCount)
        }
        if (commentsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(commentsCount)
        }
        if (followedCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(followedCount)
        }
        if (followersCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(followersCount)
        }
        if (picturesCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(picturesCount)
        }
        if (reportedCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reportedCount)
        }
        if (relativesCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(relativesCount)
        }
        if (reportsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reportsCount)
        }
        if (hasProfilePicture == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasProfilePicture) 1 else 0)
        }
        out.writeString(gameLevelId)
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The constant name is written, e.g. FOLLOWED, not its value field "followed". The
            // reader turns it back with Status.valueOf, which matches names; getEnum would map
            // "FOLLOWED" to DEFAULT.
            out.writeString(status!!.name)
        }
        if (isTrying == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isTrying) 1 else 0)
        }
        // A list is written as a presence flag, an element count, then each element.
        // writeParcelable also records each element's class, which is why the reader uses
        // readParcelable with a class loader instead of a CREATOR.
        if (tryingStages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tryingStages.size)
            for (parcelable in tryingStages) {
                out.writeParcelable(parcelable, flags)
            }
        }
        // There is no presence flag here. writeStringList writes its own marker for a null list,
        // and createStringArrayList returns null for that marker when reading.
        out.writeStringList(tryingStagesForAnalytics)
        if (isPrivate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isPrivate) 1 else 0)
        }
        if (isBrand == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isBrand) 1 else 0)
        }
        if (isLive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isLive) 1 else 0)
        }
        // Pictures are written with writeToParcel directly, with no class header. The reader must
        // rebuild them with Picture.CREATOR, using the same count-then-items layout.
        if (profilePictures == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(profilePictures.size)
            for (picture in profilePictures) {
                picture.writeToParcel(out, flags)
            }
        }
        out.writeString(brandLogo)
        out.writeString(brandBackground)
        out.writeString(aboutPicture)
        out.writeString(aboutTitle)
        out.writeString(aboutText)
        out.writeString(address)
        out.writeString(bio)
        out.writeString(advertisingId)
        if (pushOptIn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (pushOptIn) 1 else 0)
        }
        // hasFollowed is the only non-null Boolean, so it is written as a single int without a
        // presence flag. The reader likewise reads one int for it.
        out.writeInt(if (hasFollowed) 1 else 0)
        out.writeString(algoVersion)
        if (clubsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(clubsCount)
        }
        if (topics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(topics.size)
            for (topic in topics) {
                topic.writeToParcel(out, flags)
            }
        }
        if (shouldVerifyEmail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (shouldVerifyEmail) 1 else 0)
        }
        if (requiresPasswordChange == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (requiresPasswordChange) 1 else 0)
        }
        if (isPremium == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isPremium) 1 else 0)
        }
        // This is the last field of the layout. A field appended after it needs a matching read
        // after alreadyCreatedBpb in createFromParcel.
        if (alreadyCreatedBpb == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(alreadyCreatedBpb)
        }
    }

    // Holds the current user's relationship to this user. Each constant carries the lowercase
    // string matched by getEnum, while the parcel stores the constant name instead.
    enum class Status(val value: String) {
        DEFAULT("default"),
        BLOCKED_BY("blocked_by"),
        BLOCKED("blocked"),
        PENDING("pending"),
        FOLLOWED("followed");

        companion object {
            @JvmStatic
            fun getEnum(value: String?): Status {
                // Matching is exact and case-sensitive: "followed" gives FOLLOWED, while
                // "Followed", "FOLLOWED", unknown strings and null all fall through.
                when (value) {
                    "default" -> return DEFAULT
                    "blocked_by" -> return BLOCKED_BY
                    "blocked" -> return BLOCKED
                    "pending" -> return PENDING
                    "followed" -> return FOLLOWED
                }
                // This is the fallback for null and unrecognised input, so getEnum never returns
                // null.
                return DEFAULT
            }
        }
    }

    // Naming the companion CREATOR exposes it to Java as the static CREATOR field that the Android
    // Parcelable contract looks up on User.
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Kotlin evaluates arguments in the order they are written at the call site, even when
            // named. This argument list is therefore the reading order and must mirror
            // writeToParcel field for field. Each "if (parcel.readInt() == 0) null else" consumes
            // the presence flag first, and reads the value only when one was written. uid uses !!
            // because writeToParcel writes the non-null uid property.
            return User(uid = parcel.readString()!!,
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    email = parcel.readString(),
                    userName = parcel.readString(),
                    isCertified = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    picture = parcel.readString(),
                    latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    homeLat = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    homeLng = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    level = if (parcel.readInt() == 0) null else parcel.readInt(),
                    facebookId = parcel.readString(),
                    channel = parcel.readString(),
                    createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    birthday = if (parcel.readInt() == 0) null else parcel.readLong(),
                    city = parcel.readString(),
                    countryCode = parcel.readString(),
                    postalCode = parcel.readString(),
                    dueDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                    likesCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    postsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    interactionsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    commentsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    followedCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    followersCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    picturesCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    reportedCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    relativesCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    reportsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    hasProfilePicture = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    gameLevelId = parcel.readString(),
                    status = if (parcel.readInt() == 0) null else Status.valueOf(parcel.readString()!!),
                    isTrying = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    tryingStages = if (parcel.readInt() == 0) null else {
                        // After the presence flag, the next int is the element count, followed by
                        // that many parcelables.
                        mutableListOf<MaternityStageDataResponse>().apply {
                            repeat(parcel.readInt()) {
                                // readParcelable resolves each element's recorded class through
                                // User's class loader. The !! relies on the writer having iterated
                                // a list whose element type is non-null.
                                add(parcel.readParcelable(User::class.java.classLoader)!!)
                            }
                        }
                    },
                    tryingStagesForAnalytics = parcel.createStringArrayList(),
                    isPrivate = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isBrand = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isLive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    profilePictures = if (parcel.readInt() == 0) null else {
                        ArrayList<Picture>().apply {
                            repeat(parcel.readInt()) {
                                // Reads each picture in place with Picture.CREATOR, matching the
                                // header-less writeToParcel calls when writing. A stored count of
                                // 0 yields an empty list, not null.
                                add(Picture.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    brandLogo = parcel.readString(),
                    brandBackground = parcel.readString(),
                    aboutPicture = parcel.readString(),
                    aboutTitle = parcel.readString(),
                    aboutText = parcel.readString(),
                    address = parcel.readString(),
                    bio = parcel.readString(),
                    advertisingId = parcel.readString(),
                    pushOptIn = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    hasFollowed = parcel.readInt() != 0,
                    algoVersion = parcel.readString(),
                    clubsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    topics = if (parcel.readInt() == 0) null else {
                        mutableListOf<Topic>().apply {
                            repeat(parcel.readInt()) {
                                // Topics use the same scheme: Topic.CREATOR reads each entry
                                // written by topic.writeToParcel.
                                add(Topic.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    shouldVerifyEmail = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    requiresPasswordChange = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isPremium = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    alreadyCreatedBpb = if (parcel.readInt() == 0) null else parcel.readInt())
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
