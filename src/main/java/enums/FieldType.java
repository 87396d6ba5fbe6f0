package enums;

/**
 * Input types of a visit type field (CustomField.getType); any other type is entered as text.
 */
public enum FieldType {
    TEXT, LONG, DOUBLE, BOOLEAN, FILE, IMAGE, CAMERA, FOLLOW_UP;

    public String getName() {
        return name();
    }
}
