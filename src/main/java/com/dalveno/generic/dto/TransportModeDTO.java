package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * TransportMode record as the server sends and receives it; the field names are the JSON keys.
 */
public class TransportModeDTO implements Serializable {
}
