// Stand-in for kotlin's ContinuationImpl under the name the suspend calls extend: it is the real class.
package app.coroutineimpl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ContinuationBase extends ContinuationImpl {

    @SuppressWarnings("unchecked")
    public ContinuationBase(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
