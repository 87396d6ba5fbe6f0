package com.dalveno.generic.dto;

/**
 * TourType record as the server sends and receives it; the field names are the JSON keys.
 */
public class TourTypeDTO extends BaseEntityDTO {
}
