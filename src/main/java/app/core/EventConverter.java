package app.core;

import com.dalveno.generic.dto.microservice.DeviceEventDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.Region;

/**
 * Turns the locally stored device events into the events of the app event log request. Each
 * event keeps its local id, which the server echoes back so the sent rows can be deleted.
 */
public class EventConverter {

    /**
     * Null entries are skipped; a null list gives an empty list.
     */
    public static List<DeviceEventDto.Event> toEventList(List<Region> regions) {
        List<DeviceEventDto.Event> events = new ArrayList<>();
        if (regions == null) {
            return events;
        }
        for (Region region : regions) {
            if (region == null) {
                continue;
            }
            DeviceEventDto.Event event = new DeviceEventDto.Event();
            event.setId(region.getId());
            event.setName(region.getName());
            events.add(event);
        }
        return events;
    }
}
