package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DistributorStock record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorStockDTO implements Serializable {
}
