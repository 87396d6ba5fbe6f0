package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of the WorkScheduleMonthlyList reply.
 */
public class WorkScheduleMonthlyListResponseData implements Serializable {
}
