package com.dalveno.generic.dto;

import java.util.List;

/**
 * UserRole record as the server sends and receives it; the field names are the JSON keys.
 */
public class UserRoleDTO extends BaseEntityDTO {
    private SolnoToDTO solnoTo;
    private String userRoleName;
    private BaseEntityDTO fieldOperationRole;
    private List<ModuleDTO> moduleList;

    public SolnoToDTO getSolnoTo() {
        return solnoTo;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public BaseEntityDTO getFieldOperationRole() {
        return fieldOperationRole;
    }

    public List<ModuleDTO> getModuleList() {
        return moduleList;
    }
}
