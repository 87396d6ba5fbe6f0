package com.dalveno.generic.dto.alviRoByOrder;

import java.io.Serializable;

/**
 * Request body of the RetailerReturnByOrderList call; the field names are the JSON keys.
 */
public class RetailerReturnByOrderListRequestDTO implements Serializable {
}
