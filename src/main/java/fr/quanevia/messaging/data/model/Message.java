/*
 * Chat message model stored in Firebase Realtime Database, where each public field maps to a
 * stored key and user is kept out of the mapping. Builder takes the session user when it is
 * created and sets content and pictureContent. toSend then turns the message into the map to
 * write: picture, owner and name come from that user, and the server sets the timestamp. key, when
 * set, decides equality.
 */
package fr.quanevia.messaging.data.model;

import androidx.annotation.Keep;

import app.session.UserSession;

import fr.quanevia.common.data.model.response.User;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;

@Keep
public class Message {

    public String content;
    public String picture;
    public String owner;
    public String name;
    public long timestamp;
    public String pictureContent;
    public String key;

    /**
     * Excluded from Firebase mapping. Builder.build sets it, and toSend reads the sender's
     * picture, uid and first name from it.
     */
    @Exclude
    public User user;

    // Methods =====================================================================================
    @Exclude
    public Map<String,Object> toSend() {
        // Requires user to be non-null, as Builder.build sets it. Only these six keys are written,
        // so key is never part of the written map.
        Map<String,Object> result = new HashMap<>();
        result.put("picture",user.picture);
        result.put("owner",user.uid);
        // Placeholder value that the Firebase server replaces with its own time when the write is
        // stored, so the local field timestamp is not used here.
        result.put("timestamp",ServerValue.TIMESTAMP);
        result.put("name",user.firstName);
        result.put("content",content);
        result.put("pictureContent",pictureContent);
        return result;
    }

    // Builder =====================================================================================
    public static class Builder {
        private final User user;
        String content;
        String pictureContent;

        public Builder() {
            // The session user is captured once, here, so a builder kept across a session change
            // still builds messages for the earlier user.
            user = UserSession.SessionCompanion.getUser();
        }

        private void validate() {
        }

        public Message build() {
            validate();
            Message message = new Message();
            message.user = this.user;
            message.content = this.content;
            message.pictureContent = pictureContent;
            return message;
        }

        public Builder content(String query) {
            this.content = query;
            return this;
        }

        public Builder pictureContent(String picture) {
            this.pictureContent = picture;
            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        // The argument's key decides the result. When it is non-null and equals this key, the
        // messages match even if other fields differ. With no key on the argument, or with a
        // different key, only the same instance matches.
        if (o != null) {
            Message message = (Message) o;
            if (message.key != null) {
                if (message.key.equals(this.key)) {
                    return true;
                } else {
                    return super.equals(o);
                }
            }
        }
        return super.equals(o);
    }
}
