package app.text;

/**
 * One piece of a styled line for DialogUtil.buildSpannedText: its text, an optional colour
 * resource (0 keeps the view's colour) and whether it is bold.
 */
public class TextSpan {

    private final String text;
    private final int colorRes;
    private final boolean bold;

    public TextSpan(String text, int colorRes, boolean bold) {
        this.text = text;
        this.colorRes = colorRes;
        this.bold = bold;
    }

    /** Plain text in the view's own colour and weight, e.g. a separating space. */
    public TextSpan(String text) {
        this(text, 0, false);
    }

    public String getText() {
        return text;
    }

    public int getColorRes() {
        return colorRes;
    }

    public boolean isBold() {
        return bold;
    }
}
