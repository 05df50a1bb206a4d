// Stand-in for Firebase App Indexing's FirebaseAppIndex (firebase-appindexing is not served): an in-memory index.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/** update() keeps each indexable under its url (a later update replaces it) and answers at once. */
public final class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();
    private final Map<String, Indexable> index = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) index.put(indexable.getUrl(), indexable);
        return Tasks.forResult(null);
    }
}
