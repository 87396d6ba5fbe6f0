package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the ImsSummaryBySku call; the field names are the JSON keys.
 */
public class ImsSummaryBySkuRequest implements Serializable {
}
