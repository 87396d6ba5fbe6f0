package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The schedulers the repositories run database work on. */
public final class AppSchedulers {

    private AppSchedulers() {
    }

    /** RxJava's shared I/O scheduler, for blocking database writes and reads. */
    public static Scheduler io() {
        return Schedulers.io();
    }
}
