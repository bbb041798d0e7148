package app.ui;

/**
 * The colours (packed 0xRRGGBB) and text heights of the menus.
 */
public class Palette {

  static public int titleHeight;
  static public int textHeight;

  /**
   * All start at 0, which as 0xRRGGBB is black, until something sets them.
   */
  static public int textColor;
  static public int shadowColor;
  static public int frameColor;
  static public int lightColor;
  static public int selectedColor;
  static public int borderColor;
  static public int highlightColor;
  static public int darkColor;
  static public int backgroundColor;

}
