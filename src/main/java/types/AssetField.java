package types;

/**
 * Codes of the visit type fields that hold a customer's asset: its photo and its serial number.
 */
public enum AssetField {
    ASSET_IMAGE("ASSET_IMAGE"),
    ASSET_SERIAL("ASSET_SERIAL");

    private final String value;

    AssetField(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
