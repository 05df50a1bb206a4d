package telbedex;

import fr.quanevia.tools.telbedex.data.model.TelbeDexSession;

/**
 * The kick-counter sessions.
 */
public interface TelbeDexSessionDao {
    /** Returns the row id given to a new session. */
    long insert(TelbeDexSession session);

    void update(TelbeDexSession session);

    void delete(TelbeDexSession session);

    /** The session started last, or null when there is none. */
    TelbeDexSession getLastSession();

    /** Every session, the last started first (the kick-counter history). */
    java.util.List<TelbeDexSession> getAll();
}
