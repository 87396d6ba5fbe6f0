package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the DistributorLastVisitOrder call; the field names are the JSON keys.
 */
public class DistributorLastVisitOrderRequest implements Serializable {
}
