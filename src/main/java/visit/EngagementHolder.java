/*
 * Holds one engagement entry for a visit: the visit id, a label, notes, an EngagementDTO and a
 * Long code, all as public mutable fields. Each field is also reachable through a plain getter and
 * setter, so direct field writes and setter calls change the same state.
 */
package visit;

import com.dalveno.generic.dto.EngagementDTO;

public class EngagementHolder {
    public Long visitId;
    public String label;
    public String notes;
    public EngagementDTO engagement;
    public Long code;

    public EngagementDTO getEngagement() {
        return engagement;
    }

    public Long getCode() {
        return code;
    }

    public Long getVisitId() {
        return visitId;
    }

    public String getLabel() {
        return label;
    }

    public String getNotes() {
        return notes;
    }

    public void setEngagement(EngagementDTO engagement) {
        this.engagement = engagement;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
