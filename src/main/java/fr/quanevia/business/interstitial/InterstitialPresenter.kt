/*
 * Watches the "/interstitial" Firebase node while the root activity is started and launches the
 * interstitial screen when a new operation is live. Listening starts at ON_START and stops at
 * ON_STOP through the lifecycle observer registered in init. Each data change is parsed into an
 * Interstitial and then filtered. An operation already stored in preferences is skipped. An
 * operation outside its time window is also skipped. Any failure in parsing or checking is
 * swallowed silently.
 */
package fr.quanevia.business.interstitial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.firebase.database.DataSnapshot

import fr.quanevia.business.root.ui.RootActivity
import fr.quanevia.listeners.FirebaseEventListener
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.FirebaseUtils

import java.util.Calendar

class InterstitialPresenter(private val activity: RootActivity): LifecycleObserver{

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        FirebaseUtils.fetchAll("/interstitial", interstitialListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        interstitialListener.detachListener()
    }

    /**
     * Must be initialized before init runs, since an observer added to an already started
     * lifecycle gets onStart at once.
     */
    private val interstitialListener = object: FirebaseEventListener(){
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try{
                // A missing value is turned into an exception, so the catch below also handles an
                // empty node.
                val interstitial = dataSnapshot.getValue(Interstitial::class.java) ?: throw NullPointerException()
                if(AppPreferences.getLastInterstitialOperationId() == interstitial.operationId){
                    return
                }
                val now = Calendar.getInstance().timeInMillis/ 1000
                // Both bounds are strict, in epoch seconds. With startsAt 100 and endsAt 200, the
                // screen opens only when now is from 101 to 199.
                if(interstitial.startsAt < now && interstitial.endsAt > now){
                    InterstitialActivity.start(activity, interstitial)
                }
            }catch (e: Exception){ return }
        }
    }

    // Registered after the listener exists, since lifecycle callbacks may fire right away
    init {
        activity.lifecycle.addObserver(this)
    }

}
