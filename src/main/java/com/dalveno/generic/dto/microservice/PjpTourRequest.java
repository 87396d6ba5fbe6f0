package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the PjpTour call; the field names are the JSON keys.
 */
public class PjpTourRequest implements Serializable {
}
