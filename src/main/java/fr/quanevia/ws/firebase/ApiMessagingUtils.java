package fr.quanevia.ws.firebase;

import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import fr.quanevia.business.messaging.data.Conversation;
import fr.quanevia.business.messaging.data.Message;
import fr.quanevia.business.messaging.data.Participant;
import fr.quanevia.dao.DaoUser;
import fr.quanevia.utils.FirebaseUtils;
import fr.quanevia.utils.SessionUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

public class ApiMessagingUtils {

    /**
     * The message is appended to the participant's branch in Firebase; the caller notifies the
     * backend once for the message, whatever the number of participants.
     */
    public static void sendMessage(String conversationId, String senderId, Message message) {
        String path = "conversations/" + conversationId + "/" + senderId + "/messages";
        FirebaseUtils.appendData(path, message.toSend());
    }

    /**
     * updateChildren merges keys, so fields of the existing snapshot not present in the map are
     * kept.
     */
    public static void setSnapshotToUser(String conversationId, String participantId, Map<String, Object> snapShot) {
        String refPath = "users/" + participantId + "/conversations/" + conversationId;
        FirebaseUtils.getRef(refPath).updateChildren(snapShot);
    }

    /**
     * Mark conversation as "has read" in Firebase
     */
    public static void setConversationAsRead(String uuid, String conversationId) {
        // Reads the user's whole conversation list once just to check the child exists, so
        // has_read is never written for an unknown conversation.
        String path = "users/" + uuid + "/conversations/";
        FirebaseUtils.getRef(path)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.hasChild(conversationId)) {
                            FirebaseUtils.setData("users/" + uuid + "/conversations/" + conversationId + "/has_read", true);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    public static void getConversation(String userId, String conversationId, ValueEventListener valueEventListener) {
        String path = "users/" + userId + "/conversations/" + conversationId;
        FirebaseUtils.fetchForSingleValue(path, valueEventListener);
    }

    /**
     * Remove the conversation from the user's conversations and delete the user's part of it
     *
     * @param conversationId the conversation to delete
     * @param userId         the user whose data is removed
     */
    public static void deleteConversation(String conversationId, String userId) {
        // Removes both the user's index entry and the user's branch under the conversation; the
        // other participant's data is left untouched.
        String pathUser = "users/" + userId + "/conversations/" + conversationId;
        FirebaseUtils.deleteData(pathUser);
        String pathConv = "conversations/" + conversationId + "/" + userId;
        FirebaseUtils.deleteData(pathConv);
    }

    public interface OnConversationCreatedListener {
        void onConversationAccessible(Conversation conversation);
    }

    /**
     * Create conversation to communicate with another user
     */
    public static void createConversation(DaoUser userTarget, OnConversationCreatedListener listener) {
        DaoUser userAuthor = DaoUser.getMe();
        // Each user stores, per target uid, the id of their one-to-one conversation, so reuse is
        // looked up before any creation.
        String pathConversationId = "users/" + userAuthor.uid + "/conversation_user_id/" + userTarget.uid;
        FirebaseUtils.fetchForSingleValue(pathConversationId, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get existing conversation Id
                String conversationId = dataSnapshot.getValue(String.class);
                // Empty or missing id means no conversation yet; a fresh push key is generated and
                // written for both users so either side finds it later.
                if (TextUtils.isEmpty(conversationId)) {
                    // Create conversation and associate to participants
                    conversationId = FirebaseUtils.getRef("conversations/").push().getKey();

                    // Create fields participants + full_participants/uid
                    createParticipants(userAuthor, userTarget, conversationId);
                    // Assign Conversation Id to both
                    FirebaseUtils.setData("users/" + userAuthor.uid + "/conversation_user_id/" + userTarget.uid, conversationId);
                    FirebaseUtils.setData("users/" + userTarget.uid + "/conversation_user_id/" + userAuthor.uid, conversationId);
                }
                // Copied into an effectively final variable so the inner listener can capture it.
                String finalConversationId = conversationId;
                // Is pointed by snapshot on user/C1 for individual conversation
                ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Without a stored snapshot or its timestamp the conversation has no
                        // messages yet, so a bare Conversation is built from the id and target
                        // instead.
                        if (!dataSnapshot.exists() || !dataSnapshot.child("timestamp").exists()) {
                            if (listener != null) {
                                Conversation conversation = new Conversation(finalConversationId, participant(userTarget));
                                listener.onConversationAccessible(conversation);
                            }
                        } else {
                            if (listener != null) {
                                Conversation conversation = new Conversation(dataSnapshot);
                                listener.onConversationAccessible(conversation);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                };
                getConversation(userAuthor.uid, conversationId, valueEventListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /** The user as a conversation participant (Participant is built from the newer User model). */
    private static Participant participant(DaoUser user) {
        return new Participant(user.uid, user.firstName, user.userName, user.picture);
    }

    /**
     * Target is written before author so the target appears first in the participants list.
     */
    public static void createParticipants(DaoUser userAuthor, DaoUser userTarget, String conversationId) {
        // First the 'to' to show first in the list
        Participant participantTarget = participant(userTarget);
        DatabaseReference refTarget = FirebaseUtils.getRef("conversations/" + conversationId + "/full_participants/" + participantTarget.getUuid());
        refTarget.updateChildren(participantTarget.toSend());
        FirebaseUtils.appendData("conversations/" + conversationId + "/participants/", userTarget.uid);
        // ...then the 'from'
        Participant participantAuthor = participant(userAuthor);
        DatabaseReference refAuthor = FirebaseUtils.getRef("conversations/" + conversationId + "/full_participants/" + participantAuthor.getUuid());
        refAuthor.updateChildren(participantAuthor.toSend());
        FirebaseUtils.appendData("conversations/" + conversationId + "/participants/", userAuthor.uid);
    }

    /**
     * Each participant but me receives the conversation update
     */
    public static void setSnapshotToParticipants(ArrayList<Participant> participants, String conversationId, Conversation conversation) {
        for (Participant participant : participants) {
            // The current user is skipped; each other participant gets a snapshot marked unread
            // and live, carrying the author's picture and name.
            if (!participant.getUuid().equals(SessionUtils.getUid())) {
                DaoUser me = DaoUser.getMe();
                Map<String, Object> snapShot = conversation.toUpdate();
                // Add author picture and name
                snapShot.put("picture", me.picture);
                snapShot.put("name", me.firstName);
                snapShot.put("isLive", true);
                snapShot.put("has_read", false);
                ApiMessagingUtils.setSnapshotToUser(conversationId, participant.getUuid(), snapShot);
            }
        }
    }

    /**
     * Build the snapshot for the current user, showing the other participant
     *
     * @param participants   the conversation participants
     * @param conversationId is the conversation_id (eg. c12)
     * @param conversation   is the snapshot to place under users/{uid}/conversations/{conversationId}
     */
    public static Map.Entry<String, Map<String, Object>> mySnapShot(ArrayList<Participant> participants, String conversationId, Conversation conversation) {
        for (Participant participant : participants) {
            // Find me in list
            if (participant.getUuid().equals(SessionUtils.getUid())) {
                // loop until find the other
                Map<String, Object> snapShot = conversation.toUpdate();
                for (Participant recipient : participants) {
                    // Find the recipient
                    if (!recipient.getUuid().equals(SessionUtils.getUid())) {
                        // Use the recipient picture and name
                        snapShot.put("picture", recipient.getPicture());
                        snapShot.put("name", recipient.getFirstname());
                        // The path is prefixed with the root path so the key can be used in a
                        // multi-path update from the database root.
                        String refPath = FirebaseUtils.getRootPath() + "users/" + participant.getUuid() + "/conversations/" + conversationId;
                        return new AbstractMap.SimpleEntry<>(refPath, snapShot);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Build the snapshot for the first participant other than me, showing the author
     *
     * @param participants   the conversation participants
     * @param conversationId is the conversation_id (eg. c12)
     * @param conversation   is the snapshot to place under users/{uid}/conversations/{conversationId}
     */
    public static Map.Entry<String, Map<String, Object>> otherSnapShot(ArrayList<Participant> participants, String conversationId, Conversation conversation) {
        // Only the first participant other than me gets an entry; with more participants, the rest
        // are ignored. Returns null when everyone listed is me.
        for (Participant participant : participants) {
            // Find the recipient
            if (!participant.getUuid().equals(SessionUtils.getUid())) {
                // Stop loop on first occurrence
                DaoUser user = DaoUser.getMe();
                Map<String, Object> snapShot = conversation.toUpdate();
                // Use the author picture and name
                snapShot.put("picture", user.picture);
                snapShot.put("name", user.firstName);
                snapShot.put("isLive", true);
                snapShot.put("has_read", false);
                String refPath = FirebaseUtils.getRootPath() + "users/" + participant.getUuid() + "/conversations/" + conversationId;
                return new AbstractMap.SimpleEntry<>(refPath, snapShot);
            }
        }
        return null;
    }
}
