// Stand-in for FirebaseUI database (firebase-ui-database needs firebase-database, which is not served): recycler options and adapter over the firebase-database stand-in.
package com.firebase.ui.database

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

fun interface SnapshotParser<T> {
    fun parseSnapshot(snapshot: DataSnapshot): T
}

/** The query's children in order, each parsed to a model; kept in step with the database while listened to. */
class ObservableSnapshotArray<T> internal constructor(
    private val query: Query,
    private val parser: SnapshotParser<T>,
) : AbstractList<T>() {
    private var snapshots: List<DataSnapshot> = emptyList()
    private var models: List<T> = emptyList()
    internal var onChange: (() -> Unit)? = null
    internal var onError: ((DatabaseError) -> Unit)? = null

    private val listener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            snapshots = snapshot.children.toList()
            models = snapshots.map { parser.parseSnapshot(it) }
            onChange?.invoke()
        }

        override fun onCancelled(error: DatabaseError) {
            onError?.invoke(error)
        }
    }
    private var listening = false

    internal fun start() {
        if (!listening) { listening = true; query.addValueEventListener(listener) }
    }

    internal fun stop() {
        // Stopping keeps the last models, so size and items stay readable, whereas FirebaseUI
        // clears its snapshots and its adapter refreshes on stopListening.
        if (listening) { listening = false; query.removeEventListener(listener) }
    }

    override val size: Int get() = models.size
    override fun get(index: Int): T = models[index]
    fun getSnapshot(index: Int): DataSnapshot = snapshots[index]
}

class FirebaseRecyclerOptions<T> private constructor(
    val snapshots: ObservableSnapshotArray<T>,
    val owner: LifecycleOwner?,
) {
    class Builder<T> {
        private var snapshots: ObservableSnapshotArray<T>? = null
        private var owner: LifecycleOwner? = null

        fun setQuery(query: Query, parser: SnapshotParser<T>): Builder<T> =
            apply { snapshots = ObservableSnapshotArray(query, parser) }

        fun setQuery(query: Query, modelClass: Class<T>): Builder<T> =
            setQuery(query, SnapshotParser { it.getValue(modelClass)!! })

        fun setLifecycleOwner(owner: LifecycleOwner?): Builder<T> = apply { this.owner = owner }

        fun build(): FirebaseRecyclerOptions<T> =
            FirebaseRecyclerOptions(checkNotNull(snapshots) { "setQuery must be called" }, owner)
    }
}

/** Listens from the owner's start to its stop (or between startListening and stopListening) and shows the query's children. */
abstract class FirebaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(options: FirebaseRecyclerOptions<T>) :
    RecyclerView.Adapter<VH>(), DefaultLifecycleObserver {

    val snapshots: ObservableSnapshotArray<T> = options.snapshots

    init {
        // Each update redraws the whole list with notifyDataSetChanged, whereas FirebaseUI
        // notifies only the item that was inserted, changed, moved or removed.
        snapshots.onChange = { notifyDataSetChanged(); onDataChanged() }
        snapshots.onError = { onError(it) }
        options.owner?.lifecycle?.addObserver(this)
    }

    open fun startListening() = snapshots.start()
    open fun stopListening() = snapshots.stop()

    override fun onStart(owner: LifecycleOwner) = startListening()
    override fun onStop(owner: LifecycleOwner) = stopListening()
    override fun onDestroy(owner: LifecycleOwner) { owner.lifecycle.removeObserver(this) }

    open fun getItem(position: Int): T = snapshots[position]
    fun getRef(position: Int): DatabaseReference = snapshots.getSnapshot(position).ref
    override fun getItemCount(): Int = snapshots.size

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, getItem(position))
    protected abstract fun onBindViewHolder(holder: VH, position: Int, model: T)

    open fun onDataChanged() {}
    /**
     * This does nothing by default, whereas FirebaseUI's adapter logs the error.
     */
    open fun onError(error: DatabaseError) {}
}
