package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * VisitField record as the server sends and receives it; the field names are the JSON keys.
 */
public class VisitFieldDTO implements Serializable {
    private VisitTypeFieldDTO field;
    private String value;
    private String fieldDescription;
    private Long id;

    public void setField(VisitTypeFieldDTO field) {
        this.field = field;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFieldDescription(String fieldDescription) {
        this.fieldDescription = fieldDescription;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
