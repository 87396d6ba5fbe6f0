package app.mapper;

import java.util.ArrayList;
import java.util.List;

import app.entity.AppLogEntry;
import app.visit2.DateUtils;

/**
 * Turns the locally kept app log (AppLogEntry rows) into the text lines AppLogDTO sends to the
 * server.
 */
public final class AppLogMapper {

    private AppLogMapper() {
    }

    /**
     * One line per entry, oldest first as given: "yyyy-MM-dd HH:mm:ss [TYPE] message", without the
     * time when it is unknown and without the type for an untyped line. Example: an ERROR entry
     * "Sync failed" written at 10:15:00 on 3 May 2024 gives "2024-05-03 10:15:00 [ERROR] Sync
     * failed". Null entries are skipped and a null list gives an empty list.
     */
    public static List<String> toLogs(List<AppLogEntry> entries) {
        List<String> lines = new ArrayList<>();
        if (entries != null) {
            for (AppLogEntry entry : entries) {
                if (entry == null) continue;
                StringBuilder line = new StringBuilder();
                if (entry.getTime() != null) {
                    line.append(DateUtils.formatDateTime(entry.getTime())).append(' ');
                }
                if (entry.getType() != null) {
                    line.append('[').append(entry.getType()).append("] ");
                }
                line.append(entry.getMessage() != null ? entry.getMessage() : "");
                lines.add(line.toString().trim());
            }
        }
        return lines;
    }
}
