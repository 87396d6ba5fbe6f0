package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the ImsSummaryByUser call; the field names are the JSON keys.
 */
public class ImsSummaryByUserRequest implements Serializable {
}
