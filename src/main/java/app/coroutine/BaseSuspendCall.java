/*
 * A continuation step that, when resumed, passes the incoming value through Results.throwOnFailure
 * and returns that same value unchanged.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import app.coroutineimpl.RestrictedContinuationBase;
import app.result.Results;

public final class BaseSuspendCall extends RestrictedContinuationBase {

    public BaseSuspendCall(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Results.throwOnFailure(obj);
        return obj;
    }
}
