/*
 * Describes one field definition with id, name, code, required flag, type string and fieldInfoId,
 * each behind a plain getter and setter.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * VisitTypeField record as the server sends and receives it; the field names are the JSON keys.
 */
public class VisitTypeFieldDTO implements Serializable {
    private Long id;
    private String name;
    private String code;
    /**
     * Null when absent; Boolean.TRUE.equals(getRequired()) reads it without risking a
     * NullPointerException from unboxing.
     */
    private Boolean required;
    /**
     * Free text; nothing here limits it to known values.
     */
    private String type;
    /**
     * Kept apart from id; setting one never changes the other.
     */
    private Long fieldInfoId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getFieldInfoId() {
        return fieldInfoId;
    }

    public void setFieldInfoId(Long fieldInfoId) {
        this.fieldInfoId = fieldInfoId;
    }
}
