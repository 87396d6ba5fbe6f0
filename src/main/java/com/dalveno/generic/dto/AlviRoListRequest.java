package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the AlviRoList call; the field names are the JSON keys.
 */
public class AlviRoListRequest implements Serializable {
}
