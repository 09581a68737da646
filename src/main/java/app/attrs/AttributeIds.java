package app.attrs;

/**
 * Attribute arrays read by the custom views.
 */
public final class AttributeIds {

    /** SmartEditText: index 0 is the base text size the text is scaled from. */
    public static final int[] SMART_EDIT_TEXT = {android.R.attr.textSize};

    /**
     * Holds only constants, so no instance is ever made.
     */
    private AttributeIds() {
    }
}
