/*
 * Shows mom search results in a RecyclerView as four row kinds: a mom, loading, an empty-result
 * message and a retry error. Each UiMomData item carries an integer type. getItemViewType returns
 * that type, onCreateViewHolder turns it into a holder, and onBindViewHolder relies on it when
 * casting the item back. The DiffUtil callback decides which rows are kept or rebound after a
 * submit, and taps on a mom row or the retry button go out through Listener.
 */
package app.lifecycle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonRowBinding
import app.binding2.ButtonTextImageBinding
import app.binding2.FrameLayoutBinding
import app.binding2.ItemTitleIconBinding
import app.search3.SearchUserUiModel
import viewholders.EmptyResultViewHolder
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder
import viewholders.UserViewHolder

class SearchMomsAdapter(private val interactor: Listener) :
    ListAdapter<SearchMomsAdapter.UiMomData, RecyclerView.ViewHolder>(object :
        DiffUtil.ItemCallback<UiMomData>() {
        override fun areItemsTheSame(
            oldItem: UiMomData,
            newItem: UiMomData
        ): Boolean {
            // A mom row keeps its identity through its picture alone. A row of any other kind
            // matches any row of the same kind, so replacing [Loading] with [Error(true)] counts
            // as a removal plus an insert, not a change.
            return oldItem is UiMomData.Mom && newItem is UiMomData.Mom && oldItem.mom.picture == newItem.mom.picture ||
                    oldItem is UiMomData.Error && newItem is UiMomData.Error ||
                    oldItem is UiMomData.Empty && newItem is UiMomData.Empty ||
                    oldItem is UiMomData.Loading && newItem is UiMomData.Loading
        }

        /**
         * Same test as areItemsTheSame for mom rows, so a matched mom row is never rebound even when
         * fields other than picture change.
         */
        override fun areContentsTheSame(
            oldItem: UiMomData,
            newItem: UiMomData
        ): Boolean {
            // Empty is a data class, so == compares title and subtitle. Error(false) against
            // Error(true) counts as a change and rebinds the retry row.
            return oldItem is UiMomData.Mom && newItem is UiMomData.Mom && oldItem.mom.picture == newItem.mom.picture ||
                    oldItem is UiMomData.Error && newItem is UiMomData.Error && oldItem.retryable == newItem.retryable ||
                    oldItem is UiMomData.Empty && newItem is UiMomData.Empty && oldItem == newItem ||
                    oldItem is UiMomData.Loading && newItem is UiMomData.Loading
        }
    }) {
    // ListAdapter diffs the new list against the current one off the main thread before applying
    // it, so rows update after this returns.
    fun submit(data: List<UiMomData>) {
        submitList(data)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast assumes the holder was created for this position's item type. Loading rows use
        // SimpleViewHolder, which has no branch here and so is never bound.
        when (holder) {
            is UserViewHolder -> holder.bind((item as UiMomData.Mom).mom)
            is RetryViewHolder -> holder.setButtonText((item as UiMomData.Error).retryable)
            is EmptyResultViewHolder -> (item as UiMomData.Empty).apply {
                holder.showEmptyMessage(
                    title,
                    subtitle
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 4 (Error) and any unknown value fall through to the retry row.
        return when (viewType) {
            1 -> UserViewHolder(
                ItemTitleIconBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                        parent,
                    false
                )
            ) {
                interactor.openMom(it)
            }
            2 ->
                SimpleViewHolder(
                    FrameLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            3 ->
                EmptyResultViewHolder(
                    ButtonTextImageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            else ->
                RetryViewHolder(ButtonRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                    interactor.retry()
                }
        }
    }

    interface Listener {
        fun openMom(mom: SearchUserUiModel)
        fun retry()
    }

    // These numbers are the view types onCreateViewHolder switches on, so a new subclass needs a
    // matching branch there.
    sealed class UiMomData(val type: Int) {
        class Mom(val mom: SearchUserUiModel) : UiMomData(1)
        object Loading : UiMomData(2)
        data class Empty(val title: String, val subtitle: String) : UiMomData(3)
        class Error(val retryable: Boolean) : UiMomData(4)

        companion object
    }
}
