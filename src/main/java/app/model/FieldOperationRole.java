package app.model;

/**
 * The field-operation role a user role can carry. getName() is the value the server sends in the
 * role's field-operation role and that UserSession stores; it equals the constant's identifier.
 */
public enum FieldOperationRole {

    SR;

    public String getName() {
        return name();
    }
}
