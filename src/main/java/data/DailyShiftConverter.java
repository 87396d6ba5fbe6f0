package data;

import com.dalveno.generic.dto.DailyShiftDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the usable daily shifts of a loaded list: shifts with both a start and an end time.
 */
public final class DailyShiftConverter {

    private DailyShiftConverter() {
    }

    /** The {@link DailyShiftDTO} elements that have a start and an end time; others are dropped. */
    public static List<DailyShiftDTO> convert(List<?> shifts) {
        List<DailyShiftDTO> usable = new ArrayList<>();
        if (shifts == null) {
            return usable;
        }
        for (Object item : shifts) {
            if (item instanceof DailyShiftDTO) {
                DailyShiftDTO shift = (DailyShiftDTO) item;
                if (notBlank(shift.getStartTime()) && notBlank(shift.getEndTime())) {
                    usable.add(shift);
                }
            }
        }
        return usable;
    }

    private static boolean notBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
