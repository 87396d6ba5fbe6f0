package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the RetailerReturnList call; the field names are the JSON keys.
 */
public class RetailerReturnListRequest implements Serializable {
}
