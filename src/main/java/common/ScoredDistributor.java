package common;

import app.model2.Distributor;

/** A distributor found by the list's search, with its score (see ScoredItem). */
public class ScoredDistributor extends ScoredItem<Distributor> {

    public ScoredDistributor(Distributor distributor, double score) {
        super(distributor, score);
    }
}
