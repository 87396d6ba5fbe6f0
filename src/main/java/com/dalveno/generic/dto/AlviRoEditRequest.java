package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the AlviRoEdit call; the field names are the JSON keys.
 */
public class AlviRoEditRequest implements Serializable {
}
