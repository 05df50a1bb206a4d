/*
 * Describes one share link for the Branch SDK. A Builder collects the sharing user, text and link
 * settings on top of defaults and validates them in build(). The resulting request turns them into
 * a BranchUniversalObject, which holds the content and user metadata, and into LinkProperties,
 * which hold the channel, feature, tag and an optional deep-link path.
 */
package fr.quanevia.ws.backend.request;

import android.text.TextUtils;

import fr.quanevia.dao.DaoUser;
import fr.quanevia.utils.GeneralUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

public class BranchRequest {

    public enum ShareType {

        DEFAULT,
        LIVE_CHAT
    }

    public static class Builder {

        private ShareType mode;
        private DaoUser user;
        private String title;
        private String message;
        private String imageUrl;
        private String feature;
        private String channel;
        private String canonicalIdentifier;
        private String deepLinkPath;
        private String featureId;
        private String clubId;
        private String eventId;
        private String forumId;

        /**
         * Starts with defaults, so only user, channel and message must be supplied before build();
         * the featureId "none" also becomes the tag added by getLinkProperties.
         */
        public Builder() {

            this.mode = ShareType.DEFAULT;
            this.title = "FamilyHub";
            this.imageUrl = "http://a1.mzstatic.com/eu/r30/Purple49/v4/30/b6/83/30b68355-3d70-e759-0b4a-f5e5c20ae1e3/icon175x175.png";
            this.feature = "sharing";
            this.featureId = "none";
            this.canonicalIdentifier = "invite";
        }

        /**
         * build() checks user again, which covers a builder where setUser was never called.
         */
        public Builder setUser(final DaoUser user) {

            GeneralUtils.checkArgumentNotNull(user, "user can't be null");
            this.user = user;
            return this;
        }

        public Builder setMessage(final String message) {

            checkStringNotNull(title, "message can't be null or blank");
            this.message = message;
            return this;
        }

        /**
         * A null or whitespace-only feature throws, and the "sharing" default stays in place.
         */
        public Builder setFeature(final String feature) {

            checkStringNotNull(feature, "message can't be null or blank");
            this.feature = feature;
            return this;
        }

        public Builder setChannel(final String channel) {

            checkStringNotNull(channel, "channel can't be null or blank");
            this.channel = channel;
            return this;
        }

        public Builder setDeepLinkPath(final String deepLinkPath) {

            checkStringNotNull(deepLinkPath, "path can't be null or blank");
            this.deepLinkPath = deepLinkPath;
            return this;
        }

        /**
         * Treats whitespace as blank, so "  " fails the same way as null, and both throw
         * NullPointerException with the given message.
         */
        private void checkStringNotNull(final String string, final String message) {

            if (string == null || string.trim().length() == 0) {

                throw new NullPointerException(message);
            }
        }

        /**
         * Runs sanityCheck first, so an incomplete builder throws here and never yields a
         * BranchRequest.
         */
        public BranchRequest build() {

            sanityCheck();
            return new BranchRequest(mode, user, title, message, imageUrl, feature, channel, canonicalIdentifier, deepLinkPath, featureId, clubId, eventId, forumId);
        }

        /**
         * Checks user, channel and message, the three fields with no default; a missing channel
         * throws before message is checked.
         */
        private void sanityCheck() {

            GeneralUtils.checkArgumentNotNull(user, "user can't be null");
            checkStringNotNull(channel, "channel can't be null or blank");
            checkStringNotNull(message, "message can't be null or blank");
        }
    }

    /**
     * Set once by the private constructor. The builder has no setters for clubId, eventId or
     * forumId, so they arrive null and their metadata entries are skipped.
     */
    DaoUser user;
    String title;
    String message;
    String imageUrl;
    String feature;
    String channel;
    String canonicalIdentifier;
    String deepLinkPath;
    String featureId;
    String clubId;
    String eventId;
    String forumId;

    private BranchRequest(final ShareType mode, final DaoUser user, final String title, final String message, final String imageUrl, final String feature, final String channel, final String canonicalIdentifier, final String deepLinkPath, final String featureId, final String clubId, final String eventId, final String forumId) {

        this.user = user;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.feature = feature;
        this.channel = channel;
        this.canonicalIdentifier = canonicalIdentifier;
        this.deepLinkPath = deepLinkPath;
        this.featureId = featureId;
        this.clubId = clubId;
        this.eventId = eventId;
        this.forumId = forumId;
    }

    /**
     * Fills the object from the built fields and from the user's uid, userName and firstName. A
     * null firstName becomes an empty string, and the club, event and forum ids are added only
     * when non-null. user is non-null here because build() checked it.
     */
    public BranchUniversalObject getBranchUniversalObject() {

        final BranchUniversalObject universalObject = new BranchUniversalObject();
        universalObject.setCanonicalIdentifier(canonicalIdentifier);
        universalObject.setTitle(title);
        universalObject.setContentDescription(message);
        universalObject.setContentImageUrl(imageUrl);
        universalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        universalObject.addContentMetadata("user_id", user.uid);
        universalObject.addContentMetadata("username", user.userName);
        universalObject.addContentMetadata("firstname", user.firstName != null ? user.firstName : "");
        universalObject.addContentMetadata("feature_id", featureId);
        if (clubId != null) {
            universalObject.addContentMetadata("club_id", clubId);
        }
        if (eventId != null) {
            universalObject.addContentMetadata("event_id", eventId);
        }
        if (forumId != null) {
            universalObject.addContentMetadata("forum_id", forumId);
        }
        return universalObject;
    }

    public LinkProperties getLinkProperties() {

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel(channel);
        linkProperties.setFeature(feature);
        linkProperties.addTag(featureId);
        // TextUtils.isEmpty treats null and "" alike, so the deep-link control parameter is added
        // only when a path was set.
        if (!TextUtils.isEmpty(deepLinkPath)) {
            linkProperties.addControlParameter("$deeplink_path", deepLinkPath);
        }
        return linkProperties;
    }

    public String getMessage() {

        return message;
    }
}
