package fr.quanevia.listeners;

import fr.quanevia.models.Sticker;

public interface OnAddStickerListener {
    void onAddSticker(Sticker sticker);
}
