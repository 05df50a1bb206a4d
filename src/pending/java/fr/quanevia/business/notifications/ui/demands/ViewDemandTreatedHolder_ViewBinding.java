package fr.quanevia.business.notifications.ui.demands;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds a demand row that has already been handled; only the user can be opened.
 */
public final class ViewDemandTreatedHolder_ViewBinding implements Unbinder {
    private ViewDemandTreatedHolder target;

    private View view2131296913;
    private View view2131296912;

    public ViewDemandTreatedHolder_ViewBinding(final ViewDemandTreatedHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the picture field and its click listener.
        view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'onUserClicked'");
        target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
        view2131296913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserClicked();
            }
        });
        target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The user area opens the same user as the picture.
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
        ViewDemandTreatedHolder target = this.target;
        // unbind may be called once; repeating it throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
        target.firstName = null;
        target.title = null;

        // Both stored click views are released, the same two that were set up in the constructor.
        view2131296913.setOnClickListener(null);
        view2131296913 = null;
        view2131296912.setOnClickListener(null);
        view2131296912 = null;
    }
}
