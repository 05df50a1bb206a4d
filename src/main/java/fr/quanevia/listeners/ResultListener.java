package fr.quanevia.listeners;

import stickers.Sticker;

/**
 * Single-method callback that receives one Sticker.Item.
 */
public interface ResultListener {
    void onResult(Sticker.Item item);
}
