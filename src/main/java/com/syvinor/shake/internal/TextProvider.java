package com.syvinor.shake.internal;

/**
 * Supplies a text value.
 */
public interface TextProvider {

    /**
     * May return null; nothing in this interface rules that out.
     */
    public java.lang.String getText();
}
