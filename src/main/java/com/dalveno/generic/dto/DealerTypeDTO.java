package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DealerType record as the server sends and receives it; the field names are the JSON keys.
 */
public class DealerTypeDTO implements Serializable {
}
