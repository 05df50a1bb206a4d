/*
 * Streams one user's copy of a conversation's messages from the Firebase Realtime Database and
 * passes them to a listener. onResume attaches a live query for the newest pageSize messages by
 * timestamp, and every message it delivers lowers latestMessage to the oldest timestamp seen so
 * far. loadMore then fetches the pageSize messages just before that point, so each call pages
 * further back in time. onPause detaches both the live listener and the paging listener.
 */
package fr.quanevia.business.messaging.ui.conversation;

import androidx.annotation.NonNull;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import fr.quanevia.business.messaging.data.Conversation;
import fr.quanevia.business.messaging.data.Message;
import fr.quanevia.utils.FirebaseUtils;
import fr.quanevia.utils.SessionUtils;
import fr.quanevia.ws.firebase.ApiMessagingUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class MessagesModel implements ChildEventListener{

    /**
     * Points at conversations/<conversation id>/<uid>/messages, so each user reads their own copy
     * of the message list.
     */
    private DatabaseReference ref;
    /**
     * Oldest timestamp seen so far. It starts at construction time and only ever decreases,
     * because both onChildAdded and the paging listener keep the minimum.
     */
    private long latestMessage;
    private MessagesMvp$OnMessagesListener listener;
    private Conversation conversation;

    /**
     * The number of messages fetched by the live query and by each loadMore page.
     */
    private int pageSize = 20;

    public MessagesModel(Conversation conversation, String uid, MessagesMvp$OnMessagesListener listener){
        this.conversation = conversation;
        latestMessage = Calendar.getInstance().getTimeInMillis();
        this.listener = listener;
        ref = FirebaseUtils.getRef("conversations/" + conversation.id + "/" + uid + "/messages");
    }

    public void onResume() {
        // Each attach delivers the newest pageSize existing messages through onChildAdded, then
        // any new ones as they arrive.
        ref.orderByChild("timestamp").limitToLast(pageSize).addChildEventListener(this);
    }

    public void onPause() {
        // Removing both listeners means neither live updates nor a paging result is handled by
        // this model while paused.
        ref.removeEventListener(this);
        ref.removeEventListener(loadMoreListener);
    }

    public void loadMore() {
        // The - 1 excludes the oldest message already shown. For example, if latestMessage is
        // 1000, this fetches the last 20 messages with timestamps up to 999; if the oldest of
        // those is 500, the next call ends at 499.
        ref.orderByChild("timestamp").endAt(latestMessage-1).limitToLast(pageSize).addListenerForSingleValueEvent(loadMoreListener);
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
        Message message = dataSnapshot.getValue(Message.class);
        long timestamp = message.timestamp;
        // Keeps latestMessage at the oldest timestamp delivered, so loadMore starts its page just
        // below it.
        if(timestamp < latestMessage){
            latestMessage = timestamp;
        }
        // Copies the database key into the message, since the key is not part of the stored value.
        message.key = dataSnapshot.getKey();
        listener.onNewMessage(message);
        // Runs for each delivered child, including each of the initial page, so opening the
        // conversation marks it as read.
        ApiMessagingUtils.setConversationAsRead(SessionUtils.getUid(), conversation.id);
    }

    @Override
    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
        Message message = dataSnapshot.getValue(Message.class);
        message.key = dataSnapshot.getKey();
        listener.onMessageChanged(message);
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
        // The key is set before the existence check because that check looks the message up by
        // key.
        final Message message = dataSnapshot.getValue(Message.class);
        message.key = dataSnapshot.getKey();
        // A child leaving the limited window is only reported as deleted if it no longer exists.
        ref.child(message.key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!snapshot.exists()) {
                    listener.onMessageDeleted(message);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }

    /**
     * Handles one loadMore result. Children arrive in the query's timestamp order and are passed
     * on as a single list after latestMessage has been lowered to the oldest of them.
     */
    private ValueEventListener loadMoreListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            ArrayList<Message> list = new ArrayList<>();
            for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                Message message = snapshot.getValue(Message.class);
                list.add(message);
                // Lowers the paging point so the next loadMore continues below this page; an empty
                // page leaves it unchanged.
                if(message.timestamp < latestMessage){
                    latestMessage = message.timestamp;
                }
            }
            listener.onMoreLoaded(list);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
    };
}
