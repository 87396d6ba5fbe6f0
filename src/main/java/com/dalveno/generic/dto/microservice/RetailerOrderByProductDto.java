package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * RetailerOrderByProduct record as the server sends and receives it; the field names are the JSON keys.
 */
public class RetailerOrderByProductDto implements Serializable {
}
