/*
 * Yields a SparseArraySet's keys in index order, checking its current size on each hasNext call.
 */
package app.collections;

import iteration.IntIteratorBase;

public final class HolderIterator extends IntIteratorBase
{
	public HolderIterator(SparseArraySet<Object> h) {
		holder = h;
	}

	@Override
	public final int nextInt() {
		return holder.keyAt(index++);
	}

	@Override
	public final boolean hasNext() {
		return index < holder.getSize();
	}

	public int index;
	public final SparseArraySet<Object> holder;
}
