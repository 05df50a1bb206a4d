/*
 * Shows one centred title for each ArticleTab in a RecyclerView list, and ArticleTabDiff decides
 * which rows change when a new list is submitted. WebViewAdapter uses the same diff object, so
 * both lists track tabs the same way.
 */
package adapters

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.article.presentation.viewmodel.ArticleCollectionViewModel.State.ArticleTab

/** The collection header's pages (ArticleCollectionActivity): one a tab, its title over the header picture. */
class TabAdapter : ListAdapter<ArticleTab, TabAdapter.TabHolder>(ArticleTabDiff) {

    /**
     * The holder's item view is the title itself, with no layout around it.
     */
    class TabHolder(val title: AppCompatTextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder =
        TabHolder(AppCompatTextView(parent.context).apply {
            /**
             * The view is built in code, at full width, 24sp and centred, because no layout file
             * is inflated.
             */
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        })

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        holder.title.text = getItem(position).title
    }
}

/** Tabs are the same when they show the same article. */
internal object ArticleTabDiff : DiffUtil.ItemCallback<ArticleTab>() {
    override fun areItemsTheSame(oldItem: ArticleTab, newItem: ArticleTab) = oldItem.id == newItem.id
    /**
     * Contents compare with the equals of ArticleTab. A tab that keeps its id but is no longer
     * equal is rebound in place.
     */
    override fun areContentsTheSame(oldItem: ArticleTab, newItem: ArticleTab) = oldItem == newItem
}
