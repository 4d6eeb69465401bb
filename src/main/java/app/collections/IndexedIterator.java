/*
 * Base iterator over a position-indexed source: subclasses supply elementAt and removeAt, while
 * next and remove keep cursor and count aligned.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.IteratorMarker;

public abstract class IndexedIterator<T> implements Iterator<T>, IteratorMarker {
	public IndexedIterator(int size) {
		count = size;
	}

	@Override
	public final boolean hasNext() {
		return cursor < count;
	}

	@Override
	public final T next() {
		T value;

		if (!hasNext())
			throw new NoSuchElementException();

		value = elementAt(cursor++);
		canRemove = true;

		return value;
	}

	@Override
	public final void remove() {
		if (!canRemove)
			throw new IllegalStateException("Call next() before removing an element.");

		// Steps cursor back onto the element just returned, so the element shifted into that
		// position comes next; e.g. cursor 3 becomes 2 and count drops by one.
		removeAt(--cursor);
		count--;
		canRemove = false;
	}

	public abstract T elementAt(int position);

	public abstract void removeAt(int position);

	public int cursor;
	public boolean canRemove;
	public int count;
}
