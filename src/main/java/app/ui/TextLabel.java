/*
 * Sizes and paints one of three kinds of content: word-wrapped text lines, a single font glyph or
 * an image. Each setter clears the other two and recomputes width and height, so paint draws
 * whichever one is set at the inherited anchor. Glyph numbers of 1000 and above select a vertical
 * font strip, and paint subtracts the 1000 again.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public class TextLabel extends Widget {
    private String[] lines;
    private int fontIndex;
    private Image image;
    protected int lineSpacing;

    public TextLabel(String text, int width, int font) {
        lines = null;
        image = null;
        lineSpacing = 0;
        setText(font, text, width);
    }

    /**
     * lineSpacing is set before setText because the height it computes includes the spacing.
     */
    public TextLabel(String text, int width, int font, int spacing) {
        lines = null;
        image = null;
        lineSpacing = spacing;
        setText(font, text, width);
    }

    public TextLabel(int glyph, int font) {
        lines = null;
        image = null;
        lineSpacing = 0;
        setGlyph(glyph, font);
    }

    public TextLabel(Image img) {
        lines = null;
        image = null;
        lineSpacing = 0;
        setImage(img);
    }

    public void setText(int font, String text, int maxWidth) {
        fontIndex = font;
        lines = Layout.wrapText(font, text, maxWidth);
        index = -1;
        image = null;
        int lineCount = 1;
        if(lines != null) {
            lineCount = lines.length;
            // Width only grows to the widest line and is never reduced, so reusing a label keeps
            // any larger earlier width.
            for(int i = 0; i < lines.length; i++) {
                int lineWidth = Layout.stringWidth(lines[i], font);
                if(lineWidth > width)
                    width = lineWidth;
            }
        } else {
            width = maxWidth;
        }
        int charHeight = Layout.fontImages[font].getHeight();
        // Three lines of a 10-pixel font with spacing 2 give a height of 3*10 + 2*2 = 34.
        height = lineCount * charHeight + (lineCount - 1) * lineSpacing;
    }

    public void setGlyph(int glyph, int font) {
        fontIndex = font;
        this.index = glyph;
        lines = null;
        image = null;
        // glyphs from 1000 on come from the font image laid out as a vertical strip
        if(glyph < 1000) {
            width = Layout.fontImages[font].getWidth() / Layout.fontChars[font].length();
            height = Layout.fontImages[font].getHeight();
            return;
        } else {
            width = Layout.fontImages[font].getWidth();
            height = Layout.fontImages[font].getHeight() / Layout.fontChars[font].length();
            return;
        }
    }

    public void setImage(Image img) {
        image = img;
        lines = null;
        index = -1;
        width = img.getWidth();
        height = img.getHeight();
    }

    /**
     * Only valid in text mode, since it reads the number of wrapped lines; it keeps the same
     * height formula as setText.
     */
    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
        int lineCount = lines.length;
        int charHeight = Layout.fontImages[fontIndex].getHeight();
        height = lineCount * charHeight + (lineCount - 1) * lineSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void paint() {
        if(lines != null)
            Layout.drawLines(fontIndex, lines, 0, 0, lineSpacing, anchor);
        // The vertical strip check comes first, because those numbers are also above -1.
        if(index > 999)
            Layout.drawVerticalGlyph(fontIndex, index - 1000, 0, 0, anchor);
        else
        if(index > -1)
            Layout.drawGlyph(fontIndex, index, 0, 0, anchor);
        if(image != null)
            Layout.graphics.drawImage(image, 0, 0, anchor);
    }
}
