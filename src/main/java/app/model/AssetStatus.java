package app.model;

/**
 * Status filter for customer assets. toString() gives the status name the asset list service
 * expects.
 */
public enum AssetStatus {

    INSTALLED
}
