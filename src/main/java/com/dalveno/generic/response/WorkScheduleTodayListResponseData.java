package com.dalveno.generic.response;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of the WorkScheduleTodayList reply.
 */
public class WorkScheduleTodayListResponseData implements Serializable {
    private List content;

    public List getContent() {
        return content;
    }
}
