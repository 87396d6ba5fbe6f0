package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the Swagger call; the field names are the JSON keys.
 */
public class SwaggerRequestDto implements Serializable {
}
