/*
 * Describes one conversation as listed for a user, with its last message content, type, author,
 * timestamps, read flag and participants. It is filled from a database snapshot, from a
 * participant, or from the current and other user, and toUpdate flattens the last-message fields
 * back into a map for a database write. Public fields match database child names, while id comes
 * from the snapshot key and is excluded from serialization.
 */
package fr.quanevia.business.messaging.data;

import androidx.annotation.Keep;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ServerValue;

import fr.quanevia.common.data.model.response.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import fr.quanevia.utils.CurrentUser;


import org.parceler.Parcel;

@IgnoreExtraProperties
@Parcel
@Keep
public class Conversation implements Serializable {

    /**
     * These type strings are not final, so any code can reassign them.
     */
    public static String CONVERSATION_TYPE_TEXT = "text";
    public static String CONVERSATION_TYPE_PICTURE = "picture";
    // A sticker (DaoEmoji) sent as the message; GeneralUtils.formatSnippet reads it.
    public static String CONVERSATION_TYPE_EMOJI = "emoji";

    public String lastAuthorId;
    /**
     * Starts as an empty list, so getOtherParticipant can loop even when no participants were set;
     * the snapshot constructor leaves it empty.
     */
    public ArrayList<Participant> participants = new ArrayList<>();
    public String name;
    public String picture;
    public long timestamp;
    /**
     * Holds a negated time, so sorting ascending puts the newest first: times 1000 and 2000 become
     * -1000 and -2000, and -2000 sorts first.
     */
    public long reverseTimestamp;
    public String content;
    public boolean has_read;
    public String type = CONVERSATION_TYPE_TEXT;
    public boolean isLive;
    @Exclude
    public String id;

    public Conversation() {
    }

    public Conversation(DataSnapshot snapshot) {
        this.id = snapshot.getKey();
        this.name = snapshot.child("name").getValue(String.class);
        this.picture = snapshot.child("picture").getValue(String.class);
        try {
            // Unboxing a missing Long throws, which the catch absorbs; both reads share one try,
            // so a missing timestamp also leaves reverseTimestamp at 0.
            this.timestamp = snapshot.child("timestamp").getValue(Long.class);
            this.reverseTimestamp = snapshot.child("reverseTimestamp").getValue(Long.class);
        } catch (Exception e) {
            // Missing timestamps keep their defaults.
        }
        this.content = snapshot.child("content").getValue(String.class);
        this.type = snapshot.child("type").getValue(String.class);
        // A stored conversation with no type child falls back to text.
        if(this.type == null) this.type = CONVERSATION_TYPE_TEXT;
        this.isLive = false;
        try{
            // A missing has_read unboxes a null Boolean and throws, so the catch sets it to false.
            this.has_read = snapshot.child("has_read").getValue(Boolean.class);
        } catch(Exception e){
            has_read = false;
        }
        this.lastAuthorId = snapshot.child("lastAuthorId").getValue(String.class);
    }

    public Conversation(String uid, Participant participant) {
        this.id = uid;
        this.name = participant.getFirstname();
        this.picture = participant.getPicture();
        this.content = "";
    }

    public Conversation(String uid) {
        this.id = uid;
    }

    /**
     * Returns the first participant whose uuid differs from the current user's, or null when the
     * list is empty or holds only the current user.
     */
    public Participant getOtherParticipant(){
        for (Participant participant: participants) {
            if(!participant.getUuid().equals(CurrentUser.getUid())){
                return participant;
            }
        }
        return null;
    }

    @Exclude
    public Map<String, Object> toUpdate(){
        Map<String,Object> update = new HashMap<>();
        update.put("content", this.content);
        // timestamp is a server placeholder resolved by the database, but reverseTimestamp comes
        // from the device clock, so the two can drift apart.
        update.put("timestamp", ServerValue.TIMESTAMP);
        update.put("reverseTimestamp", -Calendar.getInstance().getTimeInMillis());
        update.put("type", this.type);
        update.put("lastAuthorId", this.lastAuthorId);
        return update;
    }

    /**
     * The conversation takes the other user's name and picture, and records the current user as
     * last author.
     */
    public Conversation(String roomId, User currentUser, User conversationUser) {
        this.id = roomId;
        this.picture = conversationUser.picture;
        this.name = conversationUser.firstName;
        this.lastAuthorId = currentUser.uid;

    }
}
