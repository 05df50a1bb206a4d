/*
 * Shows up to four participant pictures from a list of image addresses, loading them into the
 * slots in order and hiding each slot that has no entry.
 */
package fr.quanevia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.extensions.loadImage
import databinding.LiveChatDetailsParticipantsPictureBinding
import java.util.ArrayList

class LiveChatDetailsParticipantsPictureView(
        context: Context,
        attributeSet: AttributeSet? = null,
        i: Int = 0
) : FrameLayout(context, attributeSet, i) {

    /**
     * Supplies the two-argument constructor used by layout inflation, since the primary
     * constructor's defaults create no extra overloads for Java callers.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding: LiveChatDetailsParticipantsPictureBinding = LiveChatDetailsParticipantsPictureBinding.inflate(LayoutInflater.from(context), this, true)
    private val participant1: ImageView
        get() = binding.livechatAnnouncementParticipantPicture1
    private val participant2: ImageView
        get() = binding.livechatAnnouncementParticipantPicture2
    private val participant3: ImageView
        get() = binding.livechatAnnouncementParticipantPicture3
    private val participant4: ImageView
        get() = binding.livechatAnnouncementParticipantPicture4

    /**
     * A null list leaves every slot unchanged, and an empty one hides all four. With three
     * entries, pictures 1 to 3 load and show while picture 4 is GONE. Entries after the fourth are
     * ignored.
     */
    fun setParticipantPictures(list: ArrayList<String?>?) {
        if (list == null) return
        if (list.size >= 1) participant1.loadImage(list[0])
        if (list.size >= 2) participant2.loadImage(list[1])
        if (list.size >= 3) participant3.loadImage(list[2])
        if (list.size >= 4) participant4.loadImage(list[3])
        participant4.visibility = if (list.size < 4) GONE else VISIBLE
        participant3.visibility = if (list.size < 3) GONE else VISIBLE
        participant2.visibility = if (list.size < 2) GONE else VISIBLE
        participant1.visibility = if (list.size < 1) GONE else VISIBLE
    }

}
