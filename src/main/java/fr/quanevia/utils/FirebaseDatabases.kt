/*
 * Holds one shared FirebaseDatabase, set up with debug logging and disk persistence when the
 * object is first used. Every read, write and listener goes through getPrefixedReference, so all
 * paths live under the environment prefix. A listener that is a FirebaseEventListener is handed
 * its resolved reference before it is registered.
 */
package fr.quanevia.utils

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger
import fr.quanevia.listeners.FirebaseEventListener
import com.google.firebase.database.ValueEventListener

object FirebaseDatabases {

    /**
     * setPersistenceEnabled must run before any other use of the instance, and running it in this
     * initializer guarantees that, because every member reaches Firebase through this field.
     */
    private val database: FirebaseDatabase = FirebaseDatabase.getInstance().also { firebase ->
        firebase.setLogLevel(Logger.Level.DEBUG)
        firebase.setPersistenceEnabled(true)
    }

    @JvmStatic
    fun pushValue(ref: String, value: Any?) {
        // push adds a child with a generated key, so repeated calls append entries instead of
        // overwriting one value.
        getPrefixedReference(ref).push().setValue(value)
    }

    fun removeValue(ref: String) {
        getPrefixedReference(ref).removeValue()
    }

    @JvmStatic
    fun addValueListener(ref: String, listener: ValueEventListener?) {
        getPrefixedReference(ref).also { databaseReference ->
            if(listener is FirebaseEventListener) {
                listener.setReference(databaseReference)
            }
            // A null listener throws NullPointerException here, after the prefixed reference has
            // already been built.
            databaseReference.addValueEventListener(listener!!)
        }
    }

    @JvmStatic
    fun addSingleValueListener(ref: String, listener: ValueEventListener?) {
        getPrefixedReference(ref).also { databaseReference ->
            if(listener is FirebaseEventListener) {
                listener.setReference(databaseReference)
            }
            databaseReference.addListenerForSingleValueEvent(listener!!)
        }
    }

    @JvmStatic
    fun getPrefixedReference(ref: String): DatabaseReference =
        database.getReference(getEnvironmentPrefix() + ref)

    @JvmStatic
    fun getEnvironmentPrefix(): String = "prod/"

    @JvmStatic
    fun setValue(ref: String, status: Any?) {
        getPrefixedReference(ref).setValue(status)
    }

    fun getDatabase(): FirebaseDatabase {
        return database
    }
}
