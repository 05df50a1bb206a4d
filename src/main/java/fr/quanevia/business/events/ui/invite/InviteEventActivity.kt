/*
 * Shows two tabs for inviting people to one Event: the event arrives wrapped with Parceler under
 * "EXTRA_EVENT", is unwrapped in onCreate, and the inner PagerAdapter wraps it again into each tab
 * fragment's arguments under the key "event". The companion start method is the matching entry
 * point that packs the event into the Intent. Tab 0 is the followings list, and every other
 * position falls through to the near fragment, while getCount fixes the pager at two pages.
 */
package fr.quanevia.business.events.ui.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.models.Event
import org.parceler.Parcels

class InviteEventActivity : BaseActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.pager)
    lateinit var pager: ViewPager
    @BindView(R.id.tabs)
    lateinit var tabs: TabLayout

    lateinit var adapter: PagerAdapter
    lateinit var event: Event

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_event)
        ButterKnife.bind(this)
        // The event must be unwrapped before the adapter is created, because getItem reads it
        // whenever the pager asks for a page.
        event = Parcels.unwrap<Event>(intent.getParcelableExtra("EXTRA_EVENT"))
        toolbar.setNavigationOnClickListener { onBackPressed() }
        adapter = PagerAdapter(supportFragmentManager)
        pager.setAdapter(adapter)
        // setupWithViewPager builds one tab per page and labels each tab with getPageTitle.
        tabs.setupWithViewPager(pager)
    }

    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val mCurrentFragment: Fragment
            // A fresh Bundle is made on each call, so every fragment the pager creates gets its
            // own arguments holding the event.
            val args = Bundle()
            args.putParcelable("event", Parcels.wrap(event))
            when (position) {
                0 -> {
                    mCurrentFragment = InviteEventFollowingsFragment()
                    mCurrentFragment.setArguments(args)
                }
                else -> {
                    mCurrentFragment = InviteEventNearFragment()
                    mCurrentFragment.setArguments(args)
                }
            }
            return mCurrentFragment
        }

        /**
         * The titles follow the same split as getItem: position 0 is followings, and anything else
         * is near.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return resources.getString(R.string.event_invite_tab_followings)
                else -> return resources.getString(R.string.event_invite_tab_near)
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

    companion object {
        /**
         * The extra key must match the one read in onCreate.
         */
        fun start(activity: Activity, event: Event) {
            val intent = Intent(activity, InviteEventActivity::class.java)
            intent.putExtra("EXTRA_EVENT", Parcels.wrap(event))
            activity.startActivity(intent)
        }
    }
}
