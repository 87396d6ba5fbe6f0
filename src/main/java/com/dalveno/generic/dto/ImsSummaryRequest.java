package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the ImsSummary call; the field names are the JSON keys.
 */
public class ImsSummaryRequest implements Serializable {
}
