package app.model;

/**
 * Subordinate kinds looked up by role name in the stored subordinate list. name() is the role
 * name matched.
 */
public enum SubordinateType {

    SR
}
