package fr.quanevia.business.photo.ui.capture;

import java.io.File;

/**
 * What PhotoSaveModel reports while it writes a view to a picture file (missing; written from its implementers,
 * PhotoCaptureActivity and StickerPacksPresenter).
 */
public interface PhotoSaveMvp$Presenter {

    void savingInProgress();

    void photoSavedSuccess(File file);

    void photoSavedFail();
}
