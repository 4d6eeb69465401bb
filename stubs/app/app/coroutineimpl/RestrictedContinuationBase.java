// Stand-in for kotlin's RestrictedContinuationImpl under the name the suspend calls extend: it is the real class.
package app.coroutineimpl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

public abstract class RestrictedContinuationBase extends RestrictedContinuationImpl {

    @SuppressWarnings("unchecked")
    public RestrictedContinuationBase(Continuation continuation) {
        super(continuation);
    }
}
