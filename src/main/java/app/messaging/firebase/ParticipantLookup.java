/*
 * Middle stage of a conversation lookup: receives the conversation id stored for a pair of
 * participants, creates a new conversation when none is stored, then hands the id to a
 * ConversationLoader that reads participant's copy.
 */
package app.messaging.firebase;

import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;

import fr.quanevia.messaging.data.model.Participant;
import fr.quanevia.utils.FirebaseDatabases;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

class ParticipantLookup implements ValueEventListener {
    final Participant participant;
    final Participant otherParticipant;
    final ConversationRepository.ConversationListener listener;
    final String conversationId;

    ParticipantLookup(Participant p, Participant otherP,
                      ConversationRepository.ConversationListener l, String convId) {
        participant = p;
        otherParticipant = otherP;
        listener = l;
        conversationId = convId;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String conversationId = dataSnapshot.getValue(String.class);
        // TextUtils.isEmpty treats both a missing value (null) and an empty string as no
        // conversation.
        if (TextUtils.isEmpty(conversationId)) {
            // push().getKey() only generates a new unique key; nothing is written until
            // createConversation runs.
            conversationId = FirebaseDatabases.getPrefixedReference("conversations/").push().getKey();
            ConversationRepository.createConversation(participant, otherParticipant, conversationId);
            // The id is stored under both users, in both directions, so a later lookup from either
            // side finds it.
            FirebaseDatabases.setValue("users/" + participant.getUuid() + "/conversation_user_id/" + otherParticipant.getUuid(), conversationId);
            FirebaseDatabases.setValue("users/" + otherParticipant.getUuid() + "/conversation_user_id/" + participant.getUuid(), conversationId);
        }
        ConversationRepository.observeUserConversation(participant.getUuid(), conversationId,
                new ConversationLoader(this, conversationId));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
