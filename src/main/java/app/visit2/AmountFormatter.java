package app.visit2;

import java.util.Locale;

/**
 * Formats money amounts for display: thousands separators and two decimals, e.g. 1250.5 gives
 * "1,250.50". Locale.US keeps the separators the same on every device.
 */
public class AmountFormatter {

    /** Null counts as 0. */
    public static String format(Double amount) {
        double value = amount == null ? 0d : amount;
        return String.format(Locale.US, "%,.2f", value);
    }
}
