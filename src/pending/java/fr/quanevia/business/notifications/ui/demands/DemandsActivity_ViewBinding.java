package fr.quanevia.business.notifications.ui.demands;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Wires the back button of the activity and releases it on unbind.
 */
public final class DemandsActivity_ViewBinding implements Unbinder {
    private DemandsActivity target;

    private View view2131296917;

    public DemandsActivity_ViewBinding(final DemandsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
        view2131296917 = view;
        // The debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops the reference to the activity it holds.
        view2131296917.setOnClickListener(null);
        view2131296917 = null;
    }
}
