/*
 * Callbacks the pack list presenter uses to show packs, the empty case, a pack's details and the
 * result of a photo save.
 */
package fr.quanevia.business.stickers.ui.packs;

import android.net.Uri;

import fr.quanevia.models.StickerPack;

import java.util.ArrayList;

interface StickerPacksMvp$View {

    void onPacksReceived(ArrayList<StickerPack> packs);
    void noPacks();

    void openDetails(StickerPack pack);

    void photoSaved(Uri uri);

    void photoSaveFail();
}
