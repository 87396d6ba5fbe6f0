package com.dalveno.generic.dto;

/**
 * DailyShift record as the server sends and receives it; the field names are the JSON keys.
 */
public class DailyShiftDTO extends BaseEntityDTO {
}
