// Stand-in for firebase-database (not served): an in-memory JSON tree with references, queries, snapshots and listeners called on the main thread.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude

object ServerValue {
    @JvmField
    val TIMESTAMP: Map<String, String> = mapOf(".sv" to "timestamp")
}

class Logger {
    enum class Level { DEBUG, INFO, WARN, ERROR, NONE }
}

class DatabaseError(val code: Int, val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)

    companion object {
        const val PERMISSION_DENIED = -3
    }
}

class DatabaseException(message: String) : RuntimeException(message)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

interface ChildEventListener {
    fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildRemoved(snapshot: DataSnapshot)
    fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?)
    fun onCancelled(error: DatabaseError)
}

class FirebaseDatabase private constructor() {
    fun getReference(): DatabaseReference = DatabaseReference(emptyList())
    fun getReference(path: String): DatabaseReference = DatabaseReference(Store.split(path))
    /**
     * setLogLevel, setPersistenceEnabled, goOnline and goOffline do nothing in this stub; in the
     * real client they set logging, keep data on disk, and drop or restore the server connection.
     */
    fun setLogLevel(level: Logger.Level) {}
    fun setPersistenceEnabled(enabled: Boolean) {}
    fun goOnline() {}
    fun goOffline() {}

    companion object {
        private val instance = FirebaseDatabase()
        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}

/** The snapshot of one location: its key and an immutable copy of the value there. */
class DataSnapshot internal constructor(private val path: List<String>, private val value: Any?) {
    val key: String? get() = path.lastOrNull()
    val ref: DatabaseReference get() = DatabaseReference(path)
    fun exists(): Boolean = value != null
    fun child(path: String): DataSnapshot {
        val sub = Store.split(path)
        return DataSnapshot(this.path + sub, Store.at(value, sub))
    }
    fun hasChild(path: String): Boolean = child(path).exists()
    fun hasChildren(): Boolean = childrenCount > 0
    val childrenCount: Long get() = (value as? Map<*, *>)?.size?.toLong() ?: 0L
    val children: Iterable<DataSnapshot>
        get() = (value as? Map<*, *>)?.entries?.map { DataSnapshot(path + (it.key as String), it.value) } ?: emptyList()
    fun getValue(): Any? = Store.plainCopy(value)
    fun <T> getValue(valueType: Class<T>): T? = Store.convert(value, valueType)
    override fun toString(): String = "DataSnapshot { key = $key, value = $value }"
}

open class Query internal constructor(
    internal val path: List<String>,
    internal val orderBy: String? = null,
    internal val limitLast: Int? = null,
    internal val limitFirst: Int? = null,
    internal val equalValue: Any? = null,
    internal val endValue: Double? = null,
) {
    fun orderByChild(child: String): Query = Query(path, child, limitLast, limitFirst, equalValue, endValue)
    fun orderByKey(): Query = Query(path, ".key", limitLast, limitFirst, equalValue, endValue)
    fun limitToLast(limit: Int): Query = Query(path, orderBy, limit, limitFirst, equalValue, endValue)
    fun limitToFirst(limit: Int): Query = Query(path, orderBy, limitLast, limit, equalValue, endValue)
    /** Only the children whose ordered-by value equals [value]. */
    fun equalTo(value: Boolean): Query = Query(path, orderBy, limitLast, limitFirst, value, endValue)
    /** Only the children whose ordered-by value is at most [value]. */
    fun endAt(value: Double): Query = Query(path, orderBy, limitLast, limitFirst, equalValue, value)
    open fun getRef(): DatabaseReference = DatabaseReference(path)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        Store.register(Store.Registration(this, listener, once = false))
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        Store.register(Store.Registration(this, listener, once = true))
    }

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener {
        Store.register(Store.Registration(this, listener, once = false))
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = Store.unregister(listener)
    fun removeEventListener(listener: ChildEventListener) = Store.unregister(listener)

    /** The ordered (and limited) children of the value at this query's path. */
    internal fun view(root: Any?): Any? {
        val value = Store.at(root, path)
        if (orderBy == null && limitLast == null && limitFirst == null && equalValue == null && endValue == null) return value
        val map = value as? Map<*, *> ?: return value
        var entries = map.entries.map { it.key as String to it.value }
        if (orderBy != null) {
            // Values of different types are compared directly here, not ranked by type as the real
            // database does (null, then booleans, numbers, strings, then objects).
            entries = entries.sortedWith(Comparator { a, b ->
                val byValue = compareValues(sortKey(a), sortKey(b))
                if (byValue != 0) byValue else a.first.compareTo(b.first)
            })
        }
        if (equalValue != null) entries = entries.filter { (sortKey(it) as Any?) == equalValue }
        if (endValue != null) entries = entries.filter { (sortKey(it) as? Double)?.let { v -> v <= endValue } ?: false }
        if (limitFirst != null) entries = entries.take(limitFirst)
        if (limitLast != null) entries = entries.takeLast(limitLast)
        return LinkedHashMap<String, Any?>().apply { entries.forEach { put(it.first, it.second) } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun sortKey(entry: Pair<String, Any?>): Comparable<Any>? {
        val v = if (orderBy == ".key") entry.first else Store.at(entry.second, Store.split(orderBy!!))
        return when (v) {
            is Number -> v.toDouble() as Comparable<Any>
            is Comparable<*> -> v as Comparable<Any>
            else -> null
        }
    }
}

class OnDisconnect internal constructor(private val path: List<String>) {
    /**
     * Both calls are ignored in this stub, whereas the real OnDisconnect has the server apply the
     * write once this client disconnects.
     */
    fun setValue(value: Any?) {}
    fun removeValue() {}
}

class DatabaseReference internal constructor(path: List<String>) : Query(path) {
    val key: String? get() = path.lastOrNull()
    val parent: DatabaseReference? get() = if (path.isEmpty()) null else DatabaseReference(path.dropLast(1))
    val root: DatabaseReference get() = DatabaseReference(emptyList())
    override fun getRef(): DatabaseReference = this
    fun child(pathString: String): DatabaseReference = DatabaseReference(path + Store.split(pathString))
    fun push(): DatabaseReference = child(Store.pushId())
    fun setValue(value: Any?) = Store.write(mapOf(path to value))
    fun removeValue() = Store.write(mapOf(path to null))
    fun updateChildren(update: Map<String, Any?>) =
        Store.write(update.entries.associate { (path + Store.split(it.key)) to it.value })
    fun onDisconnect(): OnDisconnect = OnDisconnect(path)
    override fun toString(): String = "local-firebase:/" + path.joinToString("/")
}

/** The tree, its listeners, and the conversion between app objects and plain JSON values. */
internal object Store {
    /**
     * The whole tree lives in this process's memory, so unlike the real database nothing outlasts
     * the process or reaches other devices.
     */
    private var root: Any? = null
    private val registrations = mutableListOf<Registration>()
    private var lastPush = 0L
    private var pushCounter = 0
    private val gson: Gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = f.getAnnotation(Exclude::class.java) != null
        override fun shouldSkipClass(clazz: Class<*>) = false
    }).serializeNulls().create()

    class Registration(val query: Query, val listener: Any, val once: Boolean) {
        var last: Any? = null
    }

    fun split(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

    fun at(value: Any?, path: List<String>): Any? {
        var node = value
        for (segment in path) node = (node as? Map<*, *>)?.get(segment) ?: return null
        return node
    }

    /** Keys that sort in creation order, as the database's push ids do. */
    @Synchronized
    fun pushId(): String {
        // Keys here are a base-36 time plus a per-millisecond counter, not the real 20-character
        // ids that end in random characters.
        val now = System.currentTimeMillis()
        pushCounter = if (now == lastPush) pushCounter + 1 else 0
        lastPush = now
        return "-" + java.lang.Long.toString(now, 36).padStart(9, '0') + pushCounter.toString().padStart(4, '0')
    }

    fun write(updates: Map<List<String>, Any?>) {
        synchronized(this) {
            for ((path, value) in updates) root = put(root, path, toPlain(value))
        }
        dispatch()
    }

    private fun put(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val map = LinkedHashMap<String, Any?>()
        (node as? Map<*, *>)?.forEach { (k, v) -> map[k as String] = v }
        val child = put(map[path[0]], path.drop(1), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return if (map.isEmpty()) null else map
    }

    fun register(registration: Registration) {
        synchronized(this) { registrations.add(registration) }
        post { deliver(registration, initial = true) }
    }

    fun unregister(listener: Any) {
        synchronized(this) { registrations.removeAll { it.listener === listener } }
    }

    private fun dispatch() {
        val current = synchronized(this) { registrations.toList() }
        post { current.forEach { if (synchronized(this) { it in registrations }) deliver(it, initial = false) } }
    }

    private fun deliver(registration: Registration, initial: Boolean) {
        val view = synchronized(this) { registration.query.view(root) }
        val path = registration.query.path
        when (val listener = registration.listener) {
            is ValueEventListener -> {
                if (!initial && view == registration.last) return
                registration.last = view
                if (registration.once) unregister(listener)
                listener.onDataChange(DataSnapshot(path, view))
            }
            is ChildEventListener -> {
                val before = (if (initial) null else registration.last) as? Map<*, *> ?: emptyMap<String, Any?>()
                val after = view as? Map<*, *> ?: emptyMap<String, Any?>()
                registration.last = view
                var previous: String? = null
                for ((k, v) in after) {
                    val key = k as String
                    when {
                        !before.containsKey(key) -> listener.onChildAdded(DataSnapshot(path + key, v), previous)
                        before[key] != v -> listener.onChildChanged(DataSnapshot(path + key, v), previous)
                    }
                    previous = key
                }
                // onChildMoved and onCancelled are never called in this stub; the real client
                // reports moves when the order changes and cancellation when access is refused.
                for ((k, v) in before) if (!after.containsKey(k)) listener.onChildRemoved(DataSnapshot(path + (k as String), v))
            }
        }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /** App objects (maps, lists, beans) become maps of strings, longs, doubles and booleans; server timestamps are filled in. */
    fun toPlain(value: Any?): Any? {
        if (value == null) return null
        if (value is Map<*, *> && value[".sv"] == "timestamp") return System.currentTimeMillis()
        if (value is String || value is Boolean) return value
        if (value is Number) return if (value is Double || value is Float) value.toDouble() else value.toLong()
        if (value is Map<*, *>) {
            val map = LinkedHashMap<String, Any?>()
            value.forEach { (k, v) -> toPlain(v)?.let { map[k.toString()] = it } }
            return if (map.isEmpty()) null else map
        }
        if (value is Iterable<*>) {
            val map = LinkedHashMap<String, Any?>()
            // A list is stored as a map keyed by index and read back as that map, while the real
            // client's getValue() returns a List for such keys.
            value.forEachIndexed { i, v -> toPlain(v)?.let { map[i.toString()] = it } }
            return if (map.isEmpty()) null else map
        }
        // Gson reads the object's fields, private ones included, where the real mapper uses public
        // fields and getters.
        return fromJson(gson.toJsonTree(value))
    }

    private fun fromJson(element: JsonElement?): Any? = when {
        element == null || element.isJsonNull -> null
        element is JsonObject -> toPlain(element.entrySet().associate { it.key to fromJson(it.value) })
        element is JsonArray -> toPlain(element.map { fromJson(it) })
        element is JsonPrimitive && element.isBoolean -> element.asBoolean
        element is JsonPrimitive && element.isNumber -> element.asNumber.let {
            val d = it.toDouble()
            if (d == Math.floor(d) && !d.isInfinite() && !element.asString.contains('.')) it.toLong() else d
        }
        else -> element.asString
    }

    fun plainCopy(value: Any?): Any? = value

    fun <T> convert(value: Any?, type: Class<T>): T? {
        if (value == null) return null
        @Suppress("UNCHECKED_CAST")
        return when {
            type == java.lang.Long::class.java || type == java.lang.Long.TYPE -> (value as Number).toLong() as T
            type == java.lang.Integer::class.java || type == Integer.TYPE -> (value as Number).toInt() as T
            type == java.lang.Double::class.java || type == java.lang.Double.TYPE -> (value as Number).toDouble() as T
            type == java.lang.Boolean::class.java || type == java.lang.Boolean.TYPE -> value as T
            type == String::class.java -> value as? T ?: value.toString() as T
            type == Any::class.java -> value as T
            else -> gson.fromJson(toJson(value), type)
        }
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> com.google.gson.JsonNull.INSTANCE
        is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k as String, toJson(v)) } }
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }
}
