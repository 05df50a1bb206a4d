/*
 * Binds a layout whose RelativeLayout root holds one required WebView. inflate builds the tree and
 * calls bind, which finds the WebView by id and either returns the binding or throws with the
 * missing id's name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final WebView webView;

    private WebViewBinding(RelativeLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is never attached.
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        // Inflated without attaching; it is added to the parent below only when requested.
        View root = inflater.inflate(MainResourceIds.webViewScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.webView;
            // A view with this id that is not a WebView throws ClassCastException rather than the
            // missing-id exception.
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after the WebView has been found.
            return new WebViewBinding((RelativeLayout) rootView, webView);
        }
        // Resolves the id to a resource name. An unknown id throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
