/*
 * Sums text-match scores: each accumulate call adds TextMatcher.totalScoreMulti of the
 * constructor's values against the given docs to a running total that getTotal reads.
 * collectValues separately unwraps ValueItem lists.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import app.items.ValueItem;
import app.visit2.TextMatcher;

public class Accumulator {

    private String[] values;
    private double total = 0;

    public Accumulator(String[] values) {
        this.values = values;
    }

    public static <T> List<T> collectValues(List<? extends ValueItem<? extends T>> list) {
        List<T> values = new ArrayList<>();
        // A null list gives an empty list, not null.
        if (list != null) {
            for (ValueItem<? extends T> item : list) {
                values.add(item.getValue());
            }
        }
        return values;
    }

    public double getTotal() {
        return total;
    }

    public void accumulate(String... docs) {
        total += TextMatcher.totalScoreMulti(values, docs);
    }

}
