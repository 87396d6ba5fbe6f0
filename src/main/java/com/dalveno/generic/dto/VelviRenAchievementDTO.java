package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * VelviRenAchievement record as the server sends and receives it; the field names are the JSON keys.
 */
public class VelviRenAchievementDTO implements Serializable {
}
