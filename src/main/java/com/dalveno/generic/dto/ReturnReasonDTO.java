package com.dalveno.generic.dto;

/**
 * ReturnReason record as the server sends and receives it; the field names are the JSON keys: an id
 * and a name.
 */
public class ReturnReasonDTO extends BaseEntityDTO {
}
