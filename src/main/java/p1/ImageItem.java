package p1;

import model.FilterOption;

/**
 * A photo picked for a project demand's document type: the picked-photo option (path, bitmap,
 * then the uploaded file's id) with the type the photo helper reports.
 */
public class ImageItem extends FilterOption {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
