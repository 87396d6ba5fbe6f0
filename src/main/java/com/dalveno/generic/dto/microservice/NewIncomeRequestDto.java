package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the NewIncome call; the field names are the JSON keys.
 */
public class NewIncomeRequestDto implements Serializable {
}
