/*
 * Collects AutoCloseable resources, either untagged in an insertion-ordered set or under string
 * keys, with one key reserved for a wrapped coroutine scope. The constructors can register a scope
 * and plain closeables up front; after that, addCloseable and addTaggedCloseable insert under a
 * shared lock. Once closed is true, any closeable offered to them is closed at once instead of
 * stored.
 */
package app.viewmodel

import O3.G_2
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableViewModel {
    @Volatile
    @JvmField
    var closed = false
    @JvmField
    val lock = G_2()
    @JvmField
    val taggedCloseables = LinkedHashMap<String, AutoCloseable>()
    @JvmField
    val closeableSet = LinkedHashSet<AutoCloseable>()

    constructor()

    constructor(scope: CoroutineScope) {
        addTaggedCloseable(
            VIEW_MODEL_SCOPE_OWNER_TAG,
            CloseableCoroutineScope(scope.coroutineContext),
        )
    }

    constructor(vararg closeables: AutoCloseable) {
        closeableSet.addAll(closeables)
    }

    constructor(
        scope: CoroutineScope,
        vararg closeables: AutoCloseable,
    ) {
        this.addTaggedCloseable(
            VIEW_MODEL_SCOPE_OWNER_TAG,
            CloseableCoroutineScope(scope.coroutineContext),
        )
        closeableSet.addAll(closeables)
    }

    companion object {
        private const val VIEW_MODEL_SCOPE_OWNER_TAG =
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"

        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            // A null closeable is ignored. Any Exception from close is rethrown wrapped in
            // RuntimeException, so the add methods pass that failure on to their callers.
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) {
            closeableSet.add(closeable)
        }
    }

    fun addTaggedCloseable(
        key: String,
        closeable: AutoCloseable,
    ) {
        if (closed) {
            closeQuietly(closeable)
            return
        }

        // Any closeable previously registered under the same key is closed.
        closeQuietly(
            synchronized(lock) {
                // put returns the closeable held before under key, or null. That value is closed
                // after the lock is released, so tagging the scope key a second time closes the
                // first scope.
                taggedCloseables.put(key, closeable)
            },
        )
    }
}
