package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the OrderVsDeliveryByUser call; the field names are the JSON keys.
 */
public class OrderVsDeliveryByUserRequest implements Serializable {
}
