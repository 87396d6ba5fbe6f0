package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the AlviRoAdd call; the field names are the JSON keys.
 */
public class AlviRoAddRequest implements Serializable {
}
