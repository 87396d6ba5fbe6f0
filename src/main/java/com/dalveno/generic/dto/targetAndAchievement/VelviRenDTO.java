package com.dalveno.generic.dto.targetAndAchievement;

import java.io.Serializable;

/**
 * VelviRen record as the server sends and receives it; the field names are the JSON keys.
 */
public class VelviRenDTO implements Serializable {
}
