package com.syvinor.shake.actions;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action of the kit's home panel (written from its callers: ShakeDefaults fills a missing title
 * and icon with the kit's defaults; a title or icon is a resource id, or an explicit value).
 */
public abstract class ShakeHomeAction {

    private Integer title;
    private String titleValue;
    private final Integer subtitle;
    private Integer icon;
    private Drawable iconValue;
    private String subtitleValue;
    private Function0<Unit> handler;

    protected ShakeHomeAction(Integer title, Integer subtitle, Integer icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public Integer getTitle() {
        return title;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public Drawable getIconValue() {
        return iconValue;
    }

    public Integer getSubtitle() {
        return subtitle;
    }

    public String getSubtitleValue() {
        return subtitleValue;
    }

    /** What a press on an action of the app's own does (the kit's submit and chat actions have none). */
    public Function0<Unit> getHandler() {
        return handler;
    }
}
