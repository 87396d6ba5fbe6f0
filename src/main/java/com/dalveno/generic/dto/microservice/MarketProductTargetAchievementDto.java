package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * MarketProductTargetAchievement record as the server sends and receives it; the field names are the JSON
 * keys.
 */
public class MarketProductTargetAchievementDto implements Serializable {
}
