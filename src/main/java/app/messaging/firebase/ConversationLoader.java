/*
 * Final stage of a conversation lookup: reads one user's conversation node and hands the resulting
 * Conversation to the listener of the ParticipantLookup that created this loader.
 */
package app.messaging.firebase;

import fr.quanevia.messaging.data.model.Conversation;

import com.google.firebase.database.DataSnapshot;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

class ConversationLoader implements ValueEventListener {
    final ParticipantLookup lookup;
    final String conversationId;

    ConversationLoader(ParticipantLookup lookup, String conversationId) {
        this.lookup = lookup;
        this.conversationId = conversationId;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Conversation conversation;
        // Only a node with a timestamp child counts as stored; an existing node without one gets
        // the placeholder below.
        if (dataSnapshot.exists() && dataSnapshot.child("timestamp").exists()) {
            conversation = new Conversation(dataSnapshot);
        } else {
            // This placeholder is the only use of the loader's own conversationId.
            conversation = new Conversation(conversationId, lookup.otherParticipant);
        }

        ParticipantLookup participantLookup = lookup;
        ConversationRepository.ConversationListener listener = participantLookup.listener;
        // With no listener the result is dropped.
        if (listener != null) {
            listener.onConversationLoaded(conversation, participantLookup.conversationId);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
