/*
 * Shows a web page whose URL arrives in an intent extra set by start. Before loading, the
 * placeholders AUTH_TOKEN and USER_ID are replaced with the stored token and the current user id.
 * JavaScript is enabled, and navigation to the success URL ends the screen with RESULT_OK and a
 * success flag instead of loading it.
 */
package fr.quanevia.business.webview.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import fr.quanevia.R;
import fr.quanevia.utils.AppPreferences;

import fr.quanevia.utils.CurrentUser;

public class WebviewActivity extends AppCompatActivity {

    private String applyPlaceholders(String stringWithPlaceholder) {
        return replacePlaceholders(stringWithPlaceholder);
    }

    /**
     * String.replace swaps every occurrence: "t=AUTH_TOKEN&u=USER_ID" becomes the token and uid in
     * place. It throws on a null text or null replacement, so the token and uid must be set.
     */
    private String replacePlaceholders(String text) {
        // The signed-in state lives in CurrentUser (the application holds none).
        CurrentUser.isLoggedInValue();
        return text
                .replace("AUTH_TOKEN", AppPreferences.getToken())
                .replace("USER_ID", CurrentUser.getUid());
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("fr.quanevia.CONTENT_URL", url);
        activity.startActivity(intent);
    }

    public static void startWithTransition(Activity activity, String url) {
        start(activity, url);
        // Called right after startActivity so the slide animations apply to this launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text);

        // Null when the extra is absent, which makes the placeholder step throw, so callers must
        // launch through start or set the same extra.
        String url = getIntent().getStringExtra("fr.quanevia.CONTENT_URL");

        url = applyPlaceholders(url);

        WebView webview = (WebView) findViewById(R.id.text_webview);
        WebSettings webSettings = webview.getSettings();
        // JavaScript is turned on for the page scripts.
        webSettings.setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only an exact match on this URL is caught; returning true stops the WebView from
                // loading it, while other URLs go to the default handling.
                if (url.equals("quanevia://request_successful")) {
                    Intent intent = new Intent();
                    intent.putExtra("fr.quanevia.EXTRA_WEB_VIEW_FORM_SUCCESSFUL", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        webview.loadUrl(url);
    }
}
