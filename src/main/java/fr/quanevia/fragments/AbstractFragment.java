/*
 * Base fragment that stores the hosting activity as its typed parent when attached, then asks that
 * activity to rebuild its options menu.
 */
package fr.quanevia.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import fr.quanevia.activities.BaseActivity;

public class AbstractFragment<T extends BaseActivity> extends Fragment {

    protected T parentActivity;
    protected View view;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof Activity) {
            // At runtime the cast checks only against BaseActivity, so a host that is not one
            // throws here; getSuperActivity() returns null until this runs.
            this.parentActivity = (T) activity;
            getSuperActivity().invalidateOptionsMenu();
        }
    }

    public T getSuperActivity(){
        return parentActivity;
    }

}
