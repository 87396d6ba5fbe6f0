package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the OrderVsDeliveryBySku call; the field names are the JSON keys.
 */
public class OrderVsDeliveryBySkuRequest implements Serializable {
}
