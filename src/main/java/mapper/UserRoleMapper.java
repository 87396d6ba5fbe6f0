package mapper;

import com.dalveno.generic.dto.microservice.UserRoleDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.CustomerRef;

/**
 * Maps the user roles of a sync (UserRoleDto) to rows of the user_roles table (entity CustomerRef).
 * The screens that filter by role read the role id from customerId and show the label, so both id
 * and customerId hold the role id and label holds its name.
 */
public final class UserRoleMapper {

    private UserRoleMapper() {
    }

    /**
     * One row per role, in the same order; null entries are skipped and a null list gives an
     * empty list.
     */
    public static List<CustomerRef> toEntityList(List<UserRoleDto> list) {
        List<CustomerRef> entities = new ArrayList<>();
        if (list != null) {
            for (UserRoleDto dto : list) {
                if (dto != null) {
                    CustomerRef entity = new CustomerRef();
                    entity.setId(dto.getId());
                    entity.setCustomerId(dto.getId());
                    entity.setLabel(dto.getName());
                    entities.add(entity);
                }
            }
        }
        return entities;
    }
}
