// Stand-in for lifecycle's LifecycleOwner under its shrunk name: extends the real interface.
package androidx.lifecycle

interface o_2 : LifecycleOwner
