/*
 * Models a styled text item: color, size, text, font name, gravity, and the shadow, bold and
 * italic flags. Instances come only from TextBuilder, whose build passes its fields to the private
 * constructor. After that, every field except size can be changed through setters. TextOption
 * names the three on/off styles.
 */
package com.selrito.text.model.entity;

import java.io.Serializable;

public class Text implements Serializable {

    public static class TextBuilder {

        private int color;
        /**
         * Defaults to 50 when withSize is never called; the other builder fields default to 0,
         * null or false.
         */
        private float size = 50;

        private String text;
        private String font;
        private int gravity;

        private boolean shadow;
        private boolean bold;
        private boolean italic;

        /**
         * Can be called more than once, each time producing a new Text from the current builder
         * fields.
         */
        public Text build() {
            // Argument order matches the constructor: color, size, text, shadow, font, bold,
            // italic, gravity. Swapping the three booleans would still compile but would mix up
            // the flags.
            return new Text(color, size, text, shadow, font, bold, italic, gravity);
        }

        public TextBuilder withBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public TextBuilder withColor(int color) {
            this.color = color;
            return this;
        }

        public TextBuilder withFont(String font) {
            this.font = font;
            return this;
        }

        public TextBuilder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public TextBuilder withItalic(boolean italic) {
            this.italic = italic;
            return this;
        }

        public TextBuilder withShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public TextBuilder withSize(float size) {
            this.size = size;
            return this;
        }

        public TextBuilder withText(String text) {
            this.text = text;
            return this;
        }
    }

    private int mColor;

    private float mSize;

    private String mText;

    private String mFont;

    private int gravity;

    private boolean mShadow;

    private boolean mBold;

    private boolean mItalic;

    private Text(int color, float size, String text, boolean shadow,
                 String font, boolean bold, boolean italic, int gravity) {
        mColor = color;
        mSize = size;
        mText = text;
        mShadow = shadow;
        mBold = bold;
        mItalic = italic;
        mFont = font;
        this.gravity = gravity;
    }

    public int getColor() {
        return mColor;
    }

    public String getFont() {
        return mFont;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Size is fixed once built, since there is no setter for it.
     */
    public float getSize() {
        return mSize;
    }

    public String getText() {
        return mText;
    }

    public boolean isBold() {
        return mBold;
    }

    public boolean isItalic() {
        return mItalic;
    }

    public boolean isShadow() {
        return mShadow;
    }

    public void setBold(boolean bold) {
        mBold = bold;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setFont(String font) {
        mFont = font;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setItalic(boolean italic) {
        mItalic = italic;
    }

    public void setShadow(boolean shadow) {
        mShadow = shadow;
    }

    public void setText(String text) {
        mText = text;
    }

    public enum TextOption {
        SHADOW, BOLD, ITALIC
    }
}
