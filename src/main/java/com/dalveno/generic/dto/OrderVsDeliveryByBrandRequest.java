package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the OrderVsDeliveryByBrand call; the field names are the JSON keys.
 */
public class OrderVsDeliveryByBrandRequest implements Serializable {
}
