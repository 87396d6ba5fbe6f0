/*
 * Adapts a g1_2 job to Guava's ListenableFuture by pairing it with a WorkManager SettableFuture
 * that holds the actual result. The constructor builds a completion handler and passes it to the
 * job's E method: a CancellationException cancels the future, another throwable fails it with its
 * cause, and a null throwable requires that the future is already done, for instance through
 * setResult. Every ListenableFuture method simply delegates to the settable future.
 */
package app.job.future;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import yb.g1_2;

public final class JobListenableFuture<R> implements ListenableFuture<R> {
    private final g1_2 job;
    private final SettableFuture<R> future;


    public JobListenableFuture(g1_2 job, SettableFuture<R> underlying) {
        this.job = job;
        this.future = underlying;
        final class CompletionHandler extends qb.j_2 implements pb.l_2 {
            CompletionHandler() {
                super(1);
            }

            public final void handleCompletion(Throwable throwable) {
                if (throwable != null) {
                    // Cancellation is mapped to cancel(true) on the future rather than to an
                    // exception, so get then throws CancellationException instead of
                    // ExecutionException.
                    CancellationException cancellationException = throwable instanceof CancellationException ? (CancellationException) throwable : null;
                    if (cancellationException != null) {
                        JobListenableFuture.this.future.cancel(true);
                        return;
                    }
                    SettableFuture settableFuture = JobListenableFuture.this.future;
                    // The cause is unwrapped so callers of get see the underlying error inside
                    // ExecutionException; a throwable without a cause is used as it is.
                    Throwable cause = throwable.getCause();
                    if (cause == null) {
                        cause = throwable;
                    }
                    settableFuture.setException(cause);
                    return;
                }
                // With no throwable, the future must already be done, for instance via setResult;
                // otherwise the handler raises IllegalArgumentException.
                if (!JobListenableFuture.this.future.isDone()) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }

            @Override
            public Object invoke(Object o) {
                handleCompletion((Throwable) o);
                return db.t_2.a;
            }
        }
        job.E(new CompletionHandler());

    }

    // Backs the future with a newly created settable future.
    public JobListenableFuture(g1_2 job) {
        this(job, SettableFuture.create());
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        future.addListener(listener, executor);
    }

    /**
     * Completes the future with result, after which listeners registered through addListener run
     * on their executors.
     */
    public final void setResult(R result) {
        future.set(result);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public R get() throws ExecutionException, InterruptedException {
        return future.get();
    }

    @Override
    public R get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return future.get(timeout, unit);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }
}
