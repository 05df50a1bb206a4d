package com.syvinor.shake.actions;

/** The home panel's new-ticket action (written from ShakeDefaults). */
public class ShakeHomeSubmitAction extends ShakeHomeAction {

    public ShakeHomeSubmitAction(Integer title, Integer subtitle, Integer icon) {
        super(title, subtitle, icon);
    }
}
