package com.dalveno.generic.dto;

/**
 * ProductLine record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductLineDTO extends BaseEntityDTO {
}
