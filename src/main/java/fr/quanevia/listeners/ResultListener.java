/*
 * Callback interface that hands a single Sticker.Item result to whoever implements it.
 */
package fr.quanevia.listeners;

import app.stickers2.Sticker;

public interface ResultListener {
    void onResult(Sticker.Item item);
}
