package fr.quanevia.ws.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import fr.quanevia.business.auth.events.ConnectedEvent;
import fr.quanevia.business.auth.events.NotConnectedEvent;
import fr.quanevia.dao.DaoUser;
import fr.quanevia.jobs.JobMgr;
import fr.quanevia.jobs.user.GetUserAndConnectJob;
import fr.quanevia.jobs.user.SyncUserJob;
import fr.quanevia.utils.FirebaseUtils;
import fr.quanevia.utils.SessionUtils;
import fr.quanevia.ws.firebase.jobs.GetFirebaseTokenJob;

import org.greenrobot.eventbus.EventBus;

public class FirebaseManager {

    private boolean connected = false;
    private FirebaseDatabase database;
    private FirebaseUser user;

    public void init() {
        database = FirebaseDatabase.getInstance();
        initAuthListener();
        initConnectedListener();
    }

    private void initConnectedListener() {
        // Listens notifications if the client is connected or not
        DatabaseReference connectedRef = database.getReference(".info/connected");
        connectedRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshotConnected) {
                // Unboxing the Boolean throws if the snapshot value is null.
                connected = snapshotConnected.getValue(Boolean.class);
                updateMyConnectedState();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // No-op
            }
        });
    }

    private void initAuthListener() {
        // Listens notifications if firebase auth state changes
        FirebaseAuth.getInstance().addAuthStateListener(firebaseAuth -> {
            FirebaseUser insideUser = firebaseAuth.getCurrentUser();
            // The disconnected state is written while user still holds the previous account,
            // before it is overwritten with null.
            if (insideUser == null) {
                setMyConnectedStateAsDisconnected();
            }
            user = insideUser;
            updateMyConnectedState();
        });
    }

    /**
     * Set the current user as connected in firebase
     */
    private void updateMyConnectedState() {
        if (user == null) {
            return;
        }
        // Sets isLive now and registers server-side handlers so isLive becomes false and lastSeen
        // gets the server time when the connection drops.
        if (connected) {
            DatabaseReference refLive = FirebaseUtils.getRef("users/" + user.getUid() + "/profile/isLive");
            DatabaseReference refSeen = FirebaseUtils.getRef("users/" + user.getUid() + "/profile/lastSeen");
            refLive.setValue(true);
            refLive.onDisconnect().setValue(false);
            refSeen.onDisconnect().setValue(ServerValue.TIMESTAMP);
        }
    }

    /**
     * Set as disconnected from firebase (called when the firebase user is gone)
     */
    private void setMyConnectedStateAsDisconnected() {
        if (user == null) {
            return;
        }
        DatabaseReference refLive = FirebaseUtils.getRef("users/" + user.getUid() + "/profile/isLive");
        refLive.setValue(false);
    }

    /**
     * One-shot listener: it removes itself in finally, so it reacts only to the first auth state
     * it receives after auth().
     */
    private static FirebaseAuth.AuthStateListener authStateListener = firebaseAuth -> {
        try {
            // Retrieve user from auth object
            FirebaseUser user = firebaseAuth.getCurrentUser();

            // Without an app session nothing is synced; NotConnectedEvent is posted and the
            // finally block still unregisters.
            if (!SessionUtils.isSignedIn()) {
                EventBus.getDefault().post(new NotConnectedEvent());
                return;
            }

            //first run if there is already a token available => get user
            if (user != null) {

                //we don't want to trigger this listener on next calls
                FirebaseAuth.getInstance().removeAuthStateListener(FirebaseManager.authStateListener);

                //when there is a session, user != null and SessionUtils.isSignedIn(), we need to start syncing the informations with backend
                if (DaoUser.getMe() != null) {
                    //if our user is already loaded => only sync it
                    EventBus.getDefault().post(new ConnectedEvent());
                    // A user already loaded locally only needs a sync; otherwise it is fetched
                    // first by GetUserAndConnectJob.
                    JobMgr.getMgr().addJobInBackground(new SyncUserJob());
                } else {
                    JobMgr.getMgr().addJobInBackground(new GetUserAndConnectJob());
                }

            } else {
                //when there is no user but a session, we need to get a new Firebase token
                JobMgr.getMgr().addJobInBackground(new GetFirebaseTokenJob());
            }
        } finally {
            //always unregister after the first call
            FirebaseAuth.getInstance().removeAuthStateListener(FirebaseManager.authStateListener);
        }
    };

    //this triggers if there is already a user signed in firebase and when a new firebase user signs in
    public static void auth() {
        // Firebase calls the listener right after registration with the current state, which
        // triggers the one-shot flow above.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener);
    }
}
