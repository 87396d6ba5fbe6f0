package item;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SolnoToDTO;

import java.util.List;

import app.model2.FeatureAccess;
import app.model2.FilterItem;
import app.model2.Site;

/**
 * A PJP entry of a day's work schedule: the market (and its level), the tour type picked as the
 * station type, and the distributors and projects to visit there.
 */
public class WorkSchedulePjpItem {
    private final SolnoToDTO solnoTo;
    private final FilterItem market;
    private final FeatureAccess stationType;
    private final List<DistributorDTO> distributors;
    private final List<Site> projects;

    public WorkSchedulePjpItem(SolnoToDTO solnoTo, FilterItem market, FeatureAccess stationType,
                               List<DistributorDTO> distributors, List<Site> projects) {
        this.solnoTo = solnoTo;
        this.market = market;
        this.stationType = stationType;
        this.distributors = distributors;
        this.projects = projects;
    }

    public SolnoToDTO getSolnoTo() {
        return solnoTo;
    }

    public FilterItem getMarket() {
        return market;
    }

    public FeatureAccess getStationType() {
        return stationType;
    }

    public List<DistributorDTO> getDistributors() {
        return distributors;
    }

    public List<Site> getProjects() {
        return projects;
    }
}
