/*
 * Shows a placeholder for an empty user list or search tab: an icon, an optional message and an
 * optional action button. The constructor inflates the layout into the view itself. Callers then
 * call bind with an EmptyStateType, and bind maps each handled type to a fixed icon, button text
 * and message. It passes these to setState, which sets visibility, enabled state and click
 * listeners. Each handled bind overwrites all of these, so a reused view can be rebound to another
 * type.
 */
package app.userlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ViewIds;

import fr.quanevia.common.data.model.response.User;

public class EmptyStateView extends LinearLayout {

    /**
     * inflate is called with this as root, so it returns this view, and rootView refers to the
     * view itself; the three children are looked up inside it.
     */
    View rootView;
    ImageView icon;
    TextView message;
    Button action;

    public EmptyStateView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        rootView = inflate(getContext(), LayoutIds.empty_state_view, this);
        icon = rootView.findViewById(ViewIds.empty_state_icon);
        message = rootView.findViewById(ViewIds.empty_state_message);
        action = rootView.findViewById(ViewIds.empty_state_action);

        // RecyclerView layout params with MATCH_PARENT in both directions make the placeholder
        // fill the list when it is added as a RecyclerView child.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * btn and msg take -1 to mean no button or no message; the icon is always applied. The
     * listener is set on both the icon and the button. A null listener clears both, so no listener
     * from an earlier bind survives.
     */
    private void setState(@DrawableRes int icon, @StringRes int btn, @StringRes int msg, OnClickListener listener) {
        this.icon.setBackgroundResource(icon);

        // Hide or show the text message
        if (msg != -1) {
            this.message.setText(msg);
            this.message.setVisibility(View.VISIBLE);
        } else {
            this.message.setVisibility(View.GONE);
        }

        // Hide or show the action button
        if (btn == -1) {
            this.action.setVisibility(View.GONE);
            this.action.setEnabled(false);
        } else {
            this.action.setVisibility(View.VISIBLE);
            this.action.setEnabled(true);
            // setText with an int resolves it as a string resource id, so any btn other than -1
            // must be a real resource.
            this.action.setText(btn);
        }

        // Set listener or not
        if (listener != null) {
            this.icon.setOnClickListener(listener);
            action.setOnClickListener(listener);
        } else {
            this.icon.setOnClickListener(null);
            action.setOnClickListener(null);
        }
    }

    /**
     * Only NO_PHOTO_ME forwards the caller's listener; the other types pass null or their own
     * listener, and user is not read. NONE matches no case, so the view keeps whatever an earlier
     * bind set.
     */
    public void bind(EmptyStateType type, User user, OnClickListener listener) {
        switch (type) {
            case PRIVATE:
                setState(DrawableIds.ic_empty_private, ResourceIds.private_account_btn, ResourceIds.private_account_text, new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case PENDING_DEMAND:
                setState(DrawableIds.ic_empty_pending, ResourceIds.private_pending_btn, ResourceIds.private_pending_text, null);
                break;
            case NO_FOLLOWERS_ME:
                setState(DrawableIds.ic_empty_follows, -1, ResourceIds.me_empty_followers, null);
                break;
            case NO_FOLLOWERS_OTHER:
                setState(DrawableIds.ic_empty_follows, -1, ResourceIds.other_empty_followers, null);
                break;
            case NO_PHOTO_ME:
                setState(DrawableIds.ic_empty_photos, ResourceIds.me_empty_photos_btn, ResourceIds.me_empty_photos_text, listener);
                break;
            case NO_PHOTO_OTHER:
                setState(DrawableIds.ic_empty_photos, -1, ResourceIds.other_empty_photos, null);
                break;
            case NO_INTERACTION_OTHER:
                setState(DrawableIds.ic_empty_interactions, -1, ResourceIds.other_empty_interactions, null);
                break;
            case NO_INTERACTION_ME:
                setState(DrawableIds.ic_empty_interactions, -1, ResourceIds.me_empty_interactions, null);
                break;
            case NO_FOLLOWINGS_ME:
                setState(DrawableIds.ic_empty_follows, -1, ResourceIds.me_empty_followings, null);
                break;
            case NO_FOLLOWINGS_OTHER:
                setState(DrawableIds.ic_empty_follows, -1, ResourceIds.other_empty_followings, null);
                break;
            case NO_DEMANDS:
                // With both btn and msg set to -1, only the icon stays visible, and neither the
                // icon nor the hidden button has a click listener.
                setState(DrawableIds.ic_empty_demands, -1, -1, null);
                break;
            case SEARCH_USERS_FIRST_VISIT:
                setState(DrawableIds.ic_search_users_first_visit, -1, -1, null);
                break;
            case SEARCH_USERS_NO_RESULT:
                setState(DrawableIds.ic_search_no_result, -1, -1, null);
                break;
            case SEARCH_TAGS_FIRST_VISIT:
                setState(DrawableIds.ic_search_tags_first_visit, -1, -1, null);
                break;
            case SEARCH_TAGS_NO_RESULT:
                setState(DrawableIds.ic_search_no_result, -1, -1, null);
                break;
        }
    }

    /**
     * This enum is used to determine what icon and text is to be displayed in the Empty state.
     */
    public enum EmptyStateType {
        PRIVATE, PENDING_DEMAND,

        NO_INTERACTION_ME, NO_INTERACTION_OTHER, NO_PHOTO_ME, NO_PHOTO_OTHER,
        // The two following are the followers and followings
        NO_FOLLOWERS_ME, NO_FOLLOWERS_OTHER, NO_FOLLOWINGS_ME, NO_FOLLOWINGS_OTHER,
        NO_DEMANDS,

        // These are the empty states for the search tabs
        SEARCH_TAGS_FIRST_VISIT, SEARCH_TAGS_NO_RESULT, SEARCH_USERS_FIRST_VISIT, SEARCH_USERS_NO_RESULT,
        // Leaves the view unchanged.
        NONE
    }
}
