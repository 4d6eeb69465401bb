// Stand-in for androidx.fragment's SpecialEffectsController under its shrunk name (its operation lists are not public there).
package androidx.fragment.app

class I {
    /** Pending operations. */
    @JvmField
    val b = ArrayList<b_2>()

    /** Running operations. */
    @JvmField
    val c = ArrayList<b_2>()

    /** Stand-in for SpecialEffectsController.Operation. */
    class b_2
}
