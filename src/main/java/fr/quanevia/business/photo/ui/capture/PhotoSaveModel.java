/*
 * Turns the current pixels of a view into a JPEG under the cache's photos directory and reports
 * the outcome through a PhotoSaveMvp$Presenter. save draws the view into a bitmap of its own size,
 * makes the directory if needed and writes the file. It always calls savingInProgress first, then
 * exactly one of photoSavedFail or photoSavedSuccess.
 */
package fr.quanevia.business.photo.ui.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes what a view shows (the photo with its stickers) to a JPEG file in the app's cache and reports to its
 * presenter (missing; written from its callers).
 */
public class PhotoSaveModel {

    private final PhotoSaveMvp$Presenter presenter;

    public PhotoSaveModel(PhotoSaveMvp$Presenter presenter) {
        this.presenter = presenter;
    }

    public void save(View view) {
        // The presenter is told that saving has started before any check, so even a rejected view
        // produces both a start and a failure call.
        presenter.savingInProgress();
        // A view that has not been laid out has a zero width or height, and createBitmap rejects a
        // zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            presenter.photoSavedFail();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File directory = new File(view.getContext().getCacheDir(), "photos");
        // A millisecond timestamp names each file, for example photo_<millis>.jpg, so each save
        // gets a new name.
        File destination = new File(directory, "photo_" + System.currentTimeMillis() + ".jpg");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            presenter.photoSavedFail();
            return;
        }
        // Try-with-resources closes the stream before success is reported.
        try (FileOutputStream out = new FileOutputStream(destination)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            presenter.photoSavedFail();
            return;
        } finally {
            // The finally block recycles the bitmap whether compression finishes or the stream
            // throws.
            bitmap.recycle();
        }
        presenter.photoSavedSuccess(destination);
    }
}
