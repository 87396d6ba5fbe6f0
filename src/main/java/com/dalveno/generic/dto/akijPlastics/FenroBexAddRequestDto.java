package com.dalveno.generic.dto.akijPlastics;

import java.io.Serializable;

/**
 * Request body of the FenroBexAdd call; the field names are the JSON keys.
 */
public class FenroBexAddRequestDto implements Serializable {
}
