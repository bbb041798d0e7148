/*
 * Draws one row of a menu: a numeric label on the left, then an entry of the shared choices table,
 * a free text or nothing, an optional value, an indicator glyph, a selection icon and a chevron
 * when highlighted. Positions are static defaults that the private constructor copies into each
 * item, so they must be set before items are built. Fonts, colors and labelY are read from the
 * statics at paint time. All drawing uses anchor 20, which is TOP|LEFT in MIDP Graphics.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public class MenuItem extends Widget {
    public String label;
    public String value;
    private boolean indented;
    public String text;
    public int left;
    public int labelX;
    public int textX;
    public int valueX;
    public int right;
    public static int leftDefault;
    public static int labelXDefault;
    public static int textXDefault;
    public static int valueXDefault;
    public int indicator;
    public static int rightDefault;
    public static int indicatorXDefault;
    public static int rowHeight;
    public static int labelY = 0;
    public int indicatorX;
    public static int highlightColor;
    public int highlightWidth;
    public static int gap = 2;
    public static int highlightWidthOverride;
    public static int labelFont;
    public static int labelFontFocused;
    public static int valueFont;
    public static int textFont;
    public static int valueFontAlt;
    public static int longValueFont;
    public static int indicatorFont;
    public static Image chevronImage;
    public static Image selectedIcon;
    public static String choices[];

    /**
     * Every public constructor chains here, so each item starts with the copied positions and a
     * highlightWidth of 12, or the override when it is nonzero.
     */
    private MenuItem() {
        indented = false;
        text = null;
        indicator = -1;
        highlightWidth = 12;
        left = leftDefault;
        labelX = labelXDefault;
        textX = textXDefault;
        valueX = valueXDefault;
        right = rightDefault;
        indicatorX = indicatorXDefault;
        if(highlightWidthOverride != 0)
            highlightWidth = highlightWidthOverride;
        width = right;
        height = rowHeight;
    }

    /**
     * The first argument becomes the inherited index, which paint uses to pick the entry of
     * choices to draw; the second argument only becomes the label string.
     */
    public MenuItem(int glyph, int index, String value) {
        this();
        this.index = glyph;
        label = Integer.toString(index);
        this.value = value;
    }

    public MenuItem(String text, int index, String value) {
        this();
        // An index of -1 tells paint to draw the given text instead of a choices entry.
        this.index = -1;
        label = Integer.toString(index);
        this.value = value;
        this.text = text;
    }

    public MenuItem(int glyph, int index, String value, boolean indented) {
        this(glyph, index, value);
        this.indented = indented;
    }

    public MenuItem(String text, int index, String value, boolean indented) {
        this(text, index, value);
        this.indented = indented;
    }

    public void paint() {
        width = right;
        // A local copy, so a pressed row drops the chevron 2 pixels lower without changing the
        // shared gap.
        int gap = MenuItem.gap;
        int indenter = 0;
        int extraValueMove = 0;
        if(pressed)
            gap += 2;
        if(indented)
            indenter = 20;
        // A row with a visible label but neither a choices entry nor text pulls its value 55
        // pixels left; with valueX 150 the value is drawn at 95.
        if(!label.startsWith("-") && index == -1 && text == null)
            extraValueMove = 55;
        if(highlighted) {
            Layout.graphics.setColor(highlightColor);
            // The fill starts 6 pixels left of the row and runs highlightWidth past right, so the
            // chevron drawn at right sits on the highlight.
            Layout.graphics.fillRect(left - 6, -1, (right - left) + highlightWidth, rowHeight);
        }
        if(plain) {
            // A label starting with "-" is never drawn, but it still counts in the value-shift
            // test above.
            if(!label.startsWith("-"))
                Layout.drawString(labelFont, label, labelX + indenter, labelY, 20);
            if(index > -1)
                Layout.drawString(valueFont, choices[index], textX + indenter, 0, 20);
            else
            if(text != null)
                Layout.drawString(valueFont, text, textX + indenter, 0, 20);
        } else {
            if(!label.startsWith("-"))
                Layout.drawString(labelFontFocused, label, labelX + indenter, labelY, 20);
            if(index > -1)
                Layout.drawString(textFont, choices[index], textX + indenter, 0, 20);
            else
            if(text != null)
                Layout.drawString(textFont, text, textX + indenter, 0, 20);
        }
        if(showIcon)
            Layout.graphics.drawImage(selectedIcon, left, -1, 20);
        if(null != value)
            if(!showIcon && -1 >= index && text == null) {
                // Only in such a bare row does a value longer than 10 characters move to textX in
                // the long font; a row with an icon, a choices entry or text uses valueFontAlt at
                // the value column.
                if(value.length() > 10)
                    Layout.drawString(longValueFont, value, textX + indenter, 0, 20);
                else
                    Layout.drawString(valueFont, value, valueX - extraValueMove, 0, 20);
            } else {
                Layout.drawString(valueFontAlt, value, valueX - extraValueMove, 0, 20);
            }
        if(indicator > -1)
            Layout.drawGlyph(indicatorFont, indicator, indicatorX, 0, 20);
        if(highlighted)
            Layout.graphics.drawImage(chevronImage, right, gap, 20);
    }
}
