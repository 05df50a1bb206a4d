package fr.quanevia.business.notifications.ui.demands;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds a pending demand row with picture, names and accept and refuse actions.
 */
public final class ViewDemandHolder_ViewBinding implements Unbinder {
    private ViewDemandHolder target;

    private View view2131296913;
    private View view2131296909;
    private View view2131296914;

    public ViewDemandHolder_ViewBinding(final ViewDemandHolder target, View source) {
        this.target = target;

        View view;
        // The picture is a field and a click target, so one lookup feeds both.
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
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        // Accept and refuse get separate debounced listeners, so quick taps on one button do not
        // repeat it.
        view = Utils.findRequiredView(source, R.id.accept, "method 'onAccept'");
        view2131296909 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAccept();
            }
        });
        view = Utils.findRequiredView(source, R.id.refuse, "method 'onRefuse'");
        view2131296914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRefuse();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied locally before this.target is nulled so its fields can still be
        // cleared.
        ViewDemandHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
        target.firstName = null;
        target.username = null;

        // Detaching every listener drops the closures that reference the holder.
        view2131296913.setOnClickListener(null);
        view2131296913 = null;
        view2131296909.setOnClickListener(null);
        view2131296909 = null;
        view2131296914.setOnClickListener(null);
        view2131296914 = null;
    }
}
