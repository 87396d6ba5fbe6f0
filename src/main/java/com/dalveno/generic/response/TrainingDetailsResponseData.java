/*
 * Carries the single TrainingDTO of the TrainingDetails reply under the field training, null if
 * never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrainingDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link TrainingDetailsResponse}.
 */
public class TrainingDetailsResponseData implements Serializable {
    private TrainingDTO training;

    public TrainingDTO getTraining() {
        return training;
    }
}
