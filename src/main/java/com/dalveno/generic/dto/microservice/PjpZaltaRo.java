package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * PjpZaltaRo record as the server sends and receives it; the field names are the JSON keys.
 */
public class PjpZaltaRo implements Serializable {
}
