package fr.quanevia.business.root.ui.version

import com.activeandroid.rx.RxSelect
import com.activeandroid.rxschedulers.AndroidSchedulers
import fr.quanevia.models.AppVersion
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * While the view is resumed, shows the stored AppVersion (a newer version to download) whenever there is one.
 */
class AppVersionPresenter(private val view: AppVersionMvp.View) {

    private var subscription: Subscription? = null

    fun onResume() {
        subscription?.unsubscribe()
        subscription = RxSelect.from(AppVersion::class.java).executeSingle()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { version ->
                if (version?.title != null && version.description != null) view.onAppVersion(version.title, version.description)
            }
    }

    fun onPause() {
        subscription?.unsubscribe()
        subscription = null
    }
}
