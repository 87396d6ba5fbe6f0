package com.dalveno.generic.dto;

/**
 * PrimaryOrder record as the server sends and receives it; the field names are the JSON keys.
 */
public class PrimaryOrderDTO extends OrderBaseDTO {
}
