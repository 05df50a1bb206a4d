/*
 * Loads the signed-in user's profile data and pushes each piece to a ProfileListener on the main
 * thread. fetch queries the local DaoUser row whose uuid matches the session uid. The first
 * non-null result starts a Firebase listener on that user's gamification node and local queries
 * for relatives, pictures and badges, while any later result is reported as a profile update.
 * Results are cached in fields that the isPregnant, hasPartner, isTrying, isTryingDate and
 * hasAPicture getters read. destroy unsubscribes all four queries and detaches the Firebase
 * listener.
 */
package fr.quanevia.business.profile.ui.profile.user

import com.activeandroid.rx.RxSelect
import com.activeandroid.rxschedulers.AndroidSchedulers
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import fr.quanevia.dao.Badge
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.Picture
import fr.quanevia.models.Relative
import fr.quanevia.utils.FirebaseUtils
import fr.quanevia.utils.SessionUtils
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers

class MyProfileModel(private val listener: ProfileMvp.ProfileListener) {
    private var user: DaoUser? = null
    var relatives: ArrayList<Relative>? = null
        private set
    private var badges: ArrayList<Badge>? = null
    private var subscriptionRelatives: Subscription? = null
    private var subscriptionBadge: Subscription? = null
    private var subscriptionUser: Subscription? = null
    private var subscriptionProfilePictures: Subscription? = null
    var pictures: ArrayList<Picture>? = null
        private set
    private var gamificationListener: ValueEventListener? = null
    private var gamificationRef: DatabaseReference? = null

    /**
     * A missing or unreadable points value makes points null, so the !! throws and the catch
     * reports 0 points instead.
     */
    internal fun getGamificationListener(): ValueEventListener =
        object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                try {
                    val points = snapshot.child("points").getValue(Int::class.java)
                    listener.onPointsFetched(points!!)
                } catch (e: Exception) {
                    listener.onPointsFetched(0)
                }

            }

            override fun onCancelled(error: DatabaseError) {

            }
        }

    fun fetch() {
        // Once the user query is subscribed, further calls return at once, so fetch never starts a
        // second user query.
        if (subscriptionUser != null) {
            return
        }

        val select = RxSelect.from(DaoUser::class.java)
        select.where("uuid = ?", SessionUtils.getUid())
        subscriptionUser = select.executeSingle()
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Action1<DaoUser> {
                    override fun call(user: DaoUser?) {
                        if(user != null) {
                            listener.onUserProfile(user)

                            // The cached user is still null only on the first result, so the
                            // Firebase listener and the three secondary queries are started once;
                            // later results only trigger onUserProfileUpdated.
                            if (this@MyProfileModel.user == null) {
                                val usersRef = FirebaseUtils.getRootPath() + "/users/"
                                gamificationRef = FirebaseDatabase.getInstance().getReference(usersRef + user.uid + "/gamification")

                                gamificationListener = getGamificationListener()
                                gamificationRef?.addValueEventListener(gamificationListener!!)

                                val relativesSelect = RxSelect.from(Relative::class.java)
                                relativesSelect.orderBy("birth_date DESC")
                                subscriptionRelatives = relativesSelect.execute()
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ relatives ->
                                            this@MyProfileModel.relatives = relatives as ArrayList<Relative>
                                            // The trying flag and date come from DaoUser.getMe(),
                                            // not from the user emitted above.
                                            listener.onRelatives(this@MyProfileModel.relatives!!, DaoUser.getMe().isTrying, DaoUser.getMe().isTryingDate)
                                        })

                                // The picture callback reads user!!, but it is delivered later on
                                // the main thread, after this callback has stored the user below.
                                getProfilePictures()

                                subscriptionBadge = RxSelect.from(Badge::class.java).execute()
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe { badges ->
                                            this@MyProfileModel.badges = badges as ArrayList<Badge>
                                            listener.onBadgesFetched(this@MyProfileModel.badges!!)
                                        }
                            } else {
                                listener.onUserProfileUpdated(user)
                            }

                            // Stored after the branch so that the null check above can tell the
                            // first result from later ones.
                            this@MyProfileModel.user = user
                        }
                    }
                })

    }

    internal fun getProfilePictures() {
        // Cancels any earlier pictures query, so calling this again refreshes the list without
        // leaving two subscriptions live.
        subscriptionProfilePictures?.unsubscribe()

        val select = RxSelect.from(Picture::class.java)
        // Favourite pictures sort first, so index 0 is a favourite whenever one exists.
        select.orderBy("is_favorite DESC")
        subscriptionProfilePictures = select.execute()
            .subscribeOn(rx.schedulers.Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if(it != null) {
                    pictures = it as ArrayList<Picture>
                    listener.onProfilePictures(user!!, pictures!!)
                }
            }
    }

    fun destroy() {
        subscriptionUser?.unsubscribe()
        subscriptionRelatives?.unsubscribe()
        subscriptionProfilePictures?.unsubscribe()
        subscriptionBadge?.unsubscribe()

        if (gamificationListener != null) {
            gamificationRef?.removeEventListener(gamificationListener!!)
        }
    }

    // Answers true while the relatives are not loaded yet
    val isPregnant: Boolean
        get() {
            return relatives?.any { it.isUnborn() } ?: true
        }

    /**
     * Like isPregnant, this answers true while the relatives are not loaded yet.
     */
    fun hasPartner(): Boolean {
        return relatives?.any { it.isPartner() } ?: true
    }

    val isTrying: Boolean
        get() {
            // Answers false until the first user result has been stored.
            if (user == null) return false

            return user!!.isTrying
        }

    val isTryingDate: Long?
        get() {
            return if (user != null) user!!.isTryingDate else null
        }

    /**
     * Answers false both before the pictures load and when the loaded list is empty.
     */
    fun hasAPicture(): Boolean {
        return pictures?.isNotEmpty() == true
    }
}
