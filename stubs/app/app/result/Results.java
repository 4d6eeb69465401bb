// Stand-in for kotlin's Result.throwOnFailure (ResultKt) under the name the suspend calls use: hands on to it.
package app.result;

public final class Results {

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
