package fr.quanevia.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

/**
 * Base of the older screens: picture picking (with an optional crop), a blocking loader, the soft
 * keyboard helpers and a fragment back stack in the screen's own container.
 */
public class BaseActivity extends AppCompatActivity {

    /** Request code of the image chooser; the same code as the cropper's pick-image chooser. */
    public static final int PICK_IMAGE_REQUEST_CODE = 200;

    /** Share of the root height above which a shrunk root means the soft keyboard is up. */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private AlertDialog loader;
    private ViewGroup keyboardRoot;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private final ActivityResultLauncher<CropImageContractOptions> cropLauncher =
            registerForActivityResult(new CropImageContract(), this::onCropResult);

    // ----- Pictures -----

    /** Opens the image chooser; the chosen picture reaches {@link #pictureTaken(String)}, cropped first when {@link #doCrop()}. */
    public void takePicture() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(pick, null), PICK_IMAGE_REQUEST_CODE);
    }

    /** Whether a picked picture goes through the cropper before {@link #pictureTaken(String)}. */
    public boolean doCrop() {
        return false;
    }

    /** Receives the picked (and maybe cropped) picture as a URI string. */
    public void pictureTaken(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            onPicturePicked(data.getData());
        }
    }

    private void onPicturePicked(Uri uri) {
        if (doCrop()) {
            CropImageOptions options = new CropImageOptions();
            options.guidelines = CropImageView.Guidelines.ON;
            cropLauncher.launch(new CropImageContractOptions(uri, options));
        } else {
            pictureTaken(uri.toString());
        }
    }

    private void onCropResult(CropImageView.CropResult result) {
        if (result.isSuccessful() && result.getUriContent() != null) {
            pictureTaken(result.getUriContent().toString());
        }
    }

    // ----- Loader -----

    /** Shows a blocking progress dialog, once. */
    public void showLoader() {
        if (isFinishing() || isDestroyed()) return;
        if (loader == null) {
            loader = new AlertDialog.Builder(this)
                    .setView(new ProgressBar(this))
                    .setCancelable(false)
                    .create();
        }
        if (!loader.isShowing()) loader.show();
    }

    public void hideLoader() {
        if (loader != null && loader.isShowing()) loader.dismiss();
    }

    // ----- Navigation -----

    /** Leaves the sign-in flow for the app's start screen, which leads a connected user to the main screen. */
    public void jumpOnIsConnected() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) return;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** The view that holds the fragments added by {@link #addFragmentToBackStack}. */
    public int getFragmentContainer() {
        return android.R.id.content;
    }

    public void addFragmentToBackStack(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(getFragmentContainer(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    // ----- Keyboard -----

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Watches the root's layout: when the visible part of the window shrinks by more than
     * {@link #KEYBOARD_MIN_RATIO} of the root the keyboard is up. {@link #onShowKeyboard()} runs while
     * keyboardLayout is not shown, {@link #onHideKeyboard()} while it is, so each runs once per change.
     */
    public void attachKeyboardListeners(ViewGroup root, View keyboardLayout) {
        detachKeyboardListeners();
        keyboardRoot = root;
        keyboardListener = () -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int rootHeight = root.getRootView().getHeight();
            boolean keyboardUp = isKeyboardUp(rootHeight, visible.height());
            boolean layoutShown = keyboardLayout.getVisibility() == View.VISIBLE;
            if (keyboardUp && !layoutShown) {
                onShowKeyboard();
            } else if (!keyboardUp && layoutShown) {
                onHideKeyboard();
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    static boolean isKeyboardUp(int rootHeight, int visibleHeight) {
        return rootHeight > 0 && rootHeight - visibleHeight > rootHeight * KEYBOARD_MIN_RATIO;
    }

    private void detachKeyboardListeners() {
        if (keyboardRoot != null && keyboardListener != null) {
            keyboardRoot.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        keyboardRoot = null;
        keyboardListener = null;
    }

    public void onShowKeyboard() {
    }

    public void onHideKeyboard() {
    }

    // ----- Lifecycle -----

    private boolean stopped;

    /** True from onStop until the next onStart: bus events that arrive meanwhile must not navigate. */
    public boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        detachKeyboardListeners();
        hideLoader();
        super.onDestroy();
    }
}
