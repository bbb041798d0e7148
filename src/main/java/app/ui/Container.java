package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A menu: its items, where each stands, which one is selected, and the menu it came from.
 * Items are added with a column and a row (or with their place in pixels, where setRowStyle is
 * not called); setOffset and setRowStyle then lay the rows out from the top down.
 */
public class Container {

  public Widget[] items;
  /** {x, y} of each item's anchor point */
  public int[][] positions;
  public int count;

  public int selected;
  /** the item that takes text input */
  public int focused;

  public Container parent;

  private int offsetX;
  private int offsetY;
  private boolean singleChoice;

  public Container(int size) {
    this(size, null);
  }

  public Container(int size, Container parent) {
    items = new Widget[size];
    positions = new int[size][2];
    this.parent = parent;
  }

  /**
   * The arrays keep the constructor's size; adding more items throws
   * ArrayIndexOutOfBoundsException.
   */
  public void add(Widget item, int x, int y) {
    items[count] = item;
    positions[count][0] = x;
    positions[count][1] = y;
    count++;
  }

  public void setOffset(int x, int y) {
    offsetX = x;
    offsetY = y;
  }

  /**
   * Turns the rows given to add into pixels: the first row starts at top, each next one gap
   * pixels under the tallest item of the row before. The items of a row share the screen width
   * equally; an item alone in its row keeps its x. The offset is added to both.
   */
  public void setRowStyle(int top, int gap) {
    // This rewrites positions in place, so run it once per layout; a second call scales and
    // offsets again.
    int y = top + offsetY;
    int start = 0;
    while (start < count) {
      int row = positions[start][1];
      int end = start;
      int rowHeight = 0;
      // A row is a run of consecutive items with the same row number, so items must be added row
      // by row.
      while (end < count && positions[end][1] == row) {
        rowHeight = Math.max(rowHeight, items[end].height);
        end++;
      }

      for (int i = start; i < end; i++) {
        Widget item = items[i];
        if (end - start > 1) {
          // The column becomes its share of the width: column 2 of 3 on a 240-pixel screen gives x
          // 160.
          positions[i][0] = positions[i][0] * Layout.width / (end - start);
        }
        positions[i][0] += offsetX;
        // A VCENTER item moves down half its height, so its top edge sits on the row's y.
        positions[i][1] = y + ((item.anchor & Graphics.VCENTER) != 0 ? item.height >> 1 : 0);
      }
      // With top 10, items 20 and 30 high and gap 4, the next row starts at 44.
      y += rowHeight + gap;
      start = end;
    }
  }

  /** Numbers the entries 1, 2, 3 ... in their order, for the digit keys, and lays them out. */
  public void arrange() {
    int number = 0;
    for (int i = 0; i < count; i++) {
      // Only ButtonItems are numbered, so entry 1 is the first button, not the first item.
      if (items[i] instanceof ButtonItem) {
        ButtonItem item = (ButtonItem) items[i];
        item.number = Integer.toString(++number);
        item.layout();
      }
    }
  }

  /** Lines up the values of the entries in one column. */
  public void alignValues() {
    int hintX = 0;
    for (int i = 0; i < count; i++) {
      if (items[i] instanceof ButtonItem) {
        hintX = Math.max(hintX, ((ButtonItem) items[i]).hintX);
      }
    }
    for (int i = 0; i < count; i++) {
      if (items[i] instanceof ButtonItem) {
        ((ButtonItem) items[i]).hintX = hintX;
      }
    }
  }

  /**
   * Links each enabled item to the enabled ones before and after it, the first and the last
   * wrapping round to each other.
   */
  public void linkItems() {
    int first = -1;
    int previous = -1;
    for (int i = 0; i < count; i++) {
      if (items[i].enabled) {
        if (first < 0) {
          first = i;
        } else {
          link(previous, i);
        }
        previous = i;
      }
    }
    // A single enabled item links to itself with offsets 0, so the arrows keep it selected.
    if (first > -1) {
      link(previous, first);
    }
  }

  private void link(int from, int to) {
    // Offsets are relative: linking 2 to 5 gives item 2 down 3 and item 5 up -3.
    items[from].downOffset = items[from].rightOffset = to - from;
    items[to].upOffset = items[to].leftOffset = from - to;
  }

  /**
   * Moves the selection by offset, on past disabled items in the same steps; it stays where it
   * is when the steps leave the menu.
   */
  public void moveBy(int offset) {
    if (offset == 0) {
      return;
    }
    // When every item on the way is disabled, the selection does not move.
    for (int i = selected + offset; i >= 0 && i < count; i += offset) {
      if (items[i].enabled) {
        select(i, true);
        return;
      }
    }
  }

  public void select(int index, boolean focus) {
    for (int i = 0; i < count; i++) {
      items[i].focused = false;
    }
    selected = index;
    items[index].focused = focus;
  }

  public void setPressed(boolean pressed) {
    items[selected].pressed = pressed;
  }

  /** Shows the selection again, on the first enabled item where the selected one is not. */
  public void refresh() {
    // With no item enabled, selected stays as it is and is still focused.
    if (!items[selected].enabled) {
      for (int i = 0; i < count; i++) {
        if (items[i].enabled) {
          selected = i;
          break;
        }
      }
    }
    select(selected, true);
    Layout.dirty = true;
  }

  /** Drops the selection back to the first item. */
  public void clear() {
    // Unpress before moving, or the old item keeps pressed set.
    setPressed(false);
    selected = 0;
    refresh();
  }

  /** In a single-choice menu only the chosen entry shows its mark. */
  public void setSingleChoice(boolean single) {
    singleChoice = single;
    close(true);
  }

  /** Leaves the menu; with keep, the selected entry becomes its choice. */
  public void close(boolean keep) {
    if (singleChoice && keep) {
      for (int i = 0; i < count; i++) {
        items[i].showIcon = i == selected;
      }
    }
  }

  /** The entry that the digit key selects, or -1. */
  public int indexForKey(int digit) {
    for (int i = 0; i < count; i++) {
      if (items[i] instanceof ButtonItem
          && ((ButtonItem) items[i]).number.equals(Integer.toString(digit))) {
        return i;
      }
    }
    return -1;
  }

  /** The enabled item under the point, or -1. */
  public int hitTest(int x, int y) {
    for (int i = 0; i < count; i++) {
      Widget item = items[i];
      int left = positions[i][0];
      int top = positions[i][1];
      if ((item.anchor & Graphics.HCENTER) != 0) {
        left -= item.width >> 1;
      } else if ((item.anchor & Graphics.RIGHT) != 0) {
        left -= item.width;
      }
      if ((item.anchor & Graphics.VCENTER) != 0) {
        top -= item.height >> 1;
      }
      // Right and bottom edges are exclusive; where items overlap, the first added wins.
      if (item.enabled && x >= left && x < left + item.width && y >= top && y < top + item.height) {
        return i;
      }
    }
    return -1;
  }

  /** Lets the text editor in focus take an arrow key; true when it used it. */
  public boolean editorHandles(int key) {
    // An editable item must be a TextEditor; any other item returns false before the cast.
    return items[focused].editable && ((TextEditor) items[focused]).startOrMoveCursor(key);
  }

}
