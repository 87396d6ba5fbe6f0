package com.dalveno.generic.dto.alviRoByOrder;

import com.dalveno.generic.dto.RetailerReturnDetailsDTO;

/**
 * RetailerReturnByOrderList record as the server sends and receives it; the field names are the JSON keys. A
 * return made against an order is listed with the fields of a retailer return.
 */
public class RetailerReturnByOrderListDTO extends RetailerReturnDetailsDTO {
}
