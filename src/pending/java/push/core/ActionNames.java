/*
 * Fixed lookup from action keys such as m_nav to action names, in which m_track and m_set both map
 * to track; the getter returns the shared, mutable map itself.
 */
package push.core;

import Tl.C_2;

import Ul.N_2;

import java.util.HashMap;

public abstract class ActionNames {
    private static final HashMap<String, String> ACTION_NAMES = N_2.k(C_2.a("m_nav", "navigate"), C_2.a("m_track", "track"), C_2.a("m_share", "share"), C_2.a("m_call", "call"), C_2.a("m_copy", "copy"), C_2.a("m_set", "track"), C_2.a("m_remind_exact", "snooze"), C_2.a("m_remind_inexact", "remindLater"), C_2.a("m_custom", "custom"));

    public static final HashMap<String, String> getActionNames() {
        return ACTION_NAMES;
    }
}
