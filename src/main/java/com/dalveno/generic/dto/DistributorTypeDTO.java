package com.dalveno.generic.dto;

/**
 * DistributorType record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorTypeDTO extends BaseEntityDTO {
}
