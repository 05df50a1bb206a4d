/*
 * Base ValueEventListener whose two callbacks do nothing, so a subclass overrides only the ones it
 * needs. It keeps the DatabaseReference it was registered on, and detachListener later uses it to
 * unregister itself.
 */
package fr.quanevia.listeners;

import androidx.annotation.Keep;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

@Keep
public class FirebaseEventListener implements ValueEventListener {

    DatabaseReference reference;

    public void setReference(DatabaseReference reference) {
        this.reference = reference;
    }

    /**
     * Does nothing until setReference has been called. It removes this exact instance, so the
     * reference must be the one this object was added to.
     */
    public void detachListener() {
        if (reference != null) {
            reference.removeEventListener(this);
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
