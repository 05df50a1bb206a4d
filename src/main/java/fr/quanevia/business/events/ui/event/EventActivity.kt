/*
 * Shows one event's detail screen: a collapsing header with picture, name, date, city, creator and
 * a call-to-action, a settings popup menu, and a feed of the event's posts below. onCreate reads
 * the intent extras, builds the views and then creates an EventPresenter, which drives the screen
 * by calling back into the EventMvp.View methods implemented here. The activity is registered on
 * the default EventBus from onCreate until onDestroy, so its subscriber methods react to clicks
 * and feed changes posted from other views. Screens it opens report back through onActivityResult,
 * which refreshes the event or inserts a new post.
 */
package fr.quanevia.business.events.ui.event

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.impressions.ImpressionsReader
import fr.quanevia.analytics.trackers.OpenEventTracker
import fr.quanevia.business.events.events.EventAddressClickedEvent
import fr.quanevia.business.events.events.EventParticipantsClickedEvent
import fr.quanevia.business.events.events.LeavingEventScreen
import fr.quanevia.business.events.events.UnsubscribeParticipantFromEventEvent
import fr.quanevia.business.events.ui.create.CreateEventActivity
import fr.quanevia.business.events.ui.invite.InviteEventActivity
import fr.quanevia.business.events.ui.participants.EventParticipantsActivity
import fr.quanevia.business.feed.events.ItemDeletedEvent
import fr.quanevia.business.feed.events.ItemUpdatedEvent
import fr.quanevia.business.feed.ui.FeedPresenter
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.post.ui.create.CreatePostActivity
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.hide
import fr.quanevia.extensions.views.show
import fr.quanevia.log.Logger
import fr.quanevia.models.Event
import fr.quanevia.models.Post
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.utils.Constants
import fr.quanevia.utils.GeneralUtils

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

class EventActivity: BaseActivity(),
	EventMvp.View {
// UI
@BindView(R.id.back) lateinit var back: ImageView
@BindView(R.id.overall) lateinit var overall: CoordinatorLayout
@BindView(R.id.appBarLayout) lateinit var appBarLayout: AppBarLayout
@BindView(R.id.toolbar) lateinit var toolbar: Toolbar
@BindView(R.id.collapsingToolbarLayout) lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
@BindView(R.id.cta) lateinit var cta: TextView
@BindView(R.id.join) lateinit var join: ImageView
@BindView(R.id.invite) lateinit var invite: ImageView
@BindView(R.id.settings) lateinit var settings: ImageView
@BindView(R.id.image) lateinit var image: ImageView
@BindView(R.id.authorName) lateinit var authorName: TextView
@BindView(R.id.contentLayout) lateinit var contentLayout: LinearLayout
@BindView(R.id.name) lateinit var name: TextView
@BindView(R.id.createPost) lateinit var createPost: ImageView
@BindView(R.id.dateCity) lateinit var dateCity: TextView
@BindView(R.id.title) lateinit var title: TextView
@BindView(R.id.feed) lateinit var feed: EventFeedView
// View
private var expanded: Boolean = false
/**
 * Anchored to the settings icon; which of its items are visible is set by isAdmin, isMember,
 * isNotMember and isBanned.
 */
lateinit var popup: PopupMenu
/**
 * Holds only the most recent dialog built by loading or askCancel, so stopLoading and onPause can
 * dismiss it.
 */
private var dialog: MaterialDialog? = null
// Business
internal lateinit var presenter: EventPresenter
/**
 * Null when the screen was started with an id only; replaced by loadFeed once a full event is
 * known.
 */
private var event: Event? = null
lateinit var eventId: String
lateinit var feedPresenter: FeedPresenter
lateinit var from: String

override fun onCreate(savedInstanceState: Bundle?) {
	super.onCreate(savedInstanceState)
	setContentView(R.layout.activity_event)
	ButterKnife.bind(this)
	this.parseExtras()
	this.initView()
	// The presenter is created only after parseExtras has filled event, eventId and from, because
	// it receives all three.
	presenter = EventPresenter(this, event, eventId, from)
	presenter.init()
	Logger.logScreen("Event")
	// Registration comes after the presenter exists, since subscribers such as participantsUpdated
	// call into it.
	EventBus.getDefault().register(this)
	OpenEventTracker()
}

/**
 * The id-only start overload puts no event extra, so event may stay null here while eventId is
 * always read.
 */
private fun parseExtras() {
	from = getIntent().getStringExtra("fr.quanevia.FROM")
	event = Parcels.unwrap(getIntent().getParcelableExtra<Parcelable>("fr.quanevia.EXTRA_EVENT")) as Event?
	eventId = getIntent().getStringExtra("fr.quanevia.EXTRA_EVENT_ID")
}

private fun initView() {
	GeneralUtils.setupHideKeyBoard(this, overall)
	// The offset is 0 when the bar is fully expanded and grows negative while collapsing. The CTA
	// is clickable only at 0. Example: totalScrollRange 300 and offset -150 give alpha 0.5, so the
	// CTA, the content and the title are all at 0.5. At -300 the title is opaque and the CTA and
	// content are invisible.
	appBarLayout.addOnOffsetChangedListener(object: AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
		override fun onOffsetChanged(appBarLayout: AppBarLayout,
									 i: Int) {
			if (i == 0) {
				expanded = true
				cta.setClickable(true)
			} else {
				expanded = false
				cta.setClickable(false)
			}
			val alpha: Float = Math.abs(i).toFloat() / appBarLayout.totalScrollRange
			cta.setAlpha(1 - alpha)
			contentLayout.setAlpha(1 - alpha)
			title.setAlpha(alpha)
		
		}
	
	})
	back.show(null, 200)
	settings.show(null, 200)
	createPost.show(delay = 600)
	popup = PopupMenu(this, settings)
	popup.inflate(R.menu.menu_event)
	popup.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener {
		override fun onMenuItemClick(item: MenuItem): Boolean {
			// Any id not handled here throws, so each item in menu_event needs a branch. Returning
			// false reports the click as not consumed.
			when (item.getItemId()) {
				R.id.action_event_join -> presenter.onJoin()
				R.id.action_event_leave -> presenter.onLeave()
				R.id.action_event_parameters -> presenter.onParametersClicked()
				2131296328 -> presenter.onShare()
				R.id.action_event_cancel -> presenter.onCancel()
				else -> throw Error("Unknown menu entry")
			}
			return false
		
		}
	
	})

}

override fun onDestroy() {
	// The presenter is torn down before the bus is unregistered.
	presenter.onDestroy()
	EventBus.getDefault().unregister(this)
	super.onDestroy()
}

@OnClick(R.id.onCta) fun onCta() {
	presenter.onCta()

}

private fun changeCtaText(text: String) {
	cta.setText(text)

}

/**
 * Only the text changes if join is already visible. If invite is showing, join appears only after
 * the hide animation of invite ends, so both icons are never visible together.
 */
private fun displayJoin() {
	val text = resources.getString(R.string.event_cta_join)
	changeCtaText(text)
	if (!join.isShown()) {
		if (invite.isShown()) {
			invite.hide(object: AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					join.show(null, 0)
				
				}
			
			}, 0)
		} else {
			join.show(null, 400)
		
		}

	}

}

/**
 * The mirror of displayJoin: invite and createPost appear only after join finishes hiding. With no
 * join shown, invite appears directly.
 */
private fun displayShare() {
	val text = resources.getString(R.string.event_cta_share)
	changeCtaText(text)
	if (!invite.isShown()) {
		if (join.isShown()) {
			join.hide(object: AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					invite.show()
					createPost.show(null, 400)
				
				}
			
			}, 0)
		} else {
			invite.show(null, 400)
		
		}
	
	}

}

/**
 * Each role method sets the CTA and toggles the same four menu items. An admin sees parameters and
 * cancel, a member sees leave, a non-member sees join, and a banned user sees none of them.
 */
override fun isAdmin() {
	displayShare()
	popup.getMenu().findItem(R.id.action_event_parameters).setVisible(true)
	popup.getMenu().findItem(R.id.action_event_join).setVisible(false)
	popup.getMenu().findItem(R.id.action_event_leave).setVisible(false)
	popup.getMenu().findItem(R.id.action_event_cancel).setVisible(true)

}

override fun isMember() {
	displayShare()
	popup.getMenu().findItem(R.id.action_event_parameters).setVisible(false)
	popup.getMenu().findItem(R.id.action_event_join).setVisible(false)
	popup.getMenu().findItem(R.id.action_event_leave).setVisible(true)
	popup.getMenu().findItem(R.id.action_event_cancel).setVisible(false)

}

override fun isNotMember() {
	displayJoin()
	popup.getMenu().findItem(R.id.action_event_parameters).setVisible(false)
	popup.getMenu().findItem(R.id.action_event_join).setVisible(true)
	popup.getMenu().findItem(R.id.action_event_leave).setVisible(false)
	popup.getMenu().findItem(R.id.action_event_cancel).setVisible(false)

}

override fun isBanned() {
	displayShare()
	popup.getMenu().findItem(R.id.action_event_parameters).setVisible(false)
	popup.getMenu().findItem(R.id.action_event_join).setVisible(false)
	popup.getMenu().findItem(R.id.action_event_leave).setVisible(false)
	popup.getMenu().findItem(R.id.action_event_cancel).setVisible(false)
	// The dialog cannot be dismissed by tapping outside it, and its only button closes the screen.
	val builder = MaterialDialog.Builder(this)
	builder.content(R.string.event_blocked_dialog_content)
	builder.cancelable(false)
	builder.positiveText(R.string.ok_capitalize)
	builder.onPositive(object: MaterialDialog.SingleButtonCallback {
		override fun onClick(dialog: MaterialDialog,
							 which: DialogAction) {
			finish()
		
		}
	
	})
	builder.build().show()
}

override fun displayPicture(pictureUrl: String?) {
	IVUtils.load(image, pictureUrl)

}

override fun displayCreator(creatorName: String) {
	// An empty name hides the line rather than showing the format string without a name.
	if (creatorName.isEmpty()) {
		authorName.setVisibility(View.GONE)
	} else {
		authorName.setText(getString(R.string.event_organised_by, creatorName), TextView.BufferType.SPANNABLE)
		val spannable = authorName.getText() as Spannable
		// The last creatorName.length characters are coloured red. For example, a 20-character
		// text with a 5-character name colours characters 15 to 20. This is the name itself only
		// when the event_organised_by string places the name at its end.
		spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.red)),
							  spannable.length - creatorName.length,
							  spannable.length,
							  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
	}

}

override fun openParameters(event: Event) {
	CreateEventActivity.startEditing(this, event)

}

override fun loading() {
	val builder = MaterialDialog.Builder(this)
	// This shows an indeterminate progress indicator. Because the dialog is not cancelable, it
	// stays until stopLoading or onPause dismisses it.
	builder.progress(true, -1)
	builder.content(R.string.loading)
	builder.cancelable(false)
	dialog = builder.build()
	dialog!!.show()
}

override fun displayName(name: String?) {
	title.setText(name)
	this.name.setText(name)

}

override fun displayDateCity(happensAt: Date,
							 city: String) {
	// The short date and the city are joined by a bullet character with a space on each side.
	dateCity.setText(DateUtils.formatAsEventShortBullet(happensAt) + " \u2022 " + city)

}

override fun stopLoading() {
	// It checks isShowing, so a call after onPause has already dismissed the dialog does nothing.
	if (dialog != null && dialog!!.isShowing()) {
		dialog?.dismiss()
	
	}

}

override fun finishCancelling() {
	// The caller that started this screen for a result gets RESULT_OK with the cancelled flag set
	// to true.
	val result = Intent()
	result.putExtra(Constants.RESULT_EVENT_CANCELLED, true)
	this.setResult(Activity.RESULT_OK, result)
	finish()

}

override fun shareEvent(event: Event) {
	InviteEventActivity.start(this, event)

}

override fun askCancel() {
	val builder = MaterialDialog.Builder(this)
	builder.title(R.string.warning)
	builder.content(R.string.event_cancel_dialog_content)
	builder.cancelable(true)
	builder.negativeText(R.string.cancel)
	builder.negativeColor(ContextCompat.getColor(getApplicationContext(), R.color.red))
	builder.positiveText(R.string.ok_capitalize)
	builder.positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.red))
	builder.onPositive(object: MaterialDialog.SingleButtonCallback {
		override fun onClick(dialog: MaterialDialog,
							 which: DialogAction) {
			presenter.onCancelAccepted()
		
		}
	
	})
	dialog = builder.build()
	dialog!!.show()
}

/**
 * Each call rebuilds the feed presenter around the given event. This includes the call from
 * onActivityResult after the event has been edited.
 */
override fun loadFeed(event: Event) {
	this.event = event
	feedPresenter = EventFeedPresenter(feed, event)
	feed.initialize(event)
	feed.init(feedPresenter, this, Card.CardMode.EVENT_DETAILS)
	ImpressionsReader(feed, this)

}

override fun openAuthorProfile(authorUuid: String?,
							   isBrand: Boolean) {
	ProfileActivity.startProfile(this, authorUuid!!, isBrand)
}

override fun onActivityResult(requestCode: Int,
							  resultCode: Int,
							  data: Intent?) {
	super.onActivityResult(requestCode, resultCode, data)
	// Both branches require RESULT_OK and non-null data. Code 4044 with an event extra updates the
	// presenter and reloads the feed. Code 4049 with a post extra adds that post to the feed as an
	// EVENT_POST item.
	if (resultCode == Activity.RESULT_OK && requestCode == 4044 && data != null) {
		val result: Event = Parcels.unwrap<Event>(data.getParcelableExtra<Parcelable>("fr.quanevia.EXTRA_EVENT"))
		presenter.onEventUpdated(result)
		loadFeed(result)
	
	}
	if (resultCode == Activity.RESULT_OK && requestCode == 4049 && data != null) {
		val post = Parcels.unwrap<Post>(data.getParcelableExtra<Parcelable>("post"))
		feed.postCreated(Item(post, ItemType.EVENT_POST))
	
	}

}

override fun onPause() {
	super.onPause()
	// Whichever dialog is current is dismissed when the screen leaves the foreground, so it is not
	// still open on return.
	if (dialog != null && dialog!!.isShowing()) {
		dialog!!.dismiss()
	
	}

}

@OnClick(R.id.back) fun back() {
	onBackPressed()
	
}

@OnClick(R.id.settings) fun settings() {
	popup.show()

}

@OnClick(R.id.join) fun join() {
	presenter.onJoin()

}

@OnClick(R.id.share) fun share() {
	presenter.onShare()

}

/**
 * These handlers run on the main thread because the EventBus threadMode is MAIN, which lets them
 * start activities and touch views.
 */
@Subscribe(threadMode = ThreadMode.MAIN) fun participantsClicked(event: EventParticipantsClickedEvent) {
	EventParticipantsActivity.start(this, event.event)

}

@Subscribe(threadMode = ThreadMode.MAIN) fun addressClicked(event: EventAddressClickedEvent) {
	// Builds a geo URI at the event's coordinates with zoom level 15 and restricts the intent to
	// the Google Maps package.
	val gmmIntentUri = Uri.parse("geo:" + event.event.latitude + ", " + event.event.longitude + "?z=15")
	val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
	mapIntent.setPackage("com.google.android.apps.maps")
	startActivity(mapIntent)

}

@Subscribe(threadMode = ThreadMode.MAIN) fun participantsUpdated(event: UnsubscribeParticipantFromEventEvent) {
	// When a participant is unsubscribed, the event is fetched again through the presenter so that
	// the member state is refreshed.
	presenter.getEvent()

}

@OnClick(R.id.onCreatePostClicked) fun onCreatePostClicked() {
	presenter.createPost()

}

override fun createPost(event: Event) {
	CreatePostActivity.startEvent(this, event.uuid!!)

}

/**
 * Posts LeavingEventScreen with the current event, which may still be null, and then finishes
 * without calling super. The back icon also takes this path.
 */
override fun onBackPressed() {
	EventBus.getDefault().post(LeavingEventScreen(event))
	finish()

}
@OnClick(R.id.author) fun author() {
	presenter.authorClicked()

}

@Subscribe(threadMode = ThreadMode.MAIN) fun delete(event: ItemDeletedEvent) {
	feed.deleteItem(event.item)

}

@Subscribe(threadMode = ThreadMode.MAIN) fun update(event: ItemUpdatedEvent) {
	feed
	event.item
	throw NullPointerException()

}

override fun requestUserInformation() {
	RequestInformationActivity.start(this)

}

companion object{
/**
 * Wraps the full event with Parceler and also passes its uuid. Both overloads start the screen for
 * a result with request code 4046.
 */
fun start(activity: Activity,
		  event: Event,
		  fromButton: String) {
	val intent = Intent(activity, EventActivity::class.java)
	intent.putExtra("fr.quanevia.FROM", fromButton)
	intent.putExtra("fr.quanevia.EXTRA_EVENT", Parcels.wrap(event))
	intent.putExtra("fr.quanevia.EXTRA_EVENT_ID", event.uuid)
	activity.startActivityForResult(intent, 4046)

}

/**
 * Passes only the id, so the event extra is absent and parseExtras leaves event null.
 */
fun start(activity: Activity,
		  eventId: String,
		  fromButton: String) {
	val intent = Intent(activity, EventActivity::class.java)
	intent.putExtra("fr.quanevia.FROM", fromButton)
	intent.putExtra("fr.quanevia.EXTRA_EVENT_ID", eventId)
	activity.startActivityForResult(intent, 4046)

}



}
}
