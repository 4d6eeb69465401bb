/*
 * A suspend step built with an explicit CoroutineContext. Resuming it passes the value through
 * Results.throwOnFailure, then returns the value as is.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import app.coroutineimpl.ContinuationBase;
import app.result.Results;

public final class SuspendCallWithArgs extends ContinuationBase {

    public SuspendCallWithArgs(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Results.throwOnFailure(obj);
        return obj;
    }
}
