/*
 * Links the pack list view to StickerPacksModel: query results and pack taps go to the view. As a
 * photo save presenter, it also turns a saved file into a Uri that the view can share, and passes
 * save failures on.
 */
package fr.quanevia.business.stickers.ui.packs;

import android.net.Uri;
import android.view.View;

import fr.quanevia.business.photo.ui.capture.PhotoSaveModel;
import fr.quanevia.business.photo.ui.capture.PhotoSaveMvp$Presenter;
import fr.quanevia.models.StickerPack;

import java.io.File;
import java.util.ArrayList;

public class StickerPacksPresenter implements PhotoSaveMvp$Presenter {

    private StickerPacksMvp$View view;
    private StickerPacksModel model;

    public StickerPacksPresenter(StickerPacksMvp$View view, View waterMarked, String topic) {
        this.view = view;
        this.model = new StickerPacksModel(this);
        new PhotoSaveModel(this);
    }

    public void onStickerPacksReceived(ArrayList<StickerPack> result) {
        view.onPacksReceived(result);
    }

    public void onNoStickerPacksFound() {
        view.noPacks();
    }

    public void onStickerPackClicked(StickerPack item) {
        // Taps on locked packs do nothing.
        if (!item.isLocked) {
            view.openDetails(item);
        }
    }

    @Override
    public void savingInProgress() {

    }

    @Override
    public void photoSavedSuccess(File file) {
        // Uri.fromFile gives a file-scheme Uri for the saved file's path.
        Uri uri = Uri.fromFile(file);
        view.photoSaved(uri);
    }

    @Override
    public void photoSavedFail() {
        view.photoSaveFail();
    }

    public void onDestroy() {
        // Ends the model's query subscription.
        model.destroy();
    }

    public void onPause() {

    }

    public void onResume() {

    }
}
