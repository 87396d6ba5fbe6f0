package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the DailySelfVelviRen call; the field names are the JSON keys.
 */
public class DailySelfVelviRenRequestDTO implements Serializable {
}
