/*
 * Two integer resource ids kept as compile-time constants.
 */
package resids;

public final class ResourceIds {
    public static final int idFirst = 2131362569;
    public static final int idSecond = 2131364185;
}
