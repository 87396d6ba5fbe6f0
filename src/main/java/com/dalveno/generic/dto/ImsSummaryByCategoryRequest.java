package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the ImsSummaryByCategory call; the field names are the JSON keys.
 */
public class ImsSummaryByCategoryRequest implements Serializable {
}
