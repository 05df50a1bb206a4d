package fr.quanevia.utils

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger
import fr.quanevia.listeners.FirebaseEventListener
import z8.k_2

object FirebaseDatabases {

    /**
     * Persistence has to be enabled before any other use of the instance. The object initializer
     * runs before any reference is taken.
     */
    private val database: FirebaseDatabase = FirebaseDatabase.getInstance().also { firebase ->
        firebase.setLogLevel(Logger.Level.DEBUG)
        firebase.setPersistenceEnabled(true)
    }

    @JvmStatic
    fun pushValue(ref: String, value: Any?) {
        getReference2(ref).z().B(value)
    }

    fun removeValue(ref: String) {
        getReference2(ref).A()
    }

    @JvmStatic
    fun addValueListener(ref: String, listener: k_2?) {
        getReference2(ref).also { databaseReference ->
            if(listener is FirebaseEventListener) {
                listener.setReference(databaseReference)
            }
            // A null listener throws here. setReference runs first, so the listener already holds
            // its reference when callbacks arrive.
            databaseReference.d(listener!!)
        }
    }

    @JvmStatic
    fun addSingleValueListener(ref: String, listener: k_2?) {
        getReference2(ref).also { databaseReference ->
            if(listener is FirebaseEventListener) {
                listener.setReference(databaseReference)
            }
            databaseReference.c(listener!!)
        }
    }

    /**
     * Every path gets the environment prefix, so "users/1" becomes "prod/users/1".
     */
    @JvmStatic
    fun getReference2(ref: String): DatabaseReference =
        database.getReference(getEnvironmentPrefix() + ref)

    @JvmStatic
    fun getEnvironmentPrefix(): String = "prod/"

    @JvmStatic
    fun setValue(ref: String, status: Any?) {
        getReference2(ref).B(status)
    }

    fun getDatabase(): FirebaseDatabase {
        return database
    }
}
