/*
 * Carries one page of TeamScheduleOfDayDto entries together with its paging block.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.TeamScheduleOfDayDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of the TeamScheduleOfDayList reply.
 */
public class TeamScheduleOfDayListResponseData implements Serializable {
    private List<TeamScheduleOfDayDto> content;
    private Page page;
    /**
     * A second totalPages beside page.totalPages; the two are read separately and nothing here
     * keeps them equal, so pick one consistently.
     */
    private Long totalPages;

    public List<TeamScheduleOfDayDto> getContent() {
        return content;
    }

    public Page getPage() {
        return page;
    }

    public Long getTotalPages() {
        return totalPages;
    }

    /**
     * Paging block of the team schedule list.
     */
    public static class Page implements Serializable {
        /**
         * The same kind of count as the outer field, held in the nested block.
         */
        private Long totalPages;

        public Long getTotalPages() {
            return totalPages;
        }
    }
}
