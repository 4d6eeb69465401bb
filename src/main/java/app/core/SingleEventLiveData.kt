package app.core

import androidx.lifecycle.o_2
import androidx.lifecycle.u_2
import androidx.lifecycle.v_2

import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T : Any> : u_2<T>() {

  private val pending = AtomicBoolean(false)

  override fun d(owner: o_2, observer: v_2<in T>) {
    super.d(owner, v_2<T> { value ->
      if (pending.compareAndSet(true, false)) observer.onChanged(value)
    })
  }

  override fun h(value: T) {
    pending.set(true)
    super.h(value)
  }
}
