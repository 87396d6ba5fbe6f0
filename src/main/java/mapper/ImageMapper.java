package mapper;

import com.dalveno.generic.dto.BaseEntityDTO;

import app.model2.DocumentItem;

/**
 * Turns the document type chosen for a project demand photo (DocumentItem) into the id/name
 * reference the BrareZaImageDTO is submitted with.
 */
public final class ImageMapper {

    private ImageMapper() {
    }

    /** The document type's id and name; null gives null. */
    public static BaseEntityDTO toDocumentType(DocumentItem item) {
        if (item == null) {
            return null;
        }
        BaseEntityDTO documentType = new BaseEntityDTO();
        documentType.setId(item.getId());
        documentType.setName(item.getName());
        return documentType;
    }
}
