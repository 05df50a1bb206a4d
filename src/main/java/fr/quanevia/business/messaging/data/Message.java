/*
 * Holds one chat message. MessageBuilder captures the session user and fills the content fields,
 * and toSend flattens the message into a map for a database write, with the owner, name and
 * picture taken from that user and a server-resolved timestamp.
 */
package fr.quanevia.business.messaging.data;

import androidx.annotation.Keep;

import fr.quanevia.common.data.model.response.User;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;

import app.session.UserSession;

@Keep
public class Message {

    public String owner;
    public String content;
    public String pictureContent;
    public String emojiUrl;
    public long timestamp;
    public String name;
    public String picture;
    public String key;
    /**
     * Excluded from database serialization and set only by MessageBuilder.build; toSend reads it,
     * so it must be set first.
     */
    @Exclude
    public User user;

    public Message() {
    }

    @Override
    public boolean equals(Object message) {
        if (message != null) {
            String key = ((Message) message).key;
            if (key != null) {
                if (key.equals(this.key)) {
                    return true;
                }
                return super.equals(message);
            }
        }
        return super.equals(message);
    }

    public static class MessageBuilder {

        /**
         * The session user is read once, when the builder is created, not when build is called.
         */
        private final User user;
        String content;
        String pictureContent;

        public MessageBuilder() {
            super();
            user = UserSession.SessionCompanion.getUser();
        }

        public Message build() {
            validate();
            Message message = new Message();
            message.user = user;
            message.content = content;
            message.pictureContent = pictureContent;
            return message;
        }

        public MessageBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        public MessageBuilder withPictureContent(String pictureContent) {
            this.pictureContent = pictureContent;
            return this;
        }

        private void validate() {
            // No fields are checked.
        }

    }

    @Exclude
    public Map<String,Object> toSend(){
        Map<String, Object> map = new HashMap<>();
        map.put("owner", user.uid);
        map.put("name", user.firstName);
        map.put("picture", user.picture);
        map.put("timestamp", ServerValue.TIMESTAMP);
        map.put("content", content);
        map.put("pictureContent", pictureContent);
        return map;
    }
}
