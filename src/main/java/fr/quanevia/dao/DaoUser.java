/*
 * Stores a user profile as an ActiveAndroid row in the Users table and maps the same fields to the
 * API's JSON through Gson annotations; fields without @Column exist only in memory, JSON and
 * parcels. The static methods work on the signed-in user. getMe loads the row whose uuid matches
 * CurrentUser.getUid() and caches it in a static field. Each mutator changes that cached instance
 * and passes it to updateCurrentUser, which saves the row and makes it the cache, and clear drops
 * the cache so the next getMe queries again. Instance methods answer questions about any user from
 * its status, privacy flag and creation time, kept as epoch seconds.
 */
package fr.quanevia.dao;

import android.location.Location;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fr.quanevia.models.Picture;
import fr.quanevia.models.UserEmoji;
import fr.quanevia.utils.CurrentUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The row key lives in the _id column; the uuid column below is a separate unique column.
 */
@Table(name = "Users", id = "_id")
public class DaoUser extends Model implements Serializable {

    /**
     * Cached signed-in user shared by the static methods: getMe fills it, updateCurrentUser
     * replaces it and clear empties it. Several static methods declare a local named user that
     * hides this field.
     */
    private static DaoUser user;

    /**
     * Saving a user whose uuid already has a row replaces that row, so a profile saved again
     * overwrites the stored copy instead of failing on the unique constraint.
     */
    @Expose
    @Column(name = "uuid", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("uuid")
    public String uid;

    @Expose
    @Column(name = "user_name")
    @SerializedName("username")
    public String userName;

    @Expose
    @Column(name = "first_name")
    @SerializedName("first_name")
    public String firstName;

    @Expose
    @Column(name = "last_name")
    @SerializedName("last_name")
    public String lastName;

    @Expose
    @Column(name = "is_brand")
    @SerializedName("is_brand")
    public Boolean isBrand;

    @Expose
    @SerializedName("brand_about_title")
    public String aboutTitle;

    @Expose
    @Column(name = "brand_logo")
    @SerializedName("brand_logo")
    public String brandLogo;

    @Expose
    @Column(name = "brand_background")
    @SerializedName("brand_background")
    public String brandBackground;

    @Expose
    @SerializedName("brand_about_text")
    public String aboutText;

    @Expose
    @SerializedName("brand_about_picture")
    public String aboutPicture;

    @Expose
    @Column(name = "city")
    @SerializedName("city")
    public String city;

    @Expose
    @Column(name = "post_code")
    @SerializedName("post_code")
    public String postalCode;

    @Expose
    @Column(name = "address")
    @SerializedName("address")
    public String address;

    @Expose
    @Column(name = "latitude")
    @SerializedName("lat")
    public Double latitude;

    @Expose
    @Column(name = "longitude")
    @SerializedName("lng")
    public Double longitude;

    @Expose
    @Column(name = "home_lat")
    @SerializedName("home_lat")
    public Double homeLat;

    @Expose
    @Column(name = "home_lng")
    @SerializedName("home_lng")
    public Double homeLng;

    @Expose
    @Column(name = "country_code")
    @SerializedName("country_code")
    public String countryCode;

    @Expose
    @Column(name = "picture_url")
    @SerializedName("picture_url")
    public String picture;

    @Expose
    @Column(name = "birthday")
    @SerializedName("birthday")
    public Long birthday;

    @Column(name = "channel")
    @Expose
    @SerializedName("channel")
    public String channel;

    @Expose
    @Column(name = "email")
    @SerializedName("email")
    public String email;

    @Expose
    @Column(name = "level")
    @SerializedName("level")
    public Integer level;

    @Expose
    @Column(name = "sessions_count")
    @SerializedName("sessions_count")
    public Integer sessionsCount;

    @Expose
    @Column(name = "reports_count")
    @SerializedName("reports_count")
    public Integer reportsCount;

    @Expose
    @Column(name = "reported_count")
    @SerializedName("reported_count")
    public Integer reportedCount;

    @Expose
    @Column(name = "pictures_count")
    @SerializedName("pictures_count")
    public Integer picturesCount;

    /**
     * Starts at 0 on a newly constructed object, while most other counters start null.
     */
    @Expose
    @Column(name = "posts_count")
    @SerializedName("posts_count")
    public Integer postsCount = 0;

    @Expose
    @Column(name = "comments_count")
    @SerializedName("comments_count")
    public Integer commentsCount = 0;

    @Expose
    @Column(name = "relatives_count")
    @SerializedName("relatives_count")
    public Integer relativesCount;

    @Expose
    @Column(name = "description")
    @SerializedName("description")
    public String bio;

    @Expose
    @Column(name = "points")
    @SerializedName("points")
    public Integer points;

    @Expose
    @Column(name = "interactions_count")
    @SerializedName("interactions_count")
    public Integer interactionsCount;

    @Expose
    @Column(name = "likes_count")
    @SerializedName("likes_counts")
    public Integer likesCount;

    @Expose
    @Column(name = "followed_count")
    @SerializedName("followed_count")
    public Integer followedCount;

    @Expose
    @Column(name = "followers_count")
    @SerializedName("followers_count")
    public Integer followersCount;

    @Expose
    @SerializedName("has_followed")
    public Boolean hasFollowed = true;

    @Column(name = "created_at")
    @Expose
    @SerializedName("created_at")
    public Long createdAt;

    @Expose
    @Column(name = "has_profile_picture")
    @SerializedName("has_profile_picture")
    public Boolean hasProfilePicture;

    @Column(name = "due_date")
    @Expose
    @SerializedName("due_date")
    public Long dueDate;

    @Column(name = "is_private")
    @Expose
    @SerializedName("private")
    public Boolean isPrivate;

    @Column(name = "is_trying")
    @Expose
    @SerializedName("is_trying")
    public Boolean isTrying;

    @Column(name = "is_trying_date")
    @Expose
    @SerializedName("trying_date")
    public Long isTryingDate;

    @Column(name = "game_level_id")
    @Expose
    @SerializedName("game_level_id")
    public String gameLevelId;

    @Expose
    @SerializedName("is_live")
    public Boolean isLive;

    @Expose
    @SerializedName("advertising_id")
    public String advertisingId;

    @Expose
    @SerializedName("push_opt_in")
    public Boolean pushOptIn;

    @Expose
    @Column(name = "status")
    @SerializedName("status")
    public Status status;

    /**
     * Neither exposed nor a column, so Gson and the table both skip it; only direct assignment or
     * the parcel fills it, and getChannel reads it.
     */
    public String facebookId;

    @Expose
    @SerializedName("badges")
    public ArrayList<Badge> badges;

    @Expose
    @SerializedName("profile_pictures")
    public ArrayList<Picture> profilePictures;

    @Expose
    @SerializedName("profile_emojis")
    public ArrayList<UserEmoji> emojis;

    public static DaoUser getMe() {
        if (user == null) {
            // A null result leaves the cache empty, so the query runs again on the next call. A
            // found row is reused until clear or updateCurrentUser.
            user = new Select()
                    .from(DaoUser.class)
                    .where("uuid = ?", CurrentUser.getUid())
                    .executeSingle();
        }
        return user;
    }

    public static void setPicture(String pictureUrl) {
        DaoUser currentUser = getMe();
        currentUser.picture = pictureUrl;
        updateCurrentUser(currentUser);
    }

    public static void setUserName(String userName) {
        DaoUser currentUser = getMe();
        currentUser.userName = userName;
        updateCurrentUser(currentUser);
    }

    public static void setFirstName(String firstName) {
        DaoUser currentUser = getMe();
        currentUser.firstName = firstName;
        updateCurrentUser(currentUser);
    }

    public static void incrementFollowedCount() {
        DaoUser currentUser = getMe();
        // A null count is taken as zero, so the first follow gives 1.
        if (currentUser.followedCount == null) {
            currentUser.followedCount = 1;
        } else {
            currentUser.followedCount += 1;
        }
        updateCurrentUser(currentUser);
    }

    public static void decrementFollowedCount() {
        DaoUser currentUser = getMe();
        // null becomes 0 and 0 stays 0; otherwise one is taken off, e.g. 3 becomes 2. The clamp
        // below also lifts a stored negative, e.g. -2 becomes -3 and then 0.
        if (currentUser.followedCount == null) {
            currentUser.followedCount = 0;
        } else if (currentUser.followedCount == 0) {
        } else {
            currentUser.followedCount -= 1;
        }
        if (currentUser.followedCount < 0) {
            currentUser.followedCount = 0;
        }
        updateCurrentUser(currentUser);
    }

    public static CharSequence getChannel() {
        DaoUser user = getMe();
        // Only the presence of facebookId decides: any non-null value, even an empty one, yields
        // facebook.
        if (user.facebookId == null)
            return "email";
        return "facebook";
    }

    public boolean isCurrentUser() {
        // A user with no uid is never the current user.
        return uid != null && uid.equals(CurrentUser.getUid());
    }

    public static boolean isValid() {
        DaoUser user = getMe();
        // TextUtils.isEmpty treats null and empty strings alike; this result is the exact negation
        // of hasEmptyFirstnameOrUsername.
        return !TextUtils.isEmpty(user.userName) && !TextUtils.isEmpty(user.firstName);
    }

    public boolean hasBlockedCurrentUser() {
        // hasBlockedCurrentUser tests BLOCKED_BY while isBlockedByCurrentUser below tests BLOCKED,
        // so each direction has its own constant.
        return status == Status.BLOCKED_BY;
    }

    public boolean isBlockedByCurrentUser() {
        return status == Status.BLOCKED;
    }
    public boolean isFollowedByCurrentUser() {
        return status == Status.FOLLOWED;
    }

    public static int getCompletionRate() {
        DaoUser user = getMe();

        // Six criteria weigh equally and only null is checked, so an empty first name still counts
        // here, though isValid rejects it.
        int sum = 0;
        if (user.firstName != null) {
            sum += 1;
        }

        if (user.userName != null) {
            sum += 1;
        }

        if (user.picture != null) {
            sum += 1;
        }

        if (user.birthday != null) {
            sum += 1;
        }

        if (user.city != null) {
            sum += 1;
        }

        if (user.picturesCount != null && user.picturesCount > 0) {
            sum += 1;
        }

        // Integer division rounds down: 4 of 6 gives 400 / 6 = 66, all 6 give 100, none gives 0.
        return (sum * 100) / 6;
    }

    public static boolean hasEmptyFirstnameOrUsername() {
        DaoUser user = getMe();
        return TextUtils.isEmpty(user.firstName) || TextUtils.isEmpty(user.userName);
    }

    public static void clear() {
        // The next getMe reads the row from the database again.
        user = null;
    }

    public static void updateCurrentUser(DaoUser user) {
        // Saving first means the cache only switches after save returns. The argument becomes the
        // cached current user whatever its uid, and since the parameter hides the static field,
        // the assignment is class-qualified.
        user.save();
        DaoUser.user = user;
    }

    /**
     * The user of a sign-on response in its stored form: both carry the API's user fields, read
     * here the way the WS services read them (exposed fields only).
     */
    public static DaoUser fromUser(fr.quanevia.common.data.model.response.User user) {
        // Serializing the response user and parsing it back matches fields by JSON key names, so a
        // key that exists on only one of the two types is dropped, and facebookId, having no
        // @Expose, is never set.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(gson.toJson(user), DaoUser.class);
    }

    public static void updateLocation(Location location) {
        // A null location is ignored and leaves the stored position unchanged.
        if (location == null)
            return;
        DaoUser user = getMe();
        user.latitude = location.getLatitude();
        user.longitude = location.getLongitude();
        updateCurrentUser(user);
    }

    public void setBirthdayMs(Long birthdayMs) {
        // Keeps whole seconds because division truncates: 1999 ms becomes 1 s, and getBirthdayMs
        // then yields 1000. The argument must not be null, since it is unboxed.
        birthday = birthdayMs / 1000;
    }

    /**
     * Converts the stored seconds back to milliseconds, and returns 0 when unset.
     */
    public Long getBirthdayMs() {
        return birthday == null ? 0 : birthday * 1000;
    }

    public Boolean isBrand() {
        // A null flag counts as not a brand.
        return isBrand != null && isBrand;
    }

    public Boolean hasAccessToPrivateInformation() {
        // isPrivate is unboxed, so it must be set before this call. A public profile, or one the
        // current user follows, is readable unless its status is BLOCKED; a BLOCKED_BY status
        // alone does not deny access.
        return (!isPrivate || isFollowedByCurrentUser()) && !isBlockedByCurrentUser();
    }

    public enum Status {
        DEFAULT("default"), BLOCKED_BY("blocked_by"), BLOCKED("blocked"), PENDING("pending"), FOLLOWED("followed");

        private final String value;

        Status(String name) {
            value = name;
        }

        /**
         * Maps the lowercase values to constants and falls back to DEFAULT for any other string. A
         * null argument throws, as switching on a null String does.
         */
        public static Status getEnum(String status) {
            switch (status) {
                case "followed":
                    return FOLLOWED;
                case "pending":
                    return PENDING;
                case "blocked":
                    return BLOCKED;
                case "blocked_by":
                    return BLOCKED_BY;
                case "default":
                    return DEFAULT;
            }
            return DEFAULT;
        }

        /**
         * This lowercase value differs from name(), which is what the parcel carries.
         */
        public String getValue() {
            return value;
        }
    }

    public boolean hasAddress() {
        return homeLat != null && homeLng != null;
    }

    public Boolean isHooked() {
        Calendar now = Calendar.getInstance();
        Calendar updatedAt = Calendar.getInstance();
        // Without a creation time the user is never hooked.
        if (createdAt == null) {
            return false;
        }
        // createdAt holds seconds, hence the factor 1000 to get milliseconds for Date.
        updatedAt.setTime(new Date(createdAt * 1000));
        long fromHook = now.getTimeInMillis() - updatedAt.getTimeInMillis();
        // True strictly between 24 hours and 7 days after creation. Example: 36 hours gives
        // 129600000 ms, which exceeds 86400000 and is below 604800000, so true. A createdAt in the
        // future gives a negative span and false.
        return fromHook - TimeUnit.HOURS.toMillis(24) > 0 && fromHook - TimeUnit.DAYS.toMillis(7) < 0;
    }

    public Boolean isD1Retention() {
        Calendar now = Calendar.getInstance();
        Calendar updatedAt = Calendar.getInstance();
        if (createdAt == null) {
            return false;
        }
        updatedAt.setTime(new Date(createdAt * 1000));
        long fromHook = now.getTimeInMillis() - updatedAt.getTimeInMillis();
        // Same span test as isHooked but capped at 48 hours: 36 hours gives true, while 50 hours
        // gives false here though isHooked still returns true.
        return fromHook - TimeUnit.HOURS.toMillis(24) > 0 && fromHook - TimeUnit.HOURS.toMillis(48) < 0;
    }
}
