/*
 * Thin wrappers around the realtime database, in which every path is resolved under the fixed
 * prefix from getRootPath, so callers pass relative paths. Reads attach listeners and give a
 * FirebaseEventListener the reference it is attached to. Writes replace, push or remove the value
 * at the path. Connection state is switched globally through goOnline and goOffline.
 */
package fr.quanevia.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import fr.quanevia.listeners.FirebaseEventListener;

public class FirebaseUtils {
    /**
     * Prepends the root prefix with no separator added, so users/42 becomes prod/users/42.
     */
    public static DatabaseReference getRef(String path) {
        FirebaseDatabase mFirebaseInstance = FirebaseDatabase.getInstance();
        return mFirebaseInstance.getReference(getRootPath() + path);
    }

    public static void goOnline() {
        FirebaseDatabase.getInstance().goOnline();
    }

    public static void goOffline() {
        FirebaseDatabase.getInstance().goOffline();
    }

    /**
     * Keeps listening and fires on every change until the listener is removed, unlike
     * fetchForSingleValue, which fires once.
     */
    public static void fetchAll(String path, ValueEventListener valueEventListener) {
        DatabaseReference databaseReference = getRef(path);
        // The listener gets its reference before it is attached, so the reference is already set
        // when the first callback arrives.
        if (valueEventListener instanceof FirebaseEventListener) {
            ((FirebaseEventListener)valueEventListener).setReference(databaseReference);
        }
        databaseReference.addValueEventListener(valueEventListener);
    }

    public static void fetchForSingleValue(String path, ValueEventListener valuEeventListener) {
        DatabaseReference databaseReference = getRef(path);
        if (valuEeventListener instanceof FirebaseEventListener) {
            ((FirebaseEventListener)valuEeventListener).setReference(databaseReference);
        }
        databaseReference.addListenerForSingleValueEvent(valuEeventListener);
    }

    public static void setData(String path, Object object) {
        DatabaseReference databaseReference = getRef(path);
        databaseReference.setValue(object);
    }

    public static void appendData(String path, Object value) {
        DatabaseReference databaseReference = getRef(path);
        // push creates a child with a generated key, so repeated appends add entries instead of
        // overwriting each other.
        DatabaseReference valueId = databaseReference.push();
        valueId.setValue(value);
    }

    public static void deleteData(String path) {
        DatabaseReference databaseReference = getRef(path);
        databaseReference.removeValue();
    }

    public static String getRootPath() {
        return "prod/";
    }
}
