package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the AlviRoApprove call; the field names are the JSON keys.
 */
public class AlviRoApproveRequest implements Serializable {
}
