package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * ZeroSalesInfoByMarket record as the server sends and receives it; the field names are the JSON keys.
 */
public class ZeroSalesInfoByMarketDto implements Serializable {
}
