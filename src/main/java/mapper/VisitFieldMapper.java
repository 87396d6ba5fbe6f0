package mapper;

import com.dalveno.generic.dto.VisitTypeFieldDTO;

import model.CustomField;

/**
 * Turns a visit-type field shown on the visit screen (CustomField) into the VisitTypeFieldDTO a
 * submitted field value refers to.
 */
public final class VisitFieldMapper {

    private VisitFieldMapper() {
    }

    /** The field's id, name, code and required flag; null gives null. */
    public static VisitTypeFieldDTO toField(CustomField field) {
        if (field == null) {
            return null;
        }
        VisitTypeFieldDTO dto = new VisitTypeFieldDTO();
        dto.setId(field.getId());
        dto.setName(field.getName());
        dto.setCode(field.getCode());
        dto.setRequired(field.isRequired());
        return dto;
    }
}
