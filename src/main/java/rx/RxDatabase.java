package rx;

import com.dalveno.generic.database.AppDatabase;

import io.reactivex.Observable;

/**
 * Starts a reactive chain on the app database, so that the repository's write runs on the
 * scheduler given to subscribeOn (Room refuses queries on the main thread). Example:
 * {@code RxDatabase.from(db).subscribeOn(AppSchedulers.io()).subscribe(d -> d.dealerDao().deleteAll())}.
 */
public final class RxDatabase {

    private RxDatabase() {
    }

    /** One-item Observable that emits {@code database} to each subscriber and completes. */
    public static Observable<AppDatabase> from(AppDatabase database) {
        return Observable.just(database);
    }
}
