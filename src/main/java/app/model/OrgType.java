package app.model;

import android.content.Context;

import app.core.UserSession;

/**
 * Organizations whose screens differ from the generic app. Each constant's getName() is the
 * organization code it stands for (the constant's identifier); the signed-in organization is the
 * code UserSession keeps.
 */
public enum OrgType {

    RTM,
    AKIJ_FLOUR;

    public String getName() {
        return name();
    }

    /**
     * True when the stored organization code equals the type's code, ignoring case. A null context
     * or type gives false.
     */
    public static boolean isOrgCodeMatched(Context context, OrgType orgType) {
        if (context == null || orgType == null) {
            return false;
        }
        String organizationCode = UserSession.getOrganizationCode(context);
        return orgType.getName().equalsIgnoreCase(organizationCode);
    }
}
