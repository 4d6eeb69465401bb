// Stand-in for kotlinx.coroutines' MutexImpl under its shrunk name: hands on to a real Mutex.
package app.sync

import kotlinx.coroutines.sync.Mutex

class Lock(private val mutex: Mutex = Mutex()) {
    fun release(owner: Any?) = mutex.unlock(owner)

    /** A waiter in the lock's queue. */
    class Waiter
}
