/*
 * Holds one feed entry as parsed from JSON through Gson's @Expose/@SerializedName names, alongside
 * Java serialization and the Parcelable wrapper. A transient Bundle carries UI side data (query
 * extra, expanded-tags flag) through typed addData/get*Data pairs. visible() and hidden() time an
 * on-screen impression and hand the item to ImpressionsMgr. Other constructors build items from a
 * type, a uuid plus type string, or a Post. Equality is by id only.
 */
package fr.quanevia.models.items;

import android.os.Bundle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fr.quanevia.analytics.impressions.ImpressionsMgr;
import fr.quanevia.common.data.model.response.PostRelativeData;
import fr.quanevia.common.data.model.response.PostRelativeDataKt;
import fr.quanevia.models.Carousel;
import fr.quanevia.models.ClubSnapshot;
import fr.quanevia.models.Game;
import fr.quanevia.models.LiveChat;
import fr.quanevia.models.Post;
import fr.quanevia.models.PostRelative;
import fr.quanevia.models.Survey;
import fr.quanevia.models.Testing;
import fr.quanevia.models.UserSnapshot;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

public class Item implements Serializable {

    /**
     * Keys into extraData used by addQueryExtra and setShowExpendedTags.
     */
    public static String KEY_QUERY_EXTRA = "key_query_extra";
    public static String KEY_EXPANDED_TAG = "key_expanded_TAG";
    @Expose @SerializedName("uuid") public String id;
    @Expose @SerializedName("type") public ItemType type;

    @Expose @SerializedName("title") public String title;
    @Expose @SerializedName("description") public String description;
    @Expose @SerializedName("has_liked") public boolean hasLiked;
    @Expose @SerializedName("likes_count") public int likesCount;
    @Expose @SerializedName("comments_count") public int commentsCount;
    @Expose @SerializedName("picture") public String picture;
    @Expose @SerializedName("picture_content") public String contentPictureUrl;
    @Expose @SerializedName("created_at") public Long createdAt;
    @Expose @SerializedName("subtitle") public String subtitle;
    /**
     * Collection fields start empty, so code that builds an Item itself can iterate them without a
     * null check; an explicit null from JSON or a parcel still replaces them.
     */
    @Expose @SerializedName("topics") public TreeMap<String, String> topics = new TreeMap<>();

    @Expose @SerializedName("action") public String action;
    @Expose @SerializedName("is_likable") public boolean isLikable;
    @Expose @SerializedName("is_commentable") public boolean isCommentable;
    @Expose @SerializedName("has_commented") public boolean hasCommented;
    @Expose @SerializedName("is_blockable") public boolean isBlockable;
    @Expose @SerializedName("is_reportable") public boolean isReportable;
    @Expose @SerializedName("is_followable") public boolean isFollowable;
    @Expose @SerializedName("is_favorite") public Boolean isFavorite;
    /**
     * Of the nullable flags, bookmarked and isGame default to false, while isFavorite and isBrand
     * stay null until set; isBrand() reads null as false.
     */
    @Expose @SerializedName("bookmarked") public Boolean bookmarked = false;
    @Expose @SerializedName("has_followed") public boolean hasFollowed;
    @Expose @SerializedName("is_deletable") public boolean isDeletable;
    @Expose @SerializedName("tracking_type") public String tracking;
    @Expose @SerializedName("author_id") public String authorId;
    @Expose @SerializedName("action_secondary") public String actionSecondary;
    @Expose @SerializedName("carousel") public Carousel carousel;

    @Expose @SerializedName("is_live") public boolean isLive;

    @Expose @SerializedName("external_link") public String externalLink;

    @Expose @SerializedName("distance") public Double distance;

    @Expose @SerializedName("livechat") public LiveChat liveChat;

    @Expose @SerializedName("background_color") public String backgroundColor;
    @Expose @SerializedName("deeplink") public String deeplink;

    @Expose @SerializedName("origin_picture_size") public PictureSize pictureSize;

    @Expose @SerializedName("club") public ClubSnapshot club;
    @Expose @SerializedName("latitude") public double latitude;
    @Expose @SerializedName("longitude") public double longitude;
    @Expose @SerializedName("participants") public String participants;
    @Expose @SerializedName("vector_distance") public Float vectorDistance;
    @Expose @SerializedName("participants_pictures") public ArrayList<String> participantsPicture = new ArrayList<>();
    @Expose @SerializedName("logo") public String logo;
    @Expose @SerializedName("participants_count") public Integer participantsCount = 0;
    @Expose @SerializedName("game") public Game game;
    @Expose @SerializedName("is_game") public Boolean isGame = false;
    @Expose @SerializedName("share") public String share;
    @Expose @SerializedName("is_sharable") public boolean isSharable;
    @Expose @SerializedName("tags") public ArrayList<String> tags = new ArrayList<>();
    @Expose @SerializedName("has_followed_user") public boolean hasFollowedUser;
    @Expose @SerializedName("is_brand") public Boolean isBrand;
    @Expose @SerializedName("author") public UserSnapshot author;
    @Expose @SerializedName("testings") public ArrayList<Testing> testings = new ArrayList<>();

    @Expose @SerializedName("relatives_meta") public ArrayList<PostRelative> relatives = new ArrayList<>();

    /**
     * Has no JSON name, but the Parcelable wrapper still carries it.
     */
    public String trackingFrom;

    /**
     * Millisecond timestamps of the current impression window; both are null whenever no window is
     * open.
     */
    public Long displayStartsAt = null;
    public Long displayEndsAt = null;
    @Expose @SerializedName("survey") public Survey survey;

    /**
     * Transient, so Java serialization skips it; readObject restores an empty Bundle after
     * deserialization. The Parcelable wrapper does not write it either, but
     * its reader builds the Item through the no-arg constructor, which restores an empty Bundle.
     */
    transient Bundle extraData = new Bundle();

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // defaultReadObject must run first to consume the non-transient fields from the stream.
        in.defaultReadObject();
        extraData = new Bundle();
    }

    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }

    public Item(ItemType type) {
        this.type = type;
    }

    /**
     * ItemType.Companion.fromValue maps the wire type string to a constant.
     */
    public Item(String uuid, String type){
        this.id = uuid;
        this.type = ItemType.Companion.fromValue(type);
    }

    /**
     * Defaults to UNKNOWN, so hashCode and getTracking have a non-null type unless a later
     * assignment clears it.
     */
    public Item() {
        this(ItemType.UNKNOWN);
    }

    /**
     * Adapts a Post to the feed model. title and picture come from the post's user, action holds
     * the post's city, and every capability flag plus isLive is set to true.
     */
    public Item(Post post, ItemType type) {
        this.id = post.id;
        this.type = type;

        this.title = post.user.firstName;
        this.description = post.content;
        // The current Post holds the user's reaction instead of an isLiked flag.
        this.hasLiked = post.reactionType != null;
        this.likesCount = post.likesCount;
        this.commentsCount = post.commentsCount;
        this.picture = post.user.picture;
        this.contentPictureUrl = post.contentPictureUrl;
        this.createdAt = post.createdAt;
        this.subtitle = post.subtitle;
        // The current Post lists its topics; the feed item keys them uuid to name.
        if (post.topics != null) {
            this.topics = new TreeMap<>();
            for (Topic topic : post.topics) this.topics.put(topic.getUuid(), topic.getName());
        }
        this.action = post.city;
        this.isLikable = true;
        this.isCommentable = true;
        this.hasCommented = false;
        this.isBlockable = true;
        this.isReportable = true;
        this.isFollowable = true;
        this.isFavorite = false;
        this.hasFollowed = post.following;
        this.isDeletable = true;
        this.authorId = post.user.uid;
        this.isLive = true;
        this.externalLink = post.externalLink;
        this.distance = post.distance;
        this.relatives = new ArrayList<>();
        // Replaces the default list with each PostRelativeData converted through
        // PostRelativeDataKt.toEntity, keeping the post's order.
        for (PostRelativeData relative : post.relatives) this.relatives.add(PostRelativeDataKt.toEntity(relative));
    }

    /**
     * All addData overloads write into the same Bundle, so a key stored as one type and read with
     * another getter returns that getter's default.
     */
    public void addData(String key, boolean data) {
        extraData.putBoolean(key, data);
    }

    public boolean getBooleanData(String key) {
        // A missing key reads as false, so isShowExpendedTags is false until setShowExpendedTags
        // runs.
        return extraData.getBoolean(key, false);
    }

    public void addData(String key, String data) {
        extraData.putString(key, data);
    }

    public String getStringData(String key) {
        return extraData.getString(key);
    }

    public void addQueryExtra(String data) {
        addData(KEY_QUERY_EXTRA, data);
    }
    public String getQueryExtra() {
        return getStringData(KEY_QUERY_EXTRA);
    }

    public void addData(String key, int data) {
        extraData.putInt(key, data);
    }

    public int getIntegerData(String key) {
        // A missing key reads as 0.
        return extraData.getInt(key, 0);
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * An empty string counts as unset: with tracking "" the result is type.getValue().
     */
    public String getTracking() {
        // falls back to the item type when no tracking type was sent
        if (tracking == null || tracking.isEmpty()) {
            return type.getValue();
        }
        return tracking;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Item item = (Item) o;

        // Two distinct instances with null ids are never equal, even to each other.
        return id != null && id.equals(item.id);
    }

    /**
     * Mixes in type although equals ignores it, so items with the same id but different types are
     * equal yet may hash differently. Throws when type is null.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + type.hashCode();
        return result;
    }

    public void setShowExpendedTags(){
        addData(Item.KEY_EXPANDED_TAG, true);
    }

    public boolean isShowExpendedTags(){return getBooleanData(Item.KEY_EXPANDED_TAG);}

    public String getContentPictureUrl() {
        return contentPictureUrl;
    }

    public boolean isClubAdmin() {
        // True only for a club_post item whose participants value is "admin"; isClubMember is the
        // same test with "member".
        return "club_post".equals(type.getValue()) && "admin".equals(participants);
    }

    public boolean isClubMember() {
        return "club_post".equals(type.getValue()) && "member".equals(participants);
    }

    public boolean isClub() {
        return deeplink.contains("quanevia://club/");
    }

    /**
     * Unlike getTracking, this has no fallback; a null tracking reads as false.
     */
    public boolean isLocal() {
        // Only the exact value "local" counts.
        return "local".equals(tracking);
    }

    public boolean isBrand() {
        return isBrand != null && isBrand;
    }

    /**
     * Only the first call opens a window; repeated calls while still visible keep the original
     * start time.
     */
    public void visible() {
        if (displayStartsAt == null)
            displayStartsAt = Calendar.getInstance().getTimeInMillis();
    }

    public void hidden() {
        // Does nothing without an open window. Otherwise it stamps the end, saves the item, then
        // clears both stamps so the next visible() starts fresh. Example: visible at 1000 ms and
        // hidden at 4000 ms saves start 1000 and end 4000, then both become null after save
        // returns.
        if (displayEndsAt == null && displayStartsAt != null) {
            displayEndsAt = Calendar.getInstance().getTimeInMillis();
            ImpressionsMgr.Companion.getMgr().save(this);
            displayStartsAt = null;
            displayEndsAt = null;
        }
    }

    public Item setPictureQuality(String quality) {

        // Only the first of small, medium or original found is swapped, and String.replace swaps
        // every occurrence of that word. Example: "img/small/a.jpg" with "large" becomes
        // "img/large/a.jpg". Returns this for chaining.
        if (quality != null && contentPictureUrl != null) {
            if (contentPictureUrl.contains("small"))
                contentPictureUrl = contentPictureUrl.replace("small", quality);
            else if (contentPictureUrl.contains("medium"))
                contentPictureUrl = contentPictureUrl.replace("medium", quality);
            else if (contentPictureUrl.contains("original"))
                contentPictureUrl = contentPictureUrl.replace("original", quality);
        }

        return this;
    }
}
