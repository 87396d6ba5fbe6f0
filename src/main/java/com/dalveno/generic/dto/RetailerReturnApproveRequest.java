package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the RetailerReturnApprove call; the field names are the JSON keys.
 */
public class RetailerReturnApproveRequest implements Serializable {
}
