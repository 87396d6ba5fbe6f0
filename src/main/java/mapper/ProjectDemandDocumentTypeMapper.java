package mapper;

import com.dalveno.generic.dto.microservice.BrareZaDocumentTypeDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.BrareZaDocumentType;

/**
 * Maps the document types of project demands (BrareZaDocumentTypeDto) to BrareZaDocumentType rows.
 */
public final class ProjectDemandDocumentTypeMapper {

    private ProjectDemandDocumentTypeMapper() {
    }

    /**
     * One BrareZaDocumentType per DTO, in the same order; null entries are skipped and a null list
     * gives an empty list, so the result can go straight to the DAO's insert.
     */
    public static List<BrareZaDocumentType> toEntityList(List<BrareZaDocumentTypeDto> list) {
        List<BrareZaDocumentType> entities = new ArrayList<>();
        if (list != null) {
            for (BrareZaDocumentTypeDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static BrareZaDocumentType toEntity(BrareZaDocumentTypeDto dto) {
        BrareZaDocumentType entity = new BrareZaDocumentType();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
