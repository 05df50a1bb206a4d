package fr.quanevia.business.notifications.ui.demands;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds a follow-back demand row, with its picture, name and accept action.
 */
public final class ViewDemandFollowBackHolder_ViewBinding implements Unbinder {
    private ViewDemandFollowBackHolder target;

    private View view2131296913;
    private View view2131296911;
    private View view2131296912;

    public ViewDemandFollowBackHolder_ViewBinding(final ViewDemandFollowBackHolder target, View source) {
        this.target = target;

        View view;
        // The picture both fills a field and handles clicks, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'onUserClicked'");
        target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
        // The view is kept so its listener can be removed on unbind.
        view2131296913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserClicked();
            }
        });
        target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.accept_follow_back, "method 'onAccept'");
        view2131296911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAccept();
            }
        });
        // Picture and user area both open the user, giving two click targets for one action.
        view = Utils.findRequiredView(source, R.id.user, "method 'onUserClicked'");
        view2131296912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ViewDemandFollowBackHolder target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
        target.firstName = null;

        // Removing each listener releases the holder captured by the anonymous classes.
        view2131296913.setOnClickListener(null);
        view2131296913 = null;
        view2131296911.setOnClickListener(null);
        view2131296911 = null;
        view2131296912.setOnClickListener(null);
        view2131296912 = null;
    }
}
