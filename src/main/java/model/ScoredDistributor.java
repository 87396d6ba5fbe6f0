package model;

import com.dalveno.generic.dto.DistributorDTO;

import common.ScoredItem;

/** A distributor matched by a search, with its score; sorting puts the best match first. */
public class ScoredDistributor extends ScoredItem<DistributorDTO> {

    public ScoredDistributor(DistributorDTO distributor, double score) {
        super(distributor, score);
    }
}
