/*
 * Ties the four child views of the item_notification layout to typed fields once, so a row holder
 * reads them without looking them up again. inflate always inflates without attaching and then
 * adds the root itself when asked. Both paths end in bind, which finds the children by id and
 * throws if one is missing.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.R;

/** Binding of `layout/item_notification`: a row of the notifications list (NotificationAdapter). */
public final class ItemNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView picture;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView date;
    @NonNull
    public final View unreadDot;

    private ItemNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView picture,
            @NonNull TextView label, @NonNull TextView date, @NonNull View unreadDot) {
        this.rootView = rootView;
        this.picture = picture;
        this.label = label;
        this.date = date;
        this.unreadDot = unreadDot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still gives the root the layout params of parent, while adding it
        // is left to the next line.
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws a NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemNotificationBinding bind(@NonNull View rootView) {
        // The order of these ids sets the indexes in the constructor call below: 0 is the picture,
        // 1 the label, 2 the date and 3 the unread dot.
        int[] ids = {R.id.itemNotificationPicture, R.id.itemNotificationLabel, R.id.itemNotificationDate, R.id.itemNotificationUnread};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its resource name, so the message says
                // which view is missing.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a LinearLayout, and the first three children an ImageView and two
        // TextViews, or these casts throw. The dot stays a plain View.
        return new ItemNotificationBinding((LinearLayout) rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2], views[3]);
    }
}
