/*
 * Abstract type that is both a LiveValue and a ValueObserver of T.
 */
package app.ui;

import values.LiveValue;
import values.ValueObserver;

public abstract class GenericBase<T> extends LiveValue<T> implements ValueObserver<T>
{
}
