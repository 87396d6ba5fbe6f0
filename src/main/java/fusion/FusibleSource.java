package fusion;

/**
 * Source whose consumer can request a fusion mode.
 *
 * @param <T> the value type
 */
public interface FusibleSource<T> extends CustomerAdapter<T> {

    /**
     * Takes the consumer's requested mode as an int and returns the source's answer.
     */
    int requestFusion(int requestedMode);

}
