/*
 * Paints a bevelled push button as a MenuItem whose index picks a glyph in a Layout bitmap font,
 * with coordinates relative to (0,0). The static fields hold the theme. initDefaults copies them
 * into the instance fields, so changing a static affects only buttons built afterwards.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class Button extends MenuItem {

  static public int defaultWidth;
  static public int defaultHeight;
  static public int borderLightColor;
  static public int borderDarkColor;
  static public int faceColor;
  static public int innerLightColor;
  static public int innerDarkColor;
  static public int pressedFaceColor;
  static public int pressedInnerDarkColor;
  static public int pressedInnerLightColor;

  static public int fontIndex;
  static public int defaultBadgeOffsetX = -11;

  static public int textBaselineOffset = 2;

  public int borderLight;
  public int borderDark;
  public int face;
  public int innerLight;
  public int innerDark;
  public int pressedFace;
  public int pressedInnerDark;
  public int pressedInnerLight;

  public int buttonFontIndex;

  /**
   * 0 draws only the red focus frame, 1 draws only the chevron, and any other value draws both.
   */
  public int badgeMode = 0;
  /**
   * Chevron x is measured from the right edge: with the default of -11 it is drawn at width - 11.
   */
  public int badgeOffsetX;

  public boolean highlighted = false;

  public Button(int index, int height) {
    super(index, height, null);

    initDefaults(height);
  }

  /**
   * initDefaults must run first because it sets buttonFontIndex; if character is not in that
   * font's character string, index stays 0.
   */
  public Button(String character, int height) {
    super(0, height, null);

    initDefaults(height);

    int glyph = Layout.fontChars[buttonFontIndex].indexOf(character);
    if (glyph > -1) this.index = glyph;
  }

  private void initDefaults(int height) {
    enabled = true;

    this.width = defaultWidth;
    this.height = height;

    this.borderLight = borderLightColor;
    this.borderDark = borderDarkColor;
    this.face = faceColor;
    this.innerLight = innerLightColor;
    this.innerDark = innerDarkColor;
    this.pressedFace = pressedFaceColor;
    this.pressedInnerDark = pressedInnerDarkColor;
    this.pressedInnerLight = pressedInnerLightColor;

    this.buttonFontIndex = fontIndex;

    this.badgeOffsetX = defaultBadgeOffsetX;
  }

  /**
   * Raised look: light lines on the top and left edges, dark lines on the bottom and right, and a
   * second set of lines one pixel inside.
   */
  public void paint() {
    if (!pressed) {
      Layout.graphics.setColor(face);
      Layout.graphics.fillRect(0, 0, width, height);

      Layout.graphics.setColor(borderLight);
      Layout.graphics.drawLine(0, 0, 0, height - 1);
      Layout.graphics.drawLine(0, 0, width - 1, 0);

      Layout.graphics.setColor(innerLight);
      Layout.graphics.drawLine(1, 1, 1, height - 3);
      Layout.graphics.drawLine(1, 1, width - 3, 1);

      Layout.graphics.setColor(borderDark);
      Layout.graphics.drawLine(1, height - 1, width - 1, height - 1);
      Layout.graphics.drawLine(width - 1, 1, width - 1, height - 1);

      Layout.graphics.setColor(innerDark);
      Layout.graphics.drawLine(2, height - 2, width - 2, height - 2);
      Layout.graphics.drawLine(width - 2, 2, width - 2, height - 2);
    } else {
      // The pressed look swaps the light and dark edges and uses the pressed colours, which makes
      // the button look sunk.
      Layout.graphics.setColor(pressedFace);
      Layout.graphics.fillRect(0, 0, width, height);

      Layout.graphics.setColor(borderDark);
      Layout.graphics.drawLine(0, 0, 0, height - 2);
      Layout.graphics.drawLine(0, 0, width - 2, 0);
 
      Layout.graphics.setColor(pressedInnerLight);
      Layout.graphics.drawLine(1, 1, 1, height - 3);
      Layout.graphics.drawLine(1, 1, width - 3, 1);

      Layout.graphics.setColor(borderLight);
      Layout.graphics.drawLine(0, height - 1, width - 1, height - 1);
      Layout.graphics.drawLine(width - 1, 0, width - 1, height - 1);

      Layout.graphics.setColor(pressedInnerDark);
      Layout.graphics.drawLine(1, height - 2, width - 2, height - 2);
      Layout.graphics.drawLine(width - 2, 1, width - 2, height - 2);
    }

    // The glyph is centred and moves one pixel right and down when pressed; for width 40, height
    // 20 and offset 2 it sits at (20, 11), or at (21, 12) when pressed.
    Layout.drawGlyph(buttonFontIndex, index, 
                     (width >> 1) + (pressed ? 1 : 0), 
		     ((height + textBaselineOffset) >> 1) + (pressed ? 1 : 0),
		     Graphics.HCENTER | Graphics.VCENTER);

    // Both frames lie one pixel outside the button, covering -1 to width and -1 to height.
    if (highlighted) {
      Layout.graphics.setColor(0xff0000);
      Layout.graphics.drawRect(-1, -1, width + 1, height + 1);
    }

    if (focused) {
      if (badgeMode != 1) {
	Layout.graphics.setColor(0xff0000);
	Layout.graphics.drawRect(-1, -1, width + 1, height + 1);
      }

      if (badgeMode != 0) {
	Layout.graphics.drawImage(MenuItem.chevronImage, width + badgeOffsetX, 4, 
				  Graphics.LEFT | Graphics.TOP);
      }
    }
  }

}
