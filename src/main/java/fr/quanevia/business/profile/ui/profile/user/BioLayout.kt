/*
 * Shows a profile bio as read-only text, an edit field or an empty-state prompt, and saves edits.
 * bind copies the text into both the label and the edit field, edit and save toggle editing, and
 * display chooses the one view to show. save copies the edit field into the label, writes it to
 * the stored current user and queues a background UpdateBioJob. init must run before the empty
 * prompt is tapped, since the listener is lateinit.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.UpdateBioJob
import fr.quanevia.utils.GeneralUtils

class BioLayout : RelativeLayout {
  @BindView(R.id.bioEmptyLayout) lateinit var bioEmptyLayout: RelativeLayout
  @BindView(R.id.bioText) lateinit var bio: TextView
  @BindView(R.id.bioEdit) lateinit var bioEdit: EditText

  interface BioListener {
    fun emptyBioClicked()
  }
  private lateinit var listener: BioListener

  var mine = false
  private var editing = false

  constructor(context: Context) : super(context) {initUI()}
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {initUI()}
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {initUI()}

  private fun initUI() {
    ButterKnife.bind(this, View.inflate(context, R.layout.view_profile_bio, this))
  }

  fun init(mine: Boolean, listener: BioListener) {
    this.mine = mine
    this.listener = listener
  }

  fun edit() {
    editing = true
    display()
  }

  fun save() {
    editing = false
    bio.text = bioEdit.text
    GeneralUtils.hideSoftKeyboard(bioEdit)
    val me = DaoUser.getMe()
    me.bio = bioEdit.text.toString()
    DaoUser.updateCurrentUser(DaoUser.getMe())
    JobMgr.getMgr().addJobInBackground(UpdateBioJob(bioEdit.text.toString()))
    display()
  }

  fun bind(text: String?) {
    // A null text or the literal string "null" leaves both views with their previous text.
    if (text != null && text != "null") {
      bioEdit.setText(text)
      bio.text = text
    }
    display()
  }

  private fun display() {
    // Everything is hidden first so each branch only has to show one view.
    bio.visibility = View.GONE
    bioEdit.visibility = View.GONE
    bioEmptyLayout.visibility = View.GONE
    // The choice uses the label's text, not the edit field's, so an empty bio on one's own profile
    // shows the prompt even while editing.
    if (bio.text.isNullOrEmpty() && mine) bioEmptyLayout.visibility = View.VISIBLE
    else if (bio.text.isNullOrEmpty()) bioEmptyLayout.visibility = View.GONE
    else if (editing) {
      bioEdit.visibility = View.VISIBLE
      // Puts the cursor after the last character.
      bioEdit.setSelection(bioEdit.length())
    }
    else bio.visibility = View.VISIBLE
  }

  /**
   * Shows the edit field with focus and keyboard but does not set editing, so the next display
   * call returns to the prompt while the label is still empty.
   */
  @OnClick(R.id.empty) fun empty() {
    listener.emptyBioClicked()
    bioEmptyLayout.visibility = View.GONE
    bioEdit.visibility = View.VISIBLE
    bioEdit.setSelection(bioEdit.length())
    bioEdit.requestFocus()
    GeneralUtils.showSoftKeyboard(bioEdit, context)
  }
}
