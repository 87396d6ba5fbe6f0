package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Bank record as the server sends and receives it; the field names are the JSON keys.
 */
public class BankDTO implements Serializable {
}
