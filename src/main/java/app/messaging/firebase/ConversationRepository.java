/*
 * observeConversation starts a chain of reads: ParticipantLookup resolves or creates the
 * conversation id, then ConversationLoader reads the user's copy and reports it to a
 * ConversationListener. The update methods share one pattern: start from conversation.toUpdate(),
 * add the counterpart's picture and first name, and target a users/uuid/conversations/id path.
 * CurrentUser.getUid() decides which participant counts as the current user, so every result
 * depends on that uid.
 */
package app.messaging.firebase;

import fr.quanevia.messaging.data.model.Conversation;
import fr.quanevia.messaging.data.model.Participant;
import fr.quanevia.utils.CurrentUser;
import fr.quanevia.utils.FirebaseDatabases;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

import com.google.firebase.database.ValueEventListener;

/**
 * Static helpers for the conversation nodes of the Firebase database:
 * looking up or creating the conversation between two participants and
 * mirroring conversation updates into each participant's user node.
 */
public abstract class ConversationRepository {

    /**
     * Reads the id stored under participant2 for participant. Note that the lookup receives the
     * pair swapped, so its participant field is participant2 here. conversationId becomes the
     * lookup's conversationId and is what the listener later receives.
     */
    public static void observeConversation(final Participant participant, final Participant participant2,
                                           final ConversationListener listener,
                                           final String conversationId) {
        FirebaseDatabases.addSingleValueListener(
                "users/" + participant2.getUuid() + "/conversation_user_id/" +
                        participant.getUuid(),
                new ParticipantLookup(participant2, participant, listener, conversationId));
    }

    /**
     * Writes participant2 first, then participant: each gets its toSend() data under
     * full_participants keyed by uuid, and its uuid is passed to pushValue under participants.
     */
    public static void createConversation(final Participant participant, final Participant participant2, final String conversationId) {
        FirebaseDatabases.getPrefixedReference("conversations/" + conversationId + "/full_participants/" + participant2.getUuid()).setValue(participant2.toSend());
        FirebaseDatabases.pushValue("conversations/" + conversationId + "/participants/", participant2.getUuid());
        FirebaseDatabases.getPrefixedReference("conversations/" + conversationId + "/full_participants/" + participant.getUuid()).setValue(participant.toSend());
        FirebaseDatabases.pushValue("conversations/" + conversationId + "/participants/", participant.getUuid());
    }

    /**
     * ParticipantLookup calls this with the resolved id and a ConversationLoader.
     */
    public static void observeUserConversation(String userUuid, String conversationId, ValueEventListener listener) {
        FirebaseDatabases.addSingleValueListener("users/" + userUuid + "/conversations/" + conversationId, listener);
    }

    /**
     * Returns, rather than writes, the update for the first participant whose uuid differs from
     * the current uid; with participants A (current), B and C, only B's entry is returned.
     */
    public static Map.Entry buildParticipantUpdate(ArrayList<Participant> participants,
                                                   Participant other, String conversationId,
                                                   Conversation conversation) {
        for (Participant participant : participants) {
            if (!participant.getUuid().equals(CurrentUser.getUid())) {
                Map<String, Object> map = conversation.toUpdate();
                // other may be null here, which leaves picture and name to whatever toUpdate()
                // supplied.
                if (other != null) {
                    map.put("picture", other.getPicture());
                    map.put("name", other.getFirstname());
                }
                map.put("isLive", true);
                map.put("has_read", false);
                // The key carries getEnvironmentPrefix() itself, since it is a plain path string
                // rather than a getPrefixedReference.
                return new AbstractMap.SimpleEntry<>(
                        FirebaseDatabases.getEnvironmentPrefix() + "users/" + participant.getUuid() + "/conversations/" + conversationId, map);
            }
        }
        // Null when the list is empty or holds only the current user.
        return null;
    }

    /**
     * Writes to every participant except the current user, one setValue each; other is
     * dereferenced without a check, so it must be non-null.
     */
    public static void updateAllParticipants(ArrayList<Participant> participants, Participant other, String conversationId, Conversation conversation) {
        for (Participant participant : participants) {
            if (!participant.getUuid().equals(CurrentUser.getUid())) {
                Map<String, Object> update = conversation.toUpdate();
                update.put("picture", other.getPicture());
                update.put("name", other.getFirstname());
                update.put("isLive", true);
                update.put("has_read", false);
                updateConversationFor(conversationId, participant.getUuid(), update);
            }
        }
    }

    /**
     * setValue replaces the user's whole node for the conversation with map.
     */
    public static void updateConversationFor(String conversationId, String userUuid, Map<String, Object> map) {
        FirebaseDatabases.getPrefixedReference("users/" + userUuid + "/conversations/" + conversationId).setValue(map);
    }

    /**
     * Callback that ConversationLoader invokes after building the Conversation, whether read from
     * the database or a placeholder.
     */
    public interface ConversationListener {

        void onConversationLoaded(Conversation conversation, String conversationId);
    }

    /**
     * Returns the current user's own entry, named and pictured after the first other participant;
     * unlike buildParticipantUpdate it sets neither isLive nor has_read.
     */
    public static Map.Entry buildFirstConversationUpdate(ArrayList<Participant> participants,
                                                         String conversationId,
                                                         Conversation conversation) {
        for (Participant participant : participants) {
            if (participant.getUuid().equals(CurrentUser.getUid())) {
                Map<String, Object> map = conversation.toUpdate();
                // The inner scan restarts at the head of the list, so with A, B (current) and C
                // the name and picture come from A.
                for (Participant next : participants) {
                    if (!next.getUuid().equals(CurrentUser.getUid())) {
                        map.put("picture", next.getPicture());
                        map.put("name", next.getFirstname());
                        return new AbstractMap.SimpleEntry<>(
                                FirebaseDatabases.getEnvironmentPrefix() + "users/" + participant.getUuid() + "/conversations/" + conversationId, map);
                    }
                }
            }
        }
        // Null when the current user is absent or no other participant is listed.
        return null;
    }
}
