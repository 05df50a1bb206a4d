package com.syvinor.shake.actions;

/** The home panel's chat action (written from ShakeDefaults). */
public class ShakeHomeChatAction extends ShakeHomeAction {

    public ShakeHomeChatAction(Integer title, Integer subtitle, Integer icon) {
        super(title, subtitle, icon);
    }
}
