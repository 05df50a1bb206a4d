/*
 * Shows a profile's badges as tag chips in two modes: a read view capped at five badges plus a
 * "..." tag, and an edit view capped at two plus "...". Callers must call init before bind, edit
 * or save, since both tag views and the edit button forward clicks to the listener set there. bind
 * stores the list, leaves edit mode and refills both views, while edit and save only flip the
 * editing flag. All three then call updateDisplay, which picks the visible layouts from the list,
 * the mine flag and editing.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.greenfrvr.hashtagview.HashtagView

import fr.quanevia.R
import fr.quanevia.dao.Badge

class BadgesLayout : RelativeLayout {
  @BindView(R.id.editLayout) lateinit var editLayout: LinearLayout
  @BindView(R.id.badgesView) lateinit var badgesView: HashtagView
  @BindView(R.id.editBadgesView) lateinit var editBadgesView: HashtagView
  @BindView(R.id.emptyLayout) lateinit var emptyLayout: LinearLayout

  interface BadgesListener {
    fun openBadges()
  }
  lateinit var listener: BadgesListener

  var mine = false
  private var editing = false


  /**
   * Holds the list passed to bind itself, not a copy.
   */
  private var badges = ArrayList<Badge>()
  constructor(context: Context) : super(context) {initUI()}
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {initUI()}
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {initUI()}


  private fun initUI() {
    ButterKnife.bind(this, View.inflate(context, R.layout.view_profile_badges, this))
  }

  fun init(mine: Boolean, listener: BadgesListener) {
    this.mine = mine
    this.listener = listener
    badgesView.removeListeners()
    badgesView.addOnTagClickListener(object: HashtagView.TagsClickListener {
      override fun onItemClicked(item: Any?) {
        listener.openBadges()
      }
    })
    editBadgesView.removeListeners()
    editBadgesView.addOnTagClickListener(object: HashtagView.TagsClickListener {
      override fun onItemClicked(item: Any?) {
        listener.openBadges()
      }
    })
  }

  fun edit() {
    editing = true
    updateDisplay()
  }

  fun save() {
    editing = false
    updateDisplay()
  }

  fun bind(losBadges : ArrayList<Badge>) {
    badges = losBadges
    editing = false
    // With an empty list both tag views keep their earlier data, but updateDisplay hides the read
    // view.
    if (!badges.isEmpty()) {
      badgesView.setData(getTwoRows(losBadges), object: HashtagView.DataTransform<Badge> {
        override fun prepare(item: Badge?): CharSequence {
          // Throws if a badge or its name is null.
          return item!!.name!!
        }
      })
      editBadgesView.setData(getOneRows(losBadges), object: HashtagView.DataTransform<Badge> {
        override fun prepare(item: Badge?): CharSequence {
          return item!!.name!!
        }
      })
    }
    updateDisplay()
  }

  // Copy of the first badges followed by a "..." entry
  private fun getOneRows(list: ArrayList<Badge>): ArrayList<Badge>  {
    if (list.isEmpty()) return list
    // With 6 badges this keeps 2 and returns 3 entries; with 1 badge it returns 2, so "..." is
    // added even when nothing is cut.
    val badges = if (list.size > 2) list.subList(0, 2)  else list
    val badge = Badge()
    badge.name = "..."
    val temp = ArrayList(badges)
    temp.add(badge)
    return temp
  }

  private fun getTwoRows(list: ArrayList<Badge>): ArrayList<Badge>  {
    // Returns the same list instance when empty; bind never calls this with an empty list.
    if (list.isEmpty()) return list
    // With 8 badges the result is the first 5 plus "...", 6 entries; with 3 it is 4 entries.
    val badges = if (list.size > 5) list.subList(0, 5)  else list
    val badge = Badge()
    badge.name = "..."
    val temp = ArrayList(badges)
    temp.add(badge)
    return temp
  }

  private fun updateDisplay() {
    // When empty and not mine, only badgesView is hidden, and editLayout and emptyLayout keep
    // their previous visibility.
    if (badges.isEmpty()) {
      if (mine) {
        emptyLayout.visibility = View.VISIBLE
        badgesView.visibility = View.GONE
        editLayout.visibility = View.GONE
      }
      else badgesView.visibility = View.GONE
    } else {
      if (editing) {
        badgesView.visibility = View.GONE
        editLayout.visibility = View.VISIBLE
        emptyLayout.visibility = View.GONE
      } else {
        badgesView.visibility = View.VISIBLE
        editLayout.visibility = View.GONE
        emptyLayout.visibility = View.GONE
      }
    }
  }

  /**
   * The edit button only asks the listener to open the badges screen and does not change editing.
   */
  @OnClick(R.id.onEditClicked) fun onEditClicked() { listener.openBadges() }

}
