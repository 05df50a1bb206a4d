/*
 * Callback invoked with the clicked DaoEmoji.
 */
package fr.quanevia.listeners;

import fr.quanevia.models.DaoEmoji;

public interface EmojiClickedListener {

    void onEmojiClicked(DaoEmoji emoji);
}
