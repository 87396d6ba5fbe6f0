/*
 * Decides whether a given user holds a subordinate role or ranks below the signed-in user, using
 * the role list, user type and rank that are stored in preferences.
 */
package app.core;

import android.content.Context;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;

import java.util.Arrays;

import app.model.UserType;
import app.visit2.StringUtils2;

public class UserAccessChecker {

    public static boolean isSubordinateRole(Context context, UserDTO userDTO) {
        if (userDTO == null) {
            return false;
        }
        BaseEntityDTO userRole = userDTO.getUserRole();
        if (userRole == null) {
            return false;
        }

        String subordinateRoleList = AppPrefs.getSubordinateRoleList(context);
        Long roleId = userRole.getId();

        // The role counts as subordinate when its id appears in the comma-separated role list
        // saved in AppPrefs.
        return containsId(subordinateRoleList, roleId);
    }

    public static boolean containsId(String ids, Long searchId) {
        if (ids == null || ids.isEmpty()) return false;

        if (null == searchId) return false;
        // Entries are trimmed before comparison, so in "3, 7,12" the entry " 7" matches id 7.
        return Arrays.stream(ids.split(",")).anyMatch(s -> idMatches(searchId, s));

    }

    private static boolean idMatches(Long searchId, String itemId) {
        return itemId.trim().equals(String.valueOf(searchId));
    }


    public static boolean hasHigherRank(Context context, UserDTO userDTO) {
        if (userDTO == null) return false;

        // If either side is not an organization user the method returns true at once; ranks are
        // compared only when both are organization users.
        if (!StringUtils2.isEqual(userDTO.getUserType(), UserType.ORGANIZATION_USER.name())) {
            return true;
        }
        String userType = UserSession.getUserType(context);
        if (!StringUtils2.isEqual(userType, UserType.ORGANIZATION_USER.name())) {
            return true;
        }
        UserRoleDTO role = userDTO.getUserRole();
        if (null == role) return false;
        SolnoToDTO level = role.getSolnoTo();
        if (null == level) return false;
        Integer targetRank = level.getRank();
        int rank = UserSession.getUserRank(context);
        if (null == targetRank || rank == -1) return false;

        // A smaller number is the higher rank: a session rank of 2 outranks a target rank of 5.
        // The stored default of -1 means no rank and gives false.
        return rank < targetRank;
    }
}
