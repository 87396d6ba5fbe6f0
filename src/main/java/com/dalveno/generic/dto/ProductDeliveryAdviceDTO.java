package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ProductDeliveryAdvice record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductDeliveryAdviceDTO implements Serializable {
}
