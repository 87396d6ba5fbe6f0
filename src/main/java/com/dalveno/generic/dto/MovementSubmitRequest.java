package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the MovementSubmit call; the field names are the JSON keys.
 */
public class MovementSubmitRequest implements Serializable {
}
