/*
 * A RecyclerView that defaults to a vertical LinearLayoutManager, can block touch scrolling, and
 * relays pagination callbacks from its own PaginationScrollListener to an optional
 * endsReachedListener. Offset changes reach visible ScrollStateAware holders first, then the
 * listener.
 */
package fr.quanevia.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.listeners.PaginationScrollListener

open class EndlessRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0)
	: RecyclerView(context, attrs, defaultStyleAttr), PaginationScrollListener.LoadMoreListener {

	var endsReachedListener: PaginationScrollListener.LoadMoreListener? = null
	var scrollEnabled: Boolean = true
	private var paginationScrollListener: PaginationScrollListener? = null

	init {
		overScrollMode = OVER_SCROLL_NEVER
		val llm = LinearLayoutManager(context)
		setCustomLayoutManager(llm)
	}

	override fun onOffsetChanged(offset: Int) {
		//Notify visible holders that the offset changed
		try {
			// A non-linear layout manager makes this cast throw; the empty catch then skips holder
			// notification, but the listener below still runs.
			val linearLayout = layoutManager as LinearLayoutManager
			val rangesToTest: IntRange =
				linearLayout.findFirstVisibleItemPosition()..linearLayout.findLastVisibleItemPosition()

			for (i in rangesToTest) {
				val holder: ViewHolder? = findViewHolderForLayoutPosition(i)
				if (holder is ScrollStateAware) {
					holder.onOffsetChanged(offset)
				}
			}
		} catch (throwable: Throwable) {
		}

		endsReachedListener?.onOffsetChanged(offset)
	}

	/**
	 * When scrollEnabled is false, both methods return false without calling super, so touches are
	 * neither intercepted nor handled.
	 */
	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = this.scrollEnabled && super.onInterceptTouchEvent(ev)

	override fun onTouchEvent(ev: MotionEvent): Boolean = this.scrollEnabled && super.onTouchEvent(ev)

	/**
	 * With no endsReachedListener set, the elvis yields Unit and the call does nothing.
	 */
	override fun onLoadMore() = this.endsReachedListener?.onLoadMore() ?: Unit

	override fun onScrolledToTop() = this.endsReachedListener?.onScrolledToTop() ?: Unit

	/**
	 * Replaces the layout manager and removes the old pagination listener before adding a new one,
	 * so only one stays attached.
	 */
	fun setCustomLayoutManager(customLayoutManager: RecyclerView.LayoutManager) {
		layoutManager = customLayoutManager
		// Each call replaces the PaginationScrollListener of the previous one, so one stays attached.
		paginationScrollListener?.let { removeOnScrollListener(it) }
		paginationScrollListener = PaginationScrollListener(this).also { addOnScrollListener(it) }
	}

	/** Calls [listener] when the list nears its end or shows its first item (EndlessRecyclerScrollListener's rules). */
	fun setEndsReachedListener(listener: EndlessRecyclerScrollListener.EndsReachedListener) {
		// Each call adds another scroll listener, and earlier ones stay attached.
		addOnScrollListener(EndlessRecyclerScrollListener(listener))
	}
}
