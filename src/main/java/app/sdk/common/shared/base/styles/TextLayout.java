/*
 * The settings for drawing one block of text: font weight, line limit, offsets, paddings, color,
 * alignment, decoration and size. A text renderer reads them back to lay out and draw the text.
 * Lengths are kept in pixels, the one LengthUnit there is.
 */
package app.sdk.common.shared.base.styles;

public class TextLayout {
    // Member Variables
    private boolean bold;
    // 0 means no limit
    private int maxLines;
    private int topOffset;
    private int horizontalPadding;
    private int verticalPadding;
    private int textColor;
    private TextAlign textAlign;
    private TextDecoration textDecoration;
    private int columnGap;
    // Percent of the renderer's base text size
    private int textScale = 100;
    private int width;
    private int height;

    // SETTERS AND GETTERS
    public boolean isBold() {
        return bold;
    }
    public void setBold(boolean bold) {
        this.bold = bold;
    }
    public int getMaxLines() {
        return maxLines;
    }
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
    public int getTopOffset() {
        return topOffset;
    }
    public void setTopOffset(LengthUnit unit, int topOffset) {
        this.topOffset = topOffset;
    }
    public int getHorizontalPadding() {
        return horizontalPadding;
    }
    public void setHorizontalPadding(LengthUnit unit, int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
    public int getVerticalPadding() {
        return verticalPadding;
    }
    public void setVerticalPadding(LengthUnit unit, int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }
    public int getTextColor() {
        return textColor;
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    public void setTextAlign(TextAlign textAlign) {
        this.textAlign = textAlign;
    }
    public void setTextDecoration(TextDecoration textDecoration) {
        this.textDecoration = textDecoration;
    }
    public void setColumnGap(int columnGap) {
        this.columnGap = columnGap;
    }
    public int getTextScale() {
        return textScale;
    }
    public void setTextScale(int textScale) {
        this.textScale = textScale;
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
}
