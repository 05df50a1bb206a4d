/*
 * Displays a fixed list of BottomSelectModel items, one label-with-icon row each, and passes the
 * model of a tapped row to onClick. Rows are read straight from the list by position with no
 * diffing, so showing different items needs a new adapter.
 */
package bottomselect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LabelWithIconBinding
import fr.quanevia.design.dialog.bottomselect.model.BottomSelectModel
import bottomselect2.BottomSelectViewHolder

class BottomSelectAdapter(
        private val list: List<BottomSelectModel>,
        private val onClick: (BottomSelectModel) -> Unit
) : RecyclerView.Adapter<BottomSelectViewHolder>() {

    override fun getItemCount() = list.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSelectViewHolder {

        val binding = LabelWithIconBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
        )

        return BottomSelectViewHolder(binding) { model ->
            onClick.invoke(model)
        }
    }

    override fun onBindViewHolder(holder: BottomSelectViewHolder, position: Int) = holder.bind(list[position])
}
