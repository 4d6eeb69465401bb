/*
 * LiveData that hands each set value out once: setValue raises a pending flag, and the wrapping
 * observer forwards only when it can clear that flag.
 */
package app.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T : Any> : MutableLiveData<T>() {

  private val pending = AtomicBoolean(false)

  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    // With several observers, only the first to run gets the value, because that first delivery
    // clears the flag.
    super.observe(owner, Observer<T> { value ->
      if (pending.compareAndSet(true, false)) observer.onChanged(value)
    })
  }

  override fun setValue(value: T?) {
    pending.set(true)
    super.setValue(value)
  }
}
