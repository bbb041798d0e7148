/*
 * Draws a button-like widget as one glyph from the iconIndex font, chosen by state, with the
 * caption for its index centred over it. The constructor sizes the widget to one glyph cell: a
 * 160-pixel strip of 4 characters gives a width of 40. Disabled takes priority over pressed, and
 * pressed over focused. The pressed caption moves one pixel right and down.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class ToggleItem extends Widget {

  /**
   * Glyph positions in the iconIndex font, one for each look.
   */
  public static final int STYLE_NORMAL = 0;
  public static final int STYLE_FOCUSED = 1;
  public static final int STYLE_PRESSED = 2;
  public static final int STYLE_DISABLED = 3;

  static public int iconIndex;
  static public int focusedFont;
  static public int textOffsetY = 1;
  static public String[] captions;
  static public int normalFont;
  static public int disabledFont;

  public ToggleItem(int index) {
    this.index = index;

    width = (Layout.fontImages[iconIndex].getWidth() /
      Layout.fontChars[iconIndex].length());
    height = Layout.fontImages[iconIndex].getHeight();
    // With a centred anchor, the drawing at (0,0) is centred on the widget's position.
    anchor = Graphics.HCENTER | Graphics.VCENTER;
  }

  public void paint() {
    if (enabled) {
      if (pressed) {
        Layout.drawGlyph(iconIndex, STYLE_PRESSED, 0, 0,
          Graphics.HCENTER | Graphics.VCENTER);
        Layout.drawString(focusedFont, captions[index],
          1, textOffsetY + 1,
          Graphics.HCENTER | Graphics.VCENTER);
      } else if (focused) {
        Layout.drawGlyph(iconIndex, STYLE_FOCUSED, 0, 0,
          Graphics.HCENTER | Graphics.VCENTER);
        Layout.drawString(focusedFont, captions[index],
          0, textOffsetY,
          Graphics.HCENTER | Graphics.VCENTER);
      } else {
        Layout.drawGlyph(iconIndex, STYLE_NORMAL, 0, 0,
          Graphics.HCENTER | Graphics.VCENTER);
        Layout.drawString(normalFont, captions[index],
          0, textOffsetY,
          Graphics.HCENTER | Graphics.VCENTER);
      }
    } else {
      Layout.drawGlyph(iconIndex, STYLE_DISABLED, 0, 0,
        Graphics.HCENTER | Graphics.VCENTER);
        Layout.drawString(disabledFont, captions[index],
          0, textOffsetY,
          Graphics.HCENTER | Graphics.VCENTER);
    }
  }
}
