package fr.quanevia.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import fr.quanevia.ws.backend.request.BranchRequest;

/**
 * Sharing from the older screens (missing; written from its caller, the sticker packs): a picture of the app's own
 * files goes to the system chooser with the share message.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static void shareLocalPicture(Activity activity, Uri uri, BranchRequest request) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, request.getMessage());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
