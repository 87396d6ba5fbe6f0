package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the WorkScheduleMonth call; the field names are the JSON keys.
 */
public class WorkScheduleMonthRequestDto implements Serializable {
    private Long userId;
    private Integer year;
    private Integer month;

    public WorkScheduleMonthRequestDto(Long userId, int year, int month) {
        this.userId = userId;
        this.year = year;
        this.month = month;
    }
}
