package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The drawing state shared by every screen, and the font tables. A font, like a frame strip, is
 * one image of equal cells side by side, one cell for each character of its string (a strip's
 * "characters" are its frame keys). A font's width groups list its characters from the widest to
 * the narrowest: the first group is as wide as a cell, each following group one pixel narrower.
 * Without width groups every character is a cell wide.
 */
public class Layout {

  public static Graphics graphics;
  /** the image the frames are drawn into when the canvas is not double buffered */
  public static Image buffer;

  public static int width;
  public static int height;

  /** set when the screen must be painted again */
  public static boolean dirty;

  public static boolean textInputDrawn;

  public static Image[] fontImages;
  public static String[] fontChars;
  public static String[][] fontWidthGroups;

  public static int cellWidth(int font) {
    // A 96-pixel image for 12 characters gives cells 8 wide.
    return fontImages[font].getWidth() / fontChars[font].length();
  }

  public static int charWidth(char ch, int font) {
    String[] groups = fontWidthGroups[font];
    if (groups == null) {
      return cellWidth(font);
    }
    for (int i = 0; i < groups.length; i++) {
      if (groups[i].indexOf(ch) > -1) {
        // Group i is i pixels narrower than a cell: in an 8-wide font the third group is 6.
        return cellWidth(font) - i;
      }
    }
    // A character in no group takes no width.
    return 0;
  }

  public static int stringWidth(String text, int font) {
    int width = 0;
    for (int i = 0; i < text.length(); i++) {
      width += charWidth(text.charAt(i), font);
    }
    return width;
  }

  /** Draws cell glyph of a horizontal strip. */
  public static void drawGlyph(int font, int glyph, int x, int y, int anchor) {
    Image image = fontImages[font];
    int cell = cellWidth(font);
    graphics.drawRegion(image, glyph * cell, 0, cell, image.getHeight(),
      Sprite.TRANS_NONE, x, y, anchor);
  }

  /** Draws cell glyph of a strip whose cells stand one under the other. */
  public static void drawVerticalGlyph(int font, int glyph, int x, int y, int anchor) {
    Image image = fontImages[font];
    // The cell height is the image height divided by the key count, and each cell is the full
    // image width.
    int cell = image.getHeight() / fontChars[font].length();
    graphics.drawRegion(image, 0, glyph * cell, image.getWidth(), cell,
      Sprite.TRANS_NONE, x, y, anchor);
  }

  public static void drawString(int font, String text, int x, int y, int anchor) {
    int height = fontImages[font].getHeight();
    // Anchors become a top-left point here because each glyph is drawn at LEFT | TOP.
    if ((anchor & Graphics.HCENTER) != 0) {
      x -= stringWidth(text, font) >> 1;
    } else if ((anchor & Graphics.RIGHT) != 0) {
      x -= stringWidth(text, font);
    }
    if ((anchor & Graphics.VCENTER) != 0) {
      y -= height >> 1;
    } else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
      // BASELINE is treated like BOTTOM: the text ends on y.
      y -= height;
    }

    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      int glyph = fontChars[font].indexOf(ch);
      // Characters missing from the font draw nothing but still advance by their width.
      if (glyph > -1) {
        drawGlyph(font, glyph, x, y, Graphics.LEFT | Graphics.TOP);
      }
      x += charWidth(ch, font);
    }
  }

  public static void drawInt(int font, int value, int x, int y, int anchor) {
    drawString(font, Integer.toString(value), x, y, anchor);
  }

  /** Draws the lines one under the other, spacing pixels apart. */
  public static void drawLines(int font, String[] lines, int x, int y, int spacing, int anchor) {
    // The step is the font image height plus spacing.
    int step = fontImages[font].getHeight() + spacing;
    for (int i = 0; i < lines.length; i++) {
      drawString(font, lines[i], x, y + i * step, anchor);
    }
  }

  /**
   * Breaks the text into lines no wider than maxWidth: at each '\n', and between words. A word
   * wider than maxWidth stands on a line of its own. Returns null for no text.
   */
  public static String[] wrapText(int font, String text, int maxWidth) {
    if (text == null || text.length() == 0) {
      return null;
    }

    Vector lines = new Vector();
    int start = 0;
    // The <= gives a text ending in '\n' a last empty line: "A\n" yields "A" and "".
    while (start <= text.length()) {
      int end = text.indexOf('\n', start);
      if (end < 0) {
        end = text.length();
      }

      String line = "";
      int wordStart = start;
      while (wordStart <= end) {
        int wordEnd = text.indexOf(' ', wordStart);
        if (wordEnd < 0 || wordEnd > end) {
          wordEnd = end;
        }
        String word = text.substring(wordStart, wordEnd);
        String joined = line.length() == 0 ? word : line + " " + word;
        // The first word on a line is never moved, so an over-wide word stands alone.
        if (line.length() > 0 && stringWidth(joined, font) > maxWidth) {
          lines.addElement(line);
          line = word;
        } else {
          line = joined;
        }
        wordStart = wordEnd + 1;
      }
      lines.addElement(line);
      start = end + 1;
    }

    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }

}
