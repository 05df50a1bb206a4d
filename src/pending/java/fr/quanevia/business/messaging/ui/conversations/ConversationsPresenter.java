/*
 * Binds a RecyclerView to a ConversationsAdapter fed from the current user's conversations in the
 * database, all set up in the constructor. The presenter then answers adapter callbacks. A click
 * or an accessible conversation opens ConversationActivity, and the list and placeholder views are
 * toggled so exactly one is visible, depending on whether any conversations exist.
 */
package fr.quanevia.business.messaging.ui.conversations;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.h_2;

import adapters.AdapterEvents;

import fr.quanevia.R;
import fr.quanevia.business.messaging.data.Conversation;
import fr.quanevia.business.messaging.ui.conversation.ConversationActivity;
import fr.quanevia.views.DividerItemDecoration;

import backend.CurrentUser;
import backend.Database;

public class ConversationsPresenter implements ConversationsMvp.Presenter, ConversationsAdapter.ConversationsDataListener, AdapterEvents.DataListener {

    private final View placeholder;
    private final Activity activity;
    private final RecyclerView view;

    public ConversationsPresenter(Activity activity, RecyclerView rv, View placeholder){
        super();
        this.activity = activity;
        this.view = rv;
        this.placeholder = placeholder;

        // For uid "abc" the path is "users/abc/conversations".
        String userConversations = "users/"+ CurrentUser.getUid() + "/conversations";
        // "reverseTimestamp" names the child in which Conversation stores its negated time.
        h_2 refChat = Database.ref(userConversations).n("reverseTimestamp");

        ConversationsAdapter adapter = new ConversationsAdapter(Conversation.class, R.layout.item_conversation, ConversationHolder.class, refChat);
        adapter.setPresenter(this);
        adapter.setListener(this);
        // The adapter and the RecyclerView get the same layout manager instance.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        adapter.setLayoutManager(layoutManager);
        rv.setLayoutManager(layoutManager);
        rv.l(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 0));
        rv.setAdapter(adapter);
    }

    @Override
    public void onConversationAccessible(Conversation newRoom, String title) {
        ConversationActivity.Companion.start(activity, newRoom);
    }

    @Override
    public void onConversationsExist() {
        // The list and the placeholder are always set to opposite visibilities.
        view.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.GONE);
    }

    @Override
    public void onNoConversation() {
        view.setVisibility(View.GONE);
        placeholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConversationClicked(Conversation newRoom) {
        ConversationActivity.Companion.start(activity, newRoom);
    }

    @Override
    public void scrollToTop() {
        view.w1(0);
    }
}
