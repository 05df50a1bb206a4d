/*
 * Callbacks a keyboard screen receives for emoji picks and typing state.
 */
package fr.quanevia.business.keyboard.ui.keyboard;

import fr.quanevia.models.DaoEmoji;

public interface KeyboardMvp$View {

    void onEmojiSelected(DaoEmoji emoji);

    void onWriting();

    void onStopWriting();
}
