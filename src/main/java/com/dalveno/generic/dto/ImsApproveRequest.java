package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the ImsApprove call; the field names are the JSON keys.
 */
public class ImsApproveRequest implements Serializable {
}
