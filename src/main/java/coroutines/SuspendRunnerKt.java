/*
 * Runs a block directly with a wrapper of the completion. Each method swaps a context value out
 * for the call and turns a thrown throwable into a value with o_2.a. It then calls f on the
 * wrapper unless the block returned the hb.b_2.d() value. The receiver variant differs only in
 * arity and in passing the receiver first.
 */
package coroutines;

import ac.l0_2;

import db.n_2;
import db.o_2;

import gb.d_2;

import ib.g_2;

import pb.l_2;
import pb.p_2;

import qb.t_2;

public final class SuspendRunnerKt {
    public static final <T> void runSuspend(l_2<? super d_2<? super T>, ? extends Object> block, d_2<? super T> completion) {
        Object result;
        d_2 safe = g_2.a(completion);
        try {
            gb.g_2 context = completion.e();
            // l0_2.c returns a previous value that the finally block hands back to l0_2.a, so the
            // swap is undone even when the block throws.
            Object oldValue = l0_2.c(context, null);
            try {
                result = ((l_2) t_2.b(block, 1)).invoke(safe);
            } finally {
                l0_2.a(context, oldValue);
            }
        } catch (Throwable th) {
            n_2.a_2 resultCompanion = n_2.c;
            result = o_2.a(th);
        }
        // Identity comparison: when the block returned the hb.b_2.d() value, f is not called here.
        if (result == hb.b_2.d()) {
            return;
        }
        n_2.a_2 resultCompanion = n_2.c;
        safe.f(n_2.a(result));
    }

    public static final <R, T> void runSuspendWithReceiver(p_2<? super R, ? super d_2<? super T>, ? extends Object> block, R receiver, d_2<? super T> completion) {
        Object result;
        d_2 safe = g_2.a(completion);
        try {
            gb.g_2 context = completion.e();
            Object oldValue = l0_2.c(context, null);
            try {
                result = ((p_2) t_2.b(block, 2)).j(receiver, safe);
            } finally {
                l0_2.a(context, oldValue);
            }
        } catch (Throwable th) {
            n_2.a_2 resultCompanion = n_2.c;
            result = o_2.a(th);
        }
        if (result == hb.b_2.d()) {
            return;
        }
        n_2.a_2 resultCompanion = n_2.c;
        safe.f(n_2.a(result));
    }
}
