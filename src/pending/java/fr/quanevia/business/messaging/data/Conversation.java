package fr.quanevia.business.messaging.data;

import androidx.annotation.Keep;

import com.google.firebase.database.a_2;

import fr.quanevia.common.data.model.response.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import backend.CurrentUser;

import mapping.ApiField;
import mapping.DatabaseEntity;
import mapping.ServerValues;

import org.parceler.Parcel;

@DatabaseEntity
@Parcel
@Keep
public class Conversation implements Serializable {

    public static String CONVERSATION_TYPE_TEXT = "text";
    public static String CONVERSATION_TYPE_PICTURE = "picture";

    public String lastAuthorId;
    public ArrayList<Participant> participants = new ArrayList<>();
    public String name;
    public String picture;
    public long timestamp;
    public long reverseTimestamp;
    public String content;
    public boolean has_read;
    public String type = CONVERSATION_TYPE_TEXT;
    public boolean isLive;
    @ApiField
    public String id;

    public Conversation() {
    }

    public Conversation(a_2 snapshot) {
        this.id = snapshot.e();
        this.name = snapshot.b("name").h(String.class);
        this.picture = snapshot.b("picture").h(String.class);
        try {
            this.timestamp = snapshot.b("timestamp").h(Long.class);
            this.reverseTimestamp = snapshot.b("reverseTimestamp").h(Long.class);
        } catch (Exception e) {
            // Missing timestamps keep their defaults.
        }
        this.content = snapshot.b("content").h(String.class);
        this.type = snapshot.b("type").h(String.class);
        if(this.type == null) this.type = CONVERSATION_TYPE_TEXT;
        this.isLive = false;
        try{
            this.has_read = snapshot.b("has_read").h(Boolean.class);
        } catch(Exception e){
            has_read = false;
        }
        this.lastAuthorId = snapshot.b("lastAuthorId").h(String.class);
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

    public Participant getOtherParticipant(){
        for (Participant participant: participants) {
            if(!participant.getUuid().equals(CurrentUser.getUid())){
                return participant;
            }
        }
        return null;
    }

    @ApiField
    public Map<String, Object> toUpdate(){
        Map<String,Object> update = new HashMap<>();
        update.put("content", this.content);
        update.put("timestamp", ServerValues.TIMESTAMP);
        update.put("reverseTimestamp", -Calendar.getInstance().getTimeInMillis());
        update.put("type", this.type);
        update.put("lastAuthorId", this.lastAuthorId);
        return update;
    }

    public Conversation(String roomId, User currentUser, User conversationUser) {
        this.id = roomId;
        this.picture = conversationUser.picture;
        this.name = conversationUser.firstName;
        this.lastAuthorId = currentUser.uid;

    }
}
