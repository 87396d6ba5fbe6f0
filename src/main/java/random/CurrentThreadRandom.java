package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import platform.PlatformRandom;

/**
 * Random backed by the {@link ThreadLocalRandom} of the calling thread.
 */
public final class CurrentThreadRandom extends PlatformRandom {

    @Override
    public Random getImpl() {
        // Fetched on every call, so each caller gets the generator of its own current thread.
        return ThreadLocalRandom.current();
    }

}
