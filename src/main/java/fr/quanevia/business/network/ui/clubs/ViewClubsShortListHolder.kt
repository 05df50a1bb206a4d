/*
 * Fills one list row with up to five clubs: the first in a large card and the rest in up to four
 * smaller rows, each hidden when there is no club for it. The views are bound in the constructor,
 * and bind then stores the list, listener and tracking reason. The click handlers read the
 * listener and tracking reason from this holder when a click happens. updateMemberStatus depends
 * on an earlier bind: it swaps one club in the stored list and redraws only that club's join
 * button. Each join button's text, colors and callback (join or leave) come from the club's
 * membership state.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Club

class ViewClubsShortListHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.subtitle)
    lateinit var subtitle: TextView

    @BindView(R.id.bigClubCard)
    lateinit var bigClubCard: CardView

    @BindView(R.id.bigClubPicture)
    lateinit var bigClubPicture: ImageView

    @BindView(R.id.bigClubTitle)
    lateinit var bigClubTitle: TextView

    @BindView(R.id.bigClubMembers)
    lateinit var bigClubMembers: TextView

    @BindView(R.id.bigClubPublications)
    lateinit var bigClubPublications: TextView

    @BindView(R.id.bigClubJoinButton)
    lateinit var bigClubJoinButton: TextView

    @BindView(R.id.firstSmallClubLayout)
    lateinit var firstSmallClubLayout: ConstraintLayout

    @BindView(R.id.firstSmallClubPicture)
    lateinit var firstSmallClubPicture: ImageView

    @BindView(R.id.firstSmallClubTitle)
    lateinit var firstSmallClubTitle: TextView

    @BindView(R.id.firstSmallClubMembers)
    lateinit var firstSmallClubMembers: TextView

    @BindView(R.id.firstSmallClubPublications)
    lateinit var firstSmallClubPublications: TextView

    @BindView(R.id.firstSmallClubJoinButton)
    lateinit var firstSmallClubJoinButton: TextView

    @BindView(R.id.secondSmallClubLayout)
    lateinit var secondSmallClubLayout: ConstraintLayout

    @BindView(R.id.secondSmallClubPicture)
    lateinit var secondSmallClubPicture: ImageView

    @BindView(R.id.secondSmallClubTitle)
    lateinit var secondSmallClubTitle: TextView

    @BindView(R.id.secondSmallClubMembers)
    lateinit var secondSmallClubMembers: TextView

    @BindView(R.id.secondSmallClubPublications)
    lateinit var secondSmallClubPublications: TextView

    @BindView(R.id.secondSmallClubJoinButton)
    lateinit var secondSmallClubJoinButton: TextView

    @BindView(R.id.thirdSmallClubLayout)
    lateinit var thirdSmallClubLayout: ConstraintLayout

    @BindView(R.id.thirdSmallClubPicture)
    lateinit var thirdSmallClubPicture: ImageView

    @BindView(R.id.thirdSmallClubTitle)
    lateinit var thirdSmallClubTitle: TextView

    @BindView(R.id.thirdSmallClubMembers)
    lateinit var thirdSmallClubMembers: TextView

    @BindView(R.id.thirdSmallClubPublications)
    lateinit var thirdSmallClubPublications: TextView

    @BindView(R.id.thirdSmallClubJoinButton)
    lateinit var thirdSmallClubJoinButton: TextView

    @BindView(R.id.forthSmallClubLayout)
    lateinit var forthSmallClubLayout: ConstraintLayout

    @BindView(R.id.forthSmallClubPicture)
    lateinit var forthSmallClubPicture: ImageView

    @BindView(R.id.forthSmallClubTitle)
    lateinit var forthSmallClubTitle: TextView

    @BindView(R.id.forthSmallClubMembers)
    lateinit var forthSmallClubMembers: TextView

    @BindView(R.id.forthSmallClubPublications)
    lateinit var forthSmallClubPublications: TextView

    @BindView(R.id.forthSmallClubJoinButton)
    lateinit var forthSmallClubJoinButton: TextView

    /**
     * Holds the same list object passed to bind, not a copy, so the replacement in
     * updateMemberStatus also changes the caller's list. Positions 0 to 4 match the big card and
     * the four small rows.
     */
    lateinit var clubs: ArrayList<Club>
    /**
     * The click handlers read this property and trackingRecommendedReason when a click happens. A
     * later bind on a recycled holder therefore changes which listener and reason older handlers
     * use.
     */
    lateinit var listener: DiscoverClubsAdapter.DiscoverClubsListener
    lateinit var trackingRecommendedReason: String

    /**
     * Binding has to happen before bind or updateMemberStatus touches any view field, because
     * reading a lateinit property before it is set throws.
     */
    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * title and subtitle are string resource ids passed to setText. The list must not be empty,
     * because clubs[0] is read without a check. Clubs beyond the fifth are ignored. For example,
     * with three clubs the big card and the first and second small rows are filled, while the
     * third and forth rows are set to GONE.
     */
    fun bind(clubs: ArrayList<Club>, title: Int, subtitle: Int, listener: DiscoverClubsAdapter.DiscoverClubsListener, trackingRecommendedReason:String) {
        this.listener = listener
        this.clubs = clubs
        this.trackingRecommendedReason = trackingRecommendedReason
        this.title.setText(title)
        this.subtitle.setText(subtitle)

        bindBigClub(clubs[0])

        // Every row gets an explicit visibility in both branches. A recycled holder may last have
        // shown a longer list, and without this its extra rows would stay visible with old data.
        if (clubs.size < 2) {
            firstSmallClubLayout.visibility = View.GONE
        } else {
            firstSmallClubLayout.visibility = View.VISIBLE
            bindFirstSmallClub(clubs[1])
        }

        if (clubs.size < 3) {
            secondSmallClubLayout.visibility = View.GONE
        } else {
            secondSmallClubLayout.visibility = View.VISIBLE
            bindSecondSmallClub(clubs[2])
        }

        if (clubs.size < 4) {
            thirdSmallClubLayout.visibility = View.GONE
        } else {
            thirdSmallClubLayout.visibility = View.VISIBLE
            bindThirdSmallClub(clubs[3])
        }

        if (clubs.size < 5) {
            forthSmallClubLayout.visibility = View.GONE
        } else {
            forthSmallClubLayout.visibility = View.VISIBLE
            bindForthSmallClub(clubs[4])
        }
    }

    /**
     * The big card uses a center crop with no rounded corners, unlike the small rows. Clicking
     * anywhere on the card reports this club together with the stored tracking reason.
     */
    private fun bindBigClub(club: Club) {
        IVUtils.loadCenterCrop(bigClubPicture, club.pictureUrl)

        bigClubTitle.text = club.name
        // momsCount and postsCount are asserted non-null, so a club missing either count throws
        // here. The count is passed twice: once to choose the plural form for the current locale,
        // and once as the format argument shown in the text.
        bigClubMembers.text = itemView.resources.getQuantityString(R.plurals.club_brivodex, club.momsCount!!, club.momsCount)
        bigClubPublications.text = itemView.resources.getQuantityString(R.plurals.club_post_count, club.postsCount!!, club.postsCount)

        bigClubCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onClubClicked(club, trackingRecommendedReason)
            }
        })

        initializeJoinButton(bigClubJoinButton, club)
    }

    /**
     * Loads the picture with rounded corners, using a corner radius in pixels taken from a
     * dimension resource. The texts are filled the same way as for the big card. The click target
     * is the whole row layout.
     */
    private fun bindFirstSmallClub(club: Club) {
        IVUtils.loadCenterCropRoundedCorners(firstSmallClubPicture, club.pictureUrl, firstSmallClubPicture.context.resources.getDimension(R.dimen.carousel_item_border_radius))

        firstSmallClubTitle.text = club.name
        firstSmallClubMembers.text = itemView.resources.getQuantityString(R.plurals.club_brivodex, club.momsCount!!, club.momsCount)
        firstSmallClubPublications.text = itemView.resources.getQuantityString(R.plurals.club_post_count, club.postsCount!!, club.postsCount)

        firstSmallClubLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onClubClicked(club, trackingRecommendedReason)
            }
        })

        initializeJoinButton(firstSmallClubJoinButton, club)
    }

    /**
     * Same steps as the first small row, applied to the second row's views. The corner radius is
     * read through the first small picture's context, which uses the same app resources.
     */
    private fun bindSecondSmallClub(club: Club) {
        IVUtils.loadCenterCropRoundedCorners(secondSmallClubPicture, club.pictureUrl, firstSmallClubPicture.context.resources.getDimension(R.dimen.carousel_item_border_radius))

        secondSmallClubTitle.text = club.name
        secondSmallClubMembers.text = itemView.resources.getQuantityString(R.plurals.club_brivodex, club.momsCount!!, club.momsCount)
        secondSmallClubPublications.text = itemView.resources.getQuantityString(R.plurals.club_post_count, club.postsCount!!, club.postsCount)

        secondSmallClubLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onClubClicked(club, trackingRecommendedReason)
            }
        })

        initializeJoinButton(secondSmallClubJoinButton, club)
    }

    /**
     * Fills the third small row, using the same image loading, plural texts and click wiring as
     * the other small rows.
     */
    private fun bindThirdSmallClub(club: Club) {
        IVUtils.loadCenterCropRoundedCorners(thirdSmallClubPicture, club.pictureUrl, firstSmallClubPicture.context.resources.getDimension(R.dimen.carousel_item_border_radius))

        thirdSmallClubTitle.text = club.name
        thirdSmallClubMembers.text = itemView.resources.getQuantityString(R.plurals.club_brivodex, club.momsCount!!, club.momsCount)
        thirdSmallClubPublications.text = itemView.resources.getQuantityString(R.plurals.club_post_count, club.postsCount!!, club.postsCount)

        thirdSmallClubLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onClubClicked(club, trackingRecommendedReason)
            }
        })

        initializeJoinButton(thirdSmallClubJoinButton, club)
    }

    /**
     * Fills the last small row. It is only called when the list has at least five clubs.
     */
    private fun bindForthSmallClub(club: Club) {
        IVUtils.loadCenterCropRoundedCorners(forthSmallClubPicture, club.pictureUrl, firstSmallClubPicture.context.resources.getDimension(R.dimen.carousel_item_border_radius))

        forthSmallClubTitle.text = club.name
        forthSmallClubMembers.text = itemView.resources.getQuantityString(R.plurals.club_brivodex, club.momsCount!!, club.momsCount)
        forthSmallClubPublications.text = itemView.resources.getQuantityString(R.plurals.club_post_count, club.postsCount!!, club.postsCount)

        forthSmallClubLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onClubClicked(club, trackingRecommendedReason)
            }
        })

        initializeJoinButton(forthSmallClubJoinButton, club)
    }

    /**
     * Sets the button's text, text color, background and click handler, so repeated calls fully
     * replace the previous state without stacking handlers. Members get the secondary-text
     * outlined style and a leave callback that takes no tracking reason. Non-members get the
     * white-on-blue style and a join callback that includes the reason.
     */
    private fun initializeJoinButton(button: TextView, club: Club) {
        if (club.isMember()) {
            button.text = button.resources.getText(R.string.club_member)
            button.setTextColor(ContextCompat.getColor(itemView.context, R.color.secondary_text))
            button.setBackgroundResource(R.drawable.rounded_secondary_text_stroke_rectangle)

            button.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onLeaveClubClicked(club)
                }
            })
        } else {
            button.text = button.resources.getText(R.string.club_join)
            button.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            button.setBackgroundResource(R.drawable.blue_button_enabled)

            button.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onJoinClubClicked(club, trackingRecommendedReason)
                }
            })
        }
    }

    /**
     * Called after a club's membership changes, this redraws just that club's join button without
     * rebinding the row. The club is found with indexOf, which relies on Club equality. If no
     * stored club is equal, index is -1 and the assignment throws. The card and row click handlers
     * keep the club object captured at bind time. Only the join button receives the new object.
     */
    fun updateMemberStatus(club: Club) {
        val index = clubs.indexOf(club)
        clubs[index] = club
        // Maps a list position to its button. For example, index 2 redraws
        // secondSmallClubJoinButton, because position 0 is the big card and small rows start at 1.
        // An index of 5 or more changes nothing on screen.
        when (index) {
            0 -> initializeJoinButton(bigClubJoinButton, club)
            1 -> initializeJoinButton(firstSmallClubJoinButton, club)
            2 -> initializeJoinButton(secondSmallClubJoinButton, club)
            3 -> initializeJoinButton(thirdSmallClubJoinButton, club)
            4 -> {
                initializeJoinButton(forthSmallClubJoinButton, club)
            }
        }
    }
}
