/*
 * A list-row widget that shows, from left to right, an optional icon, a number, a count glyph, a
 * label or a numeric badge, and a hint, plus a cursor image when focused. layout places each part
 * after the ones before it, using glyph and string widths from Layout, and paint draws the parts
 * at those positions. Indices 0 to 999 take their label from the static labels table, which is
 * checked again on every paint. Indices above 999 show index - 1000 as a badge number instead. The
 * private constructor copies the static theme defaults into each instance.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ButtonItem extends Widget {

  /**
   * Used only by layout to reserve space; paint draws the icon according to showIcon.
   */
  private boolean withIcon = false;

  /**
   * A number starting with "-" is neither drawn nor given space by layout.
   */
  public String number;
  /**
   * -1 hides the count glyph; other values pick the glyph drawn from countFont.
   */
  public int count = -1;

  public String label = null;
  public String hint;

  static public Image cursorImage;
  static public Image iconImage;

  /** label strings, indexed by the item index */
  static public String[] labels;

  static public int defaultIconX;
  static public int defaultNumberX;
  static public int defaultCountX;
  static public int defaultLabelX;
  static public int defaultHintX;
  static public int defaultCursorX;
  static public int defaultCursorY = 2;
  static public int defaultPadding = 5;

  static public int highlightColor;
  
  static public int defaultWidth;
  static public int defaultHeight;
  static public int itemHeight;
  static public int iconWidth, iconHeight, listX, listHeight, textOffsetY, visibleHeight, textHeight;

  public int iconX;
  public int numberX;
  public int countX;
  public int labelX;
  public int hintX;
  public int cursorX;

  public int padding;

  public boolean needsLayout = false;

  static public int numberFont;
  static public int numberFontDisabled;

  static public int labelFont;
  static public int labelFontDisabled;

  static public int countFont;
  static public int hintFontSelected;
  static public int longHintFont;
  
  static public int badgeFont;
  static public Image badgeImage;

  private ButtonItem() {
    this.iconX = defaultIconX;
    this.numberX = defaultNumberX;
    this.countX = defaultCountX;
    this.labelX = defaultLabelX;
    this.hintX = defaultHintX;
    this.cursorX = defaultCursorX;

    this.width = defaultWidth;
    this.height = defaultHeight;
    this.padding = defaultPadding;

    this.anchor = Graphics.LEFT | Graphics.TOP;
  }

  /**
   * Only an index from 0 to 999 gets a label from labels; any other index leaves label null.
   */
  public ButtonItem(int index, int number, String hint) {
    this();

    this.index = index;

    if (index > -1 && index < 1000)
      this.label = labels[index];

    this.number = Integer.toString(number);
    this.hint = hint;
  }

  public ButtonItem(String label, int number, String hint) {
    this();

    this.index = -1;

    this.number = Integer.toString(number);
    this.hint = hint;

    this.label = label;
  }

  public ButtonItem(int index, int number, String hint, boolean icon) {
    this(index, number, hint);

    this.withIcon = icon;
  }

  public ButtonItem(String label, int number, String hint, boolean icon) {
    this(label, number, hint);

    this.withIcon = icon;
  }

  /**
   * Example with padding 5, a 16-pixel icon and a 100-pixel number strip of 10 characters: numberX
   * = 5 + 5 + 16 = 26, countX = 26 + 10 + 5 = 41. The number column is sized for one glyph. The
   * count, label and badge then each push the following positions right by their width plus
   * padding.
   */
  public void layout() {
    iconX = numberX = countX = padding;

    if (withIcon) {
      numberX += iconX + iconImage.getWidth();
      countX = numberX;
    }

    if (!number.startsWith("-")) {
      countX = numberX + 
	(Layout.fontImages[numberFont].getWidth() /
	 Layout.fontChars[numberFont].length()) + padding;
    }

    labelX = countX;

    if (count > -1) {
      labelX += 
	(Layout.fontImages[countFont].getWidth() /
	 Layout.fontChars[countFont].length()) + padding;
    }

    hintX = labelX;

    if (label != null) {
      hintX += Layout.stringWidth(label, labelFont) + padding;
    }

    // The badge takes the full width of the badgeFont image, not one glyph cell.
    if (index > 999) {
      hintX += Layout.fontImages[badgeFont].getWidth() + padding;
    }

    cursorX = width - padding;
  }

  public void paint() {
    update();

    if (index > -1 && index < 1000) {
      // Compared by reference, so replacing an entry in labels is picked up here; positions are
      // recomputed only when needsLayout is set.
      if (label != labels[index]) {
	label = labels[index];
	if (needsLayout) {
	  layout();
	}
      }
    }

    if (focused) {
      Layout.graphics.setColor(highlightColor);
      Layout.graphics.fillRect(0, 0, width, height);
    }

    if (showIcon) {
      Layout.graphics.drawImage(iconImage, iconX, 1, 
				Graphics.LEFT | Graphics.TOP);
    }

    if (!number.startsWith("-")) {
      Layout.drawString(enabled ? numberFont : numberFontDisabled, 
			number, numberX, 1, 
			Graphics.LEFT | Graphics.TOP);
    }

    if (count > -1) {
      Layout.drawGlyph(countFont, count, countX, 1, 
		       Graphics.LEFT | Graphics.TOP);
    }

    if (label != null) {
      Layout.drawString(enabled ? labelFont : labelFontDisabled, 
			label, labelX, 1, 
			Graphics.LEFT | Graphics.TOP);
    }

    // The badge is drawn at labelX because such items normally have no label; a disabled item gets
    // badgeImage drawn over the same spot.
    if (index > 999) {
      Layout.drawInt(badgeFont, index - 1000, labelX, 1, 
		     Graphics.LEFT | Graphics.TOP);
      if (!enabled) {
	Layout.graphics.drawImage(badgeImage, labelX, 1, 
				  Graphics.LEFT | Graphics.TOP);
      }
    }

    // After layout, with no icon, label or badge, hintX equals labelX, so the else branch changes
    // only the font: longHintFont for hints over 10 characters, otherwise labelFont.
    if (hint != null) {
      if ((showIcon || label != null || index > 999)) {
	Layout.drawString(hintFontSelected, hint, hintX, 1, 
			  Graphics.LEFT | Graphics.TOP);
      } else {
	if (hint.length() > 10) {
	  Layout.drawString(longHintFont, hint, labelX, 1, 
			    Graphics.LEFT | Graphics.TOP);
	} else {
	  Layout.drawString(labelFont, hint, hintX, 1, 
			    Graphics.LEFT | Graphics.TOP);
	}
      }
    }

    if (focused) {
      Layout.graphics.drawImage(ButtonItem.cursorImage, cursorX, defaultCursorY, 
				Graphics.LEFT | Graphics.TOP);
    }
  }

}
