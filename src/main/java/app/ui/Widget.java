package app.ui;

import app.action.Action;

import javax.microedition.lcdui.Graphics;

/**
 * One item of a menu (Container). Its origin is where the container translated the graphics to;
 * anchor says which point of the item that is.
 */
public abstract class Widget {

  public int width;
  public int height;
  /**
   * These are the same bits as the Graphics anchors; Container reads HCENTER, RIGHT and VCENTER
   * from them.
   */
  public int anchor = Graphics.LEFT | Graphics.TOP;

  /** what the item shows: a label, glyph or caption number, depending on the kind of item */
  public int index;

  public boolean enabled;
  public boolean focused;
  public boolean pressed;
  public boolean highlighted;
  public boolean plain;
  public boolean showIcon;
  public boolean editable;
  public boolean focusable;

  /** run when the item is chosen */
  public Action action;

  /** how far the selection moves from this item for each arrow key */
  public int upOffset = -1;
  /**
   * The defaults step to the neighbouring index; Container.linkItems replaces them to skip
   * disabled items.
   */
  public int downOffset = 1;
  public int leftOffset = -1;
  public int rightOffset = 1;

  /** called before the item paints */
  public void update() {
  }

  public abstract void paint();

}
