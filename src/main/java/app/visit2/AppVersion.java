package app.visit2;

public class AppVersion {

    /**
     * Public and writable; a blank value is replaced with the bundled version on the next
     * getVersion call.
     */
    public static String version = "";
    public static String getVersion() {
        // Falls back to the bundled version when none has been set
        if (StringUtils2.isBlank(version)) {
            version = "2.69.5";
        }

        return version;
    }
}
