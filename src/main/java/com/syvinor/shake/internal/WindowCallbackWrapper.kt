/*
 * Stands in for a window's existing callback and passes every event and lifecycle call on
 * unchanged. When there is no delegate, a call returns false or null. Only dispatchTouchEvent does
 * extra work: it reports finger-down events to the tracker, together with the activity if it still
 * exists, and then forwards them.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import java.lang.ref.WeakReference

/**
 * Intercepts touch events so we can trace user actions based on touches
 * before forwarding the event to the delegate.
 */
internal class WindowCallbackWrapper(
    private val delegate: Window.Callback?,
    private val activityRef: WeakReference<*>,
    private val touchTracker: TouchTracker,
) : Window.Callback {
    override fun onSearchRequested(): Boolean {
        // Boolean callbacks return false when there is no delegate, so the event counts as not
        // handled.
        return delegate?.onSearchRequested() ?: false
    }

    /**
     * A null result lets the window start the action mode itself.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return delegate?.onWindowStartingActionMode(callback)
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return delegate?.onSearchRequested(searchEvent) ?: false
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int,
    ): ActionMode? {
        return delegate?.onWindowStartingActionMode(callback, type)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return delegate?.dispatchGenericMotionEvent(event) ?: false
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return delegate?.dispatchKeyEvent(event) ?: false
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return delegate?.dispatchKeyShortcutEvent(event) ?: false
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return delegate?.dispatchPopulateAccessibilityEvent(event) ?: false
    }

    /**
     * Only ACTION_DOWN is tracked, so each gesture is reported once at its start. For example, a
     * tap that produces DOWN, MOVE and UP gives one trackTouch call.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // The activity is held weakly so the wrapper does not keep a finished activity alive.
            // Once it has been collected, touches are still forwarded but no longer tracked.
            val activity = activityRef.get() as Activity?
            if (activity != null) {
                touchTracker.trackTouch(event, activity)
            }
        }
        // Tracking happens before forwarding, and the delegate's result is returned unchanged, so
        // tracking never changes whether the touch is consumed.
        return delegate?.dispatchTouchEvent(event) ?: false
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return delegate?.dispatchTrackballEvent(event) ?: false
    }

    /**
     * Callbacks that return nothing are dropped when there is no delegate.
     */
    override fun onActionModeFinished(mode: ActionMode?) {
        delegate?.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        delegate?.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        delegate?.onAttachedToWindow()
    }

    override fun onContentChanged() {
        delegate?.onContentChanged()
    }

    /**
     * Without a delegate, this and onPreparePanel both return false, so the window shows no
     * options panel.
     */
    override fun onCreatePanelMenu(
        featureId: Int,
        menu: Menu,
    ): Boolean {
        return delegate?.onCreatePanelMenu(featureId, menu) ?: false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return delegate?.onCreatePanelView(featureId)
    }

    override fun onDetachedFromWindow() {
        delegate?.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(
        featureId: Int,
        item: MenuItem,
    ): Boolean {
        return delegate?.onMenuItemSelected(featureId, item) ?: false
    }

    override fun onMenuOpened(
        featureId: Int,
        menu: Menu,
    ): Boolean {
        return delegate?.onMenuOpened(featureId, menu) ?: false
    }

    override fun onPanelClosed(
        featureId: Int,
        menu: Menu,
    ) {
        delegate?.onPanelClosed(featureId, menu)
    }

    override fun onPreparePanel(
        featureId: Int,
        view: View?,
        menu: Menu,
    ): Boolean {
        return delegate?.onPreparePanel(featureId, view, menu) ?: false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        delegate?.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        delegate?.onWindowFocusChanged(hasFocus)
    }
}
