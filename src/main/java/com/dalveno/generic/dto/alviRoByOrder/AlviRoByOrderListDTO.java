package com.dalveno.generic.dto.alviRoByOrder;

import java.io.Serializable;

/**
 * AlviRoByOrderList record as the server sends and receives it; the field names are the JSON keys.
 */
public class AlviRoByOrderListDTO implements Serializable {
}
