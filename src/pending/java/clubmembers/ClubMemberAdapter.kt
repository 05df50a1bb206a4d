/*
 * Lists club members, giving each row the listener and a fixed manage flag; DiffUtil matches rows
 * by uuid and treats them as unchanged while the name stays the same.
 */
package clubmembers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.RelativesItemBinding
import fr.quanevia.models.ClubMember

class ClubMemberAdapter(private val listener: ClubMemberListener, private val canManage: Boolean) :
    ListAdapter<ClubMember, ClubMemberViewHolder>(object : DiffUtil.ItemCallback<ClubMember>() {
        override fun areItemsTheSame(oldItem: ClubMember, newItem: ClubMember): Boolean {
            return oldItem.uuid == newItem.uuid
        }

        override fun areContentsTheSame(oldItem: ClubMember, newItem: ClubMember): Boolean {
            // Only the name is compared, so a change in ban or admin status alone does not rebind
            // an existing row.
            return oldItem.name == newItem.name
        }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ClubMemberViewHolder(
            RelativesItemBinding.inflate(LayoutInflater.from(parent.context)),
        )

    override fun onBindViewHolder(holder: ClubMemberViewHolder, position: Int) {
        holder.bind(canManage, getItem(position), listener)
    }

    // Callbacks raised from rows: taps on the row itself and the ban or unban choice from the
    // action sheet.
    interface ClubMemberListener {
        fun onBanMember(member: ClubMember)
        fun onUnbanMember(member: ClubMember)
        fun onMemberClick(member: ClubMember)
    }
}
