/*
 * Carries the TrainingList reply's entries, the same TrainingDTO type that the TrainingDetails
 * payload holds singly.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrainingDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link TrainingListResponse}.
 */
public class TrainingListResponseData implements Serializable {
    private List<TrainingDTO> content;

    public List<TrainingDTO> getContent() {
        return content;
    }
}
