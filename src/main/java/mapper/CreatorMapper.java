package mapper;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.dto.microservice.MarketModelDto;
import com.dalveno.generic.dto.microservice.SolnoToModelDto;
import com.dalveno.generic.dto.microservice.SubordinateListDto;
import com.dalveno.generic.dto.microservice.UserRoleDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.OrderRecord;
import app.visit2.StringUtils2;

/**
 * Turns users (the subordinates a sync downloads, an order's creator, the signed-in user) into
 * OrderRecord, the row of the users table. The properties pair with the columns as UserDaoImpl
 * describes: parentId is the user id, title the name, code the user code, address the
 * designation, userId and status the role id and name, orderId and count the level id and rank,
 * remark the market names, note the market ids joined with commas, email the image and phone the
 * field-operation role.
 */
public final class CreatorMapper {

    private CreatorMapper() {
    }

    /**
     * One row per subordinate, in the same order; null entries are skipped and a null list gives
     * an empty list.
     */
    public static List<OrderRecord> toEntityList(List<SubordinateListDto> list) {
        List<OrderRecord> records = new ArrayList<>();
        if (list != null) {
            for (SubordinateListDto dto : list) {
                if (dto != null) {
                    records.add(toEntity(dto));
                }
            }
        }
        return records;
    }

    /** The user (for example an order's creator) as an OrderRecord; null gives null. */
    public static OrderRecord toOrderRecord(UserDTO user) {
        if (user == null) {
            return null;
        }
        OrderRecord record = new OrderRecord();
        record.setParentId(user.getId());
        record.setTitle(user.getUserName());
        record.setCode(user.getUserCode());
        record.setAddress(user.getDesignation());
        UserRoleDTO role = user.getUserRole();
        if (role != null) {
            record.setUserId(role.getId());
            record.setStatus(role.getUserRoleName());
            SolnoToDTO level = role.getSolnoTo();
            if (level != null) {
                record.setOrderId(level.getId());
                record.setCount(level.getRank());
            }
            if (role.getFieldOperationRole() != null) {
                record.setPhone(role.getFieldOperationRole().getName());
            }
        }
        List<MarketDTO> markets = user.getMarketList();
        if (markets != null) {
            List<String> names = new ArrayList<>();
            List<Long> ids = new ArrayList<>();
            for (MarketDTO market : markets) {
                if (market != null) {
                    names.add(market.getMarketName());
                    ids.add(market.getId());
                }
            }
            record.setRemark(StringUtils2.join(names));
            record.setNote(joinIds(ids));
        }
        record.setEmail(user.getImage());
        return record;
    }

    private static OrderRecord toEntity(SubordinateListDto dto) {
        OrderRecord record = new OrderRecord();
        record.setParentId(dto.getId());
        record.setTitle(dto.getName());
        record.setCode(dto.getCode());
        record.setAddress(dto.getDesignation());
        UserRoleDto role = dto.getUserRole();
        if (role != null) {
            record.setUserId(role.getId());
            record.setStatus(role.getName());
        }
        SolnoToModelDto level = dto.getSolnoTo();
        if (level != null) {
            record.setOrderId(level.getId());
            record.setCount(level.getLevelRank());
        }
        List<MarketModelDto> markets = dto.getMarketList();
        if (markets != null) {
            List<String> names = new ArrayList<>();
            List<Long> ids = new ArrayList<>();
            for (MarketModelDto market : markets) {
                if (market != null) {
                    names.add(market.getName());
                    ids.add(market.getId());
                }
            }
            record.setRemark(StringUtils2.join(names));
            record.setNote(joinIds(ids));
        }
        record.setEmail(dto.getImage());
        record.setPhone(dto.getFieldOperationRole());
        return record;
    }

    /** "4,14,22" for [4, 14, 22]; null ids are left out. */
    private static String joinIds(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            if (id == null) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }
}
