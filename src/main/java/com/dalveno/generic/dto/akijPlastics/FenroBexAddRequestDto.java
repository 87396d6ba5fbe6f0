package com.dalveno.generic.dto.akijPlastics;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;

/**
 * Request body of the FenroBexAdd and FenroBexPreview calls: the order as the device priced it, in the
 * shape the server answers orders in; the field names are the JSON keys.
 */
public class FenroBexAddRequestDto extends FenroBexDto {
}
