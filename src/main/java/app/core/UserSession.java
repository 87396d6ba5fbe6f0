/*
 * Persists the signed-in user's profile and organization in preferences through PrefsHelper and
 * reads them back with defaults. Simple fields go under their own keys, while whole DTOs are
 * serialized to JSON with Jackson and parsed again on read. saveUserInfo is the bulk entry point:
 * it copies fields out of a UserDTO, stores the DTO itself, and records module and resource
 * subscriptions through ModulePermissionChecker and PermissionChecker. Getters such as getUserRank
 * and getUserType feed access checks, and getProfileMenuItems builds profile entries from this
 * stored state.
 */
package app.core;

import android.content.Context;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.ModuleDTO;
import com.dalveno.generic.dto.OrganizationDTO;
import com.dalveno.generic.dto.OrganizationSettingsDTO;
import com.dalveno.generic.dto.PoiDTO;
import com.dalveno.generic.dto.ResourceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;
import com.dalveno.generic.ui.profile.ChangePasswordActivity;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.FieldOperationRole;
import app.model.Permission;
import app.visit2.DialogUtil;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;
import app.menu.MenuItem2;

public class UserSession {
    public static void saveOrganizationId(Context context, Long l5) {
        PrefsHelper.putLong(context, "PREF_ORGANIZATION_ID", l5);
    }

    /**
     * A serialization failure is printed and ignored, so whatever JSON was stored before stays in
     * place.
     */
    public static void saveUser(Context context, UserDTO userDTO) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String writeValueAsString = objectMapper.writeValueAsString(userDTO);
            PrefsHelper.putString(context, "PREF_USER", writeValueAsString);
        } catch (JsonProcessingException e10) {
            e10.printStackTrace();
        }
    }

    public static void saveUserCode(Context context, String str) {
        PrefsHelper.putString(context, "PREF_USER_CODE", str);
    }

    public static void saveUserDesignation(Context context, String str) {
        PrefsHelper.putString(context, "PREF_USER_DESIGNATION", str);
    }

    public static void saveUserHasSubordinate(Context context, boolean z10) {
        PrefsHelper.putBoolean(context, "PREF_USER_HAS_SUBORDINATE", z10);
    }

    public static void saveUserId(Context context, Long l5) {
        PrefsHelper.putLong(context, "PREF_USER_ID", l5);
    }

    public static void saveUserImageUrl(Context context, String str) {
        PrefsHelper.putString(context, "PREF_USER_IMAGE_URL", str);
    }

    public static void saveUserJobLocation(Context context, PoiDTO poiDTO) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String writeValueAsString = objectMapper.writeValueAsString(poiDTO);
            PrefsHelper.putString(context, "PREF_USER_JOB_LOCATION", writeValueAsString);
        } catch (JsonProcessingException e10) {
            e10.printStackTrace();
        }
    }

    public static void saveUserName(Context context, String str) {
        PrefsHelper.putString(context, "PREF_USER_NAME", str);
    }

    public static void saveUserRank(Context context, int i4) {
        PrefsHelper.putInt(context, "PREF_USER_RANK", i4);
    }

    public static void saveUserRoleName(Context context, String str) {
        PrefsHelper.putString(context, "PREF_USER_ROLE_NAME", str);
    }

    public static void saveUserType(Context context, String str) {
        PrefsHelper.putString(context, "PREF_USER_TYPE", str);
    }

    public static boolean isSr(Context context) {
        String q10 = getFieldOperationRole(context);
        // With no role stored the method returns false instead of throwing.
        return q10 != null ? q10.equals(FieldOperationRole.SR.getName()) : false;
    }

    public static List<MenuItem2> getProfileMenuItems(Context context, Long l5) {
        List<MenuItem2> arrayList = new ArrayList<>();
        // A null context or a null l5 gives an empty list.
        if (context != null && l5 != null) {
            boolean hasPermission = PermissionChecker.hasPermission(context, Permission.CHANGE_SELF_PASSWORD);
            if (hasPermission) {
                MenuItem2 menuItem2 = new MenuItem2(context.getResources().getString(R.string.change_password), context.getResources().getString(R.string.change_password_secondary_text), R.drawable.ic_change_password_v2, ChangePasswordActivity.class, true);
                arrayList.add(menuItem2);
            }
            // The update and view attendance-location entries never appear together: update needs
            // the permission and a missing location, while view needs a location to exist.
            if (PermissionChecker.hasPermission(context, Permission.UPDATE_ATTENDANCE_LOCATION) && isAttendanceLocationMissing(context)) {
                MenuItem2 menuItem22 = new MenuItem2(R.string.update_attendance_location, R.drawable.ic_location_v2, R.id.dest_update_attendance_location, context.getResources().getString(R.string.update_attendance_location_secondary_text), null);
                menuItem22.setHighlighted(true);
                arrayList.add(menuItem22);
            }
            if (!isAttendanceLocationMissing(context)) {
                MenuItem2 menuItem23 = new MenuItem2(R.string.profile_view_attendance_location, R.drawable.ic_location, R.id.dest_view_attendance_location, null);
                menuItem23.setHighlighted(true);
                arrayList.add(menuItem23);
            }
        }
        return arrayList;
    }

    /**
     * If Jackson throws an IOException while parsing, the trace is printed and null is returned,
     * so callers must handle null.
     */
    public static AndroidAppInfoDto getOrganization(Context context) {
        AndroidAppInfoDto androidAppInfoDto = null;
        String string2 = PrefsHelper.getString2(context, "PREF_ORGANIZATION", "");
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            androidAppInfoDto = (AndroidAppInfoDto) objectMapper.readValue(string2, AndroidAppInfoDto.class);
        } catch (IOException e10) {
            e10.printStackTrace();
        }
        return androidAppInfoDto;
    }

    public static String getOrganizationCode(Context context) {
        // Defaults differ by getter: a fixed code here, 0 for organization id, -1 for user id and
        // rank, false for subordinates, and null for most other strings.
        return PrefsHelper.getString2(context, "PREF_ORGANIZATION_CODE", "sample-org");
    }

    public static Long getOrganizationId(Context context) {
        return PrefsHelper.getLong2(context, "PREF_ORGANIZATION_ID", 0L);
    }

    public static String getFieldOperationRole(Context context) {
        return PrefsHelper.getString2(context, "PREF_FIELD_OPERATION_ROLE", null);
    }

    /**
     * Each call parses the stored JSON again, so changes made to the returned object are not kept
     * unless it is passed back to saveUser.
     */
    public static UserDTO getUser(Context context) {
        UserDTO userDTO = null;
        String string2 = PrefsHelper.getString2(context, "PREF_USER", "");
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            userDTO = (UserDTO) objectMapper.readValue(string2, UserDTO.class);
        } catch (IOException e10) {
            e10.printStackTrace();
        }
        return userDTO;
    }

    public static String getUserCode(Context context) {
        return PrefsHelper.getString2(context, "PREF_USER_CODE", null);
    }

    public static String getUserDesignation(Context context) {
        return PrefsHelper.getString2(context, "PREF_USER_DESIGNATION", null);
    }

    public static boolean hasSubordinate(Context context) {
        return PrefsHelper.getBoolean2(context, "PREF_USER_HAS_SUBORDINATE", false);
    }

    public static Long getUserId(Context context) {
        return PrefsHelper.getLong2(context, "PREF_USER_ID", -1L);
    }

    public static String getUserImageUrl(Context context) {
        // When no image URL is stored, a fixed placeholder string is returned instead of null.
        return PrefsHelper.getString2(context, "PREF_USER_IMAGE_URL", "invalid_url_for_picasso");
    }

    public static String getUserLogInfo(Context context) {
        // Unset values appear as -1 for the id and null for the code.
        return String.format("id: %s, code: %s", getUserId(context), getUserCode(context));
    }

    public static PoiDTO getUserJobLocation(Context context) {
        PoiDTO poiDTO = null;
        String string2 = PrefsHelper.getString2(context, "PREF_USER_JOB_LOCATION", "");
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            poiDTO = (PoiDTO) objectMapper.readValue(string2, PoiDTO.class);
        } catch (IOException e10) {
            e10.printStackTrace();
        }
        return poiDTO;
    }

    // True when no user is stored or the stored user has no attendance location.
    private static boolean isAttendanceLocationMissing(Context context) {
        UserDTO s10 = getUser(context);
        if (s10 == null) {
            return true;
        }
        // Whether the coordinates count as missing is decided by StringUtils2.isLocationMissing.
        return StringUtils2.isLocationMissing(s10.getAttendanceLat(), s10.getAttendanceLon());
    }

    public static String getUserName(Context context) {
        return PrefsHelper.getString2(context, "PREF_USER_NAME", null);
    }

    public static String getNameAndCode(Context context, UserDTO userDTO) {
        String str;
        String str2 = null;
        if (userDTO != null) {
            String userName = userDTO.getUserName();
            str2 = userDTO.getUserCode();
            str = userName;
        } else {
            str = null;
        }
        // The string resource sets the layout of name and code; with a null user both values are
        // null, and each passes through DialogUtil.getDisplayText before formatting with
        // Locale.US.
        return String.format(Locale.US, context.getString(R.string.name_and_code_tv), DialogUtil.getDisplayText(context, str), DialogUtil.getDisplayText(context, str2));
    }

    public static int getUserRank(Context context) {
        return PrefsHelper.getInt2(context, "PREF_USER_RANK", -1);
    }

    public static String getUserRoleName(Context context) {
        return PrefsHelper.getString2(context, "PREF_USER_ROLE_NAME", null);
    }

    public static String getUserType(Context context) {
        return PrefsHelper.getString2(context, "PREF_USER_TYPE", null);
    }

    // Stores the subscription state of every module and resource of the user's role.
    private static void saveSubscriptions(Context context, UserDTO userDTO) {
        // A null at any level (user, role, module list, module, resource list, resource) is
        // skipped, so a partial DTO still stores whatever entries it has.
        if (userDTO == null) {
            return;
        }
        UserRoleDTO userRole = userDTO.getUserRole();
        if (userRole == null) {
            return;
        }
        List<ModuleDTO> moduleList = userRole.getModuleList();
        if (moduleList == null) {
            return;
        }
        for (ModuleDTO module : moduleList) {
            if (module == null) {
                continue;
            }
            // Module-level subscription flags go to ModulePermissionChecker, and the resource
            // flags under each module go to PermissionChecker.
            ModulePermissionChecker.putPreference(context, module.getModuleNameEnum(), module.getIsSubscribed());
            List<ResourceDTO> resourceList = module.getResourceList();
            if (resourceList == null) {
                continue;
            }
            for (ResourceDTO resource : resourceList) {
                if (resource == null) {
                    continue;
                }
                PermissionChecker.putPreference(context, resource.getResourceEnum(), resource.getIsSubscribed());
            }
        }
    }

    /**
     * A null list leaves stored settings untouched, but any non-null list first clears them all,
     * so an empty list erases every setting.
     */
    public static void saveModularSettings(Context context, List<ModularSettingsDTO> list) {
        if (list == null) {
            return;
        }
        SettingsHelper.clear(context);
        for (ModularSettingsDTO modularSettingsDTO : list) {
            if (modularSettingsDTO == null) {
                continue;
            }
            List<OrganizationSettingsDTO> modularSettings = modularSettingsDTO.getModularSettings();
            if (modularSettings == null) {
                continue;
            }
            for (OrganizationSettingsDTO setting : modularSettings) {
                if (setting == null) {
                    continue;
                }
                SettingsHelper.saveSetting(context, setting.getSettingsName(), setting.getSettingsValue(), setting.getValueType());
            }
        }
    }

    public static void saveUserInfo(Context context, UserDTO userDTO) {
        if (userDTO == null) {
            return;
        }
        // Id, name, designation, code, type and image are passed to their save methods as they
        // are, even when null. Role name, field role, rank, organization and job location are
        // written only when present, so a value saved for an earlier user remains if the new DTO
        // lacks it.
        saveUserId(context, userDTO.getId());
        saveUserName(context, userDTO.getUserName());
        saveUserDesignation(context, userDTO.getDesignation());
        if (userDTO.getUserRole() != null) {
            saveUserRoleName(context, userDTO.getUserRole().getUserRoleName());
            if (userDTO.getUserRole().getFieldOperationRole() != null) {
                saveFieldOperationRole(context, userDTO.getUserRole().getFieldOperationRole().getName());
            }
        }
        saveUserCode(context, userDTO.getUserCode());
        if (userDTO.getHasSubordinates() == null) {
            // hasSubordinates is set to false on the DTO before saveUser, so the stored JSON never
            // holds null for it; the separate PREF_USER_HAS_SUBORDINATE key is not written by this
            // method.
            userDTO.setHasSubordinates(Boolean.FALSE);
        }
        // These null checks guard the unboxing of the Integer rank into saveUserRank's int
        // parameter.
        if (userDTO.getUserRole() != null && userDTO.getUserRole().getSolnoTo() != null
                && userDTO.getUserRole().getSolnoTo().getRank() != null) {
            saveUserRank(context, userDTO.getUserRole().getSolnoTo().getRank());
        }
        saveUserType(context, userDTO.getUserType());
        saveUserImageUrl(context, userDTO.getImage());
        saveUser(context, userDTO);
        OrganizationDTO organization = userDTO.getOrganization();
        if (organization != null) {
            saveOrganizationId(context, organization.getId());
            saveOrganizationCode(context, organization.getOrganizationCode());
        }
        if (userDTO.getJobSite() != null) {
            saveUserJobLocation(context, userDTO.getJobSite());
        }
        saveSubscriptions(context, userDTO);
    }

    /**
     * The counterpart of getOrganization: the DTO is stored as JSON under PREF_ORGANIZATION, and a
     * serialization failure leaves the earlier value.
     */
    public static void saveOrganization(Context context, AndroidAppInfoDto androidAppInfoDto) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String writeValueAsString = objectMapper.writeValueAsString(androidAppInfoDto);
            PrefsHelper.putString(context, "PREF_ORGANIZATION", writeValueAsString);
        } catch (JsonProcessingException e10) {
            e10.printStackTrace();
        }
    }

    public static void saveFieldOperationRole(Context context, String str) {
        PrefsHelper.putString(context, "PREF_FIELD_OPERATION_ROLE", str);
    }

    public static void saveOrganizationCode(Context context, String str) {
        PrefsHelper.putString(context, "PREF_ORGANIZATION_CODE", str);
    }
}
