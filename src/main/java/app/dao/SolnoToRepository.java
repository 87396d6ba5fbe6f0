package app.dao;

import android.content.Context;

import com.dalveno.generic.dto.SolnoToDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * The synced market levels (region, area, territory, ...), kept on the device (see
 * {@link JsonListStore}). A level's rank is its depth in the hierarchy.
 */
public class SolnoToRepository extends JsonListStore<SolnoToDTO> {

    public SolnoToRepository(Context context) {
        super(context, "SolnoToRepository", SolnoToDTO.class);
    }

    /** The level with this id, or null. */
    public SolnoToDTO getById(Long id) {
        return id == null ? null : findFirst(level -> Objects.equals(level.getId(), id));
    }

    /**
     * The levels at or below the given rank (rank equal or greater), ordered by rank: the levels a
     * user of that rank works with.
     */
    public List<SolnoToDTO> getLevelsByRank(int rank) {
        List<SolnoToDTO> levels = new ArrayList<>();
        for (SolnoToDTO level : getAll()) {
            if (level.getRank() != null && level.getRank() >= rank) {
                levels.add(level);
            }
        }
        levels.sort(Comparator.comparing(SolnoToDTO::getRank));
        return levels;
    }
}
