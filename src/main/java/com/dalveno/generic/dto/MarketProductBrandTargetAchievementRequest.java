package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the MarketProductBrandTargetAchievement call; the field names are the JSON keys.
 */
public class MarketProductBrandTargetAchievementRequest implements Serializable {
}
