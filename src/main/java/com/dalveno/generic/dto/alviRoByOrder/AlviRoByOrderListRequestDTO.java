package com.dalveno.generic.dto.alviRoByOrder;

import java.io.Serializable;

/**
 * Request body of the AlviRoByOrderList call; the field names are the JSON keys.
 */
public class AlviRoByOrderListRequestDTO implements Serializable {
}
