package fusion;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * Source whose consumer can request a fusion mode.
 *
 * @param <T> the value type
 */
public interface FusibleSource<T> extends SimpleQueue<T> {

    /**
     * Takes the consumer's requested mode as an int and returns the source's answer.
     */
    int requestFusion(int requestedMode);

}
