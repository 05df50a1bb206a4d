/*
 * Relays keyboard events to a KeyboardMvp$View: emoji clicks pass straight through, and typing
 * activity becomes onWriting and onStopWriting calls. A Handler timer reports stop-writing 10
 * seconds after the last onWriting. onEmptyText and onDestroy cancel the timer and report
 * stop-writing at once.
 */
package fr.quanevia.business.keyboard.ui.keyboard;

import android.os.Handler;

import fr.quanevia.activities.BaseActivity;
import fr.quanevia.business.keyboard.ui.emoji.EmojiKeyboardPresenter;
import fr.quanevia.business.keyboard.ui.emoji.EmojisKeyboardView;
import fr.quanevia.listeners.EmojiClickedListener;
import fr.quanevia.models.DaoEmoji;

public class KeyboardPresenter implements EmojiClickedListener {

    private BaseActivity activity;

    private KeyboardMvp$View view;

    private EmojiKeyboardPresenter keyboardPresenter;

    /**
     * Posts to the Looper of the thread that builds the presenter, and the runnable reads view
     * only when it fires.
     */
    private Handler handler = new Handler();
    private Runnable runnable = () -> view.onStopWriting();

    public KeyboardPresenter(BaseActivity activity, KeyboardMvp$View view) {
        this.activity = activity;
        this.view = view;
    }

    public void initEmojisKeyboard(EmojisKeyboardView emojisKeyboardView) {
        // Passes this presenter as the click listener, so emoji clicks come back through
        // onEmojiClicked.
        keyboardPresenter = new EmojiKeyboardPresenter(activity, emojisKeyboardView, this);
        keyboardPresenter.init();
    }

    public void onEmptyText() {
        stopWritingTimer();
        view.onStopWriting();
    }

    public void onWriting() {
        setWritingTimer();
        view.onWriting();
    }

    public void onDestroy() {
        stopWritingTimer();
        view.onStopWriting();
    }

    private void stopWritingTimer() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Removing before posting keeps only one pending stop, so writing at 0 s and again at 4 s
     * fires onStopWriting at 14 s, not at 10 s.
     */
    private void setWritingTimer() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10_000);
    }

    @Override
    public void onEmojiClicked(DaoEmoji daoEmoji) {
        view.onEmojiSelected(daoEmoji);
    }
}
