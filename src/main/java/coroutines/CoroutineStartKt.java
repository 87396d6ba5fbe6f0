/*
 * Starting helpers: each method builds an object from its arguments with hb.b_2 helpers and hands
 * it, together with n_2.a(t_2.a), to l_2.c or l_2.b. Any throwable raised along the way goes to
 * the completion argument through resumeWithException and is then rethrown to the caller.
 */
package coroutines;

import ac.l_2;

import db.n_2;
import db.o_2;
import db.t_2;

import gb.d_2;

import pb.p_2;

public final class CoroutineStartKt {
    public static final void startCoroutine(d_2<? super t_2> continuation, d_2<?> completion) {
        try {
            d_2 interceptedCompletion = hb.b_2.c(continuation);
            n_2.a_2 resultCompanion = n_2.c;
            l_2.c(interceptedCompletion, n_2.a(t_2.a), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final <T> void startCoroutineWithBlock(pb.l_2<? super d_2<? super T>, ? extends Object> block, d_2<? super T> completion) {
        try {
            d_2 interceptedCompletion = hb.b_2.c(hb.b_2.a(block, completion));
            n_2.a_2 resultCompanion = n_2.c;
            l_2.c(interceptedCompletion, n_2.a(t_2.a), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static void startCoroutineWithReceiver$default(p_2 block, Object receiver, d_2 completion, pb.l_2 onCancellation, int mask, Object marker) {
        // Bit value 4 of mask selects the default for onCancellation: mask 4 replaces it with
        // null, and mask 0 keeps the value passed in.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, receiver, completion, onCancellation);
    }

    public static final <R, T> void startCoroutineWithReceiver(p_2<? super R, ? super d_2<? super T>, ? extends Object> block, R receiver, d_2<? super T> completion, pb.l_2<? super Throwable, t_2> onCancellation) {
        try {
            d_2 interceptedCompletion = hb.b_2.c(hb.b_2.b(block, receiver, completion));
            n_2.a_2 resultCompanion = n_2.c;
            l_2.b(interceptedCompletion, n_2.a(t_2.a), onCancellation);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    private static final void resumeWithException(d_2<?> continuation, Throwable th) {
        try {
            n_2.a_2 resultCompanion = n_2.c;
            continuation.f(n_2.a(o_2.a(th)));
            // Throwing inside the try sends the throwable to the catch below, so the caller always
            // receives it after f has run; if f itself throws, that throwable is rethrown instead.
            throw th;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and T is erased, so the throwable leaves unchanged whether checked
        // or not; the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
