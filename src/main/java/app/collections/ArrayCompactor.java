/*
 * Compacts a SparseArraySet in place by sliding entries not equal to removedMarker down over
 * removed slots, keeping their order.
 */
package app.collections;

public final class ArrayCompactor
{
	public static final Object removedMarker = new Object();

	public static final void compact(SparseArraySet container) {
		final int size = container.size;
		final int[] keys = container.keys;
		final Object[] values = container.values;

		int i, j;
		Object value;

		// j counts kept entries; e.g. values [a, X, b] with X removed yields [a, b] and size 2.
		for (i = 0, j = 0; i < size; ++i) {
			if ((value = values[i]) != removedMarker) {
				if (i != j) {
					keys[j] = keys[i];
					values[j] = value;
					values[i] = null;	//should help with garbage collection
				}

				++j;
			}
		}

		container.hasGarbage = false;
		container.size = j;
	}
}
