package com.dalveno.generic.dto.microservice;

import com.dalveno.generic.dto.VelviRenAchievementDTO;

import java.io.Serializable;

/**
 * MarketWiseTargetAchievementReport record as the server sends and receives it: a market's target and
 * achievement, as a {@link VelviRenAchievementDTO} has them.
 */
public class MarketWiseTargetAchievementReportDto extends VelviRenAchievementDTO implements Serializable {
}
