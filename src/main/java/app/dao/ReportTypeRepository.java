package app.dao;

import android.content.Context;

import com.dalveno.generic.dto.DailyShiftDTO;

import java.util.List;

/**
 * The synced daily work shifts, kept on the device (see {@link JsonListStore}).
 */
public class ReportTypeRepository extends JsonListStore<DailyShiftDTO> {

    public ReportTypeRepository(Context context) {
        super(context, "ReportTypeRepository", DailyShiftDTO.class);
    }

    /** All stored shifts; same as {@link #getAll()}. */
    public List<DailyShiftDTO> getDailyShifts() {
        return getAll();
    }
}
