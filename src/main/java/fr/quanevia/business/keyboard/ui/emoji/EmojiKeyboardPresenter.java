/*
 * Fills the emoji keyboard view with a paged adapter once the emojis have loaded. init creates an
 * EmojiModel, which queries asynchronously and calls onEmojisReceived, and setAdapter then builds
 * the pager from the model's list.
 */
package fr.quanevia.business.keyboard.ui.emoji;

import android.app.Activity;

import fr.quanevia.listeners.EmojiClickedListener;

public class EmojiKeyboardPresenter {

    private Activity activity;

    private EmojisKeyboardView view;

    private EmojiModel emojiModel;

    private EmojiClickedListener emojiClickedListener;

    public EmojiKeyboardPresenter(Activity activity, EmojisKeyboardView view, EmojiClickedListener emojiClickedListener) {
        this.activity = activity;
        this.view = view;
        this.emojiClickedListener = emojiClickedListener;
    }

    public void init() {
        emojiModel = new EmojiModel(this);
    }

    public void onEmojisReceived() {
        setAdapter();
    }

    private void setAdapter() {
        // Reads emojiModel.emojis, so it is valid only after the model's query has delivered.
        EmojisKeyboardPagerAdapter adapter = new EmojisKeyboardPagerAdapter(activity, emojiModel.emojis, emojiClickedListener);
        view.setAdapter(adapter);
    }
}
