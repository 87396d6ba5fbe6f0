package common;

import app.items.ValueItem;

/**
 * A search hit: the item and how well it matched the search words. The natural order puts the
 * best match first (highest score), so sorting a list of hits ranks them.
 */
public class ScoredItem<T> extends ValueItem<T> implements Comparable<ScoredItem<?>> {

    private final double score;

    public ScoredItem(T value, double score) {
        super(value);
        this.score = score;
    }

    public double getScore() {
        return score;
    }

    @Override
    public int compareTo(ScoredItem<?> other) {
        return Double.compare(other.score, score);
    }
}
