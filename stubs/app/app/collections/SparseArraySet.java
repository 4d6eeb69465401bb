// Stand-in for androidx.collection's SparseArrayCompat under the field names the collection helpers use (its fields are private there).
package app.collections;

public class SparseArraySet<E> {
	public int[] keys = new int[0];
	public Object[] values = new Object[0];
	public int size;
	public boolean hasGarbage;

	public int keyAt(int index) {
		if (hasGarbage)
			ArrayCompactor.compact(this);

		return keys[index];
	}

	public int getSize() {
		if (hasGarbage)
			ArrayCompactor.compact(this);

		return size;
	}
}
