/*
 * A full-screen MIDP canvas that passes input to the current entry of the static screens array and
 * repaints it. mapKeyCode reduces device key codes to Canvas game actions, number keys, 3 and 4
 * for the soft keys, and 7 for clear/back. Only one key is tracked at a time: pressKey runs on the
 * press and handleKey on the matching release. paint redraws only when Layout.dirty is set, which
 * the input handlers set after passing an event on. It draws into an off-screen buffer copied to
 * the screen, or straight to the device Graphics when directPaint is set.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas {

  /**
   * The most recently built canvas; paint and mapKeyCode call through it.
   */
  public static GameCanvas instance;

  private int pointerX = 0;
  private int pointerY = 0;

  /**
   * User-agent substrings; a match turns off full-screen mode and sets hasPointer and
   * isSonyEricssonPhone.
   */
  private static final String[] smartphoneModels = {
    "sonyericssonp900",
    "sonyericssonp910",
    "sonyericssonp800",
  };

  public static boolean useFullScreen = true;

  public static boolean hasPointer = false;

  public static boolean isSonyEricssonPhone = false;

  /**
   * When set, a soft-key press is followed at once by a release, so handleKey runs at press time.
   */
  public static boolean autoReleaseSoftKeys = false;

  /**
   * Applies only in the name-based mapping, and only for raw codes -6 and -7; the raw-code
   * fallback never swaps.
   */
  public static boolean swapSoftKeys = false;

  /**
   * Read on the first paint to decide whether to allocate the off-screen buffer.
   */
  public static boolean directPaint = false;

  public static BaseScreen[] screens = null;

  public static int currentScreen = 0;

  public static String userAgent = null;

  public static MIDlet midlet = null;

  public static final int NO_KEY = -255;

  /**
   * The one key currently held, or NO_KEY; isGameKey never accepts NO_KEY, so it cannot clash with
   * a real key.
   */
  public static int lastKey;

  /**
   * If UserAgent is not set, toLowerCase fails on null and the exception is swallowed, leaving the
   * defaults. A user agent containing sagem swaps the soft keys and releases them automatically.
   */
  public GameCanvas(MIDlet midlet) {
    instance = this;
    this.midlet = midlet;
    lastKey = NO_KEY;

    try {
      userAgent =
        this.midlet.getAppProperty("UserAgent").toLowerCase();

      for (int i = 0; i < smartphoneModels.length; i++) {
        if (userAgent.indexOf(smartphoneModels[i]) != -1) {
          useFullScreen = false;
          hasPointer = true;
	  isSonyEricssonPhone = true;
          break;
	}
      }

      if (userAgent.indexOf("sagem") != -1) {
        swapSoftKeys = true;
	autoReleaseSoftKeys = true;
      }
    } catch (Exception e) {
    }

    if (useFullScreen) {
      instance.setFullScreenMode(true);
    }

    if (instance.hasPointerEvents()) {
      hasPointer = true;
    }

    Layout.dirty = true;
    lastKey = NO_KEY;
  }

  /**
   * Layout.width of 0 marks the first paint, when the size and buffer are fixed; sizeChanged only
   * marks the layout dirty.
   */
  protected void paint(Graphics origGraphics) {
    if (Layout.width == 0) {
      Layout.width = instance.getWidth();
      Layout.height = instance.getHeight();

      if (!directPaint) {
	Layout.buffer = Image.createImage(Layout.width, Layout.height);
	Layout.graphics = Layout.buffer.getGraphics();
      }
    }

    if (Layout.dirty) {
      Layout.dirty = false;

      if (directPaint) {
	Layout.graphics = origGraphics;
      }

      screens[currentScreen].paint();

      if (!directPaint) {
	origGraphics.drawImage(Layout.buffer, 0, 0,
	  Graphics.TOP | Graphics.LEFT);
      }
    }
  }

  /**
   * A press is ignored while another key is held. For example, hold UP, then press and release
   * FIRE: both FIRE events are dropped, and releasing UP calls handleKey(UP).
   */
  public void keyPressed(int keyCode) {
    int key = mapKeyCode(keyCode);

    if (!isGameKey(key)) return;

    if (lastKey != NO_KEY) return;
    lastKey = key;

    screens[currentScreen].pressKey(key);

    Layout.dirty = true;

    if (autoReleaseSoftKeys) {
      // 3 and 4 are the left and right soft keys
      if (key == 3 || key == 4) {
	// Passes the already mapped value, which keyReleased maps again.
	keyReleased(key);
      }
    }
  }

  /**
   * MIDP game actions are UP 1, LEFT 2, RIGHT 5, DOWN 6 and FIRE 8, so 3, 4 and 7 do not collide
   * with them. The number keys are 48 to 57, # is 35 and * is 42.
   */
  private boolean isGameKey(int key) {
    boolean isGameKey = false;

    // 3 and 4 are the soft keys, 7 is clear/back
    if (key == Canvas.UP || key == Canvas.DOWN ||
	key == Canvas.LEFT || key == Canvas.RIGHT ||
	key == Canvas.FIRE || key == 7 ||
	key == 3 || key == 4) {
      isGameKey = true;
    } else if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
      isGameKey = true;
    } else if (key == Canvas.KEY_POUND || key == Canvas.KEY_STAR) {
      isGameKey = true;
    }

    return isGameKey;
  }

  /**
   * The release must map to the same value as the held key; otherwise it is ignored and the key
   * stays held.
   */
  public void keyReleased(int keyCode) {
    if (lastKey == NO_KEY) return;

    int key = mapKeyCode(keyCode);

    if (!isGameKey(key)) return;

    if (key != lastKey) return;
    lastKey = NO_KEY;

    screens[currentScreen].handleKey(key);

    Layout.dirty = true;
  }

  /**
   * The press position is stored so that pointerReleased reports it instead of the release
   * position.
   */
  public void pointerPressed(int x, int y) {
    hasPointer = true;

    pointerX = x;
    pointerY = y;

    screens[currentScreen].handlePress(x, y);

    Layout.dirty = true;
  }

  /**
   * Also clears lastKey, so a key held during a tap is forgotten.
   */
  public void pointerReleased(int x, int y) {
    screens[currentScreen].handleRelease(pointerX, pointerY);

    Layout.dirty = true;

    lastKey = NO_KEY;
  }

  /**
   * Clears any held key and forces a repaint when the canvas is shown.
   */
  protected void showNotify() {
    lastKey = NO_KEY;
    Layout.dirty = true;
  }

  public void sizeChanged(int w, int h) {
    Layout.dirty = true;
  }

  /**
   * Tries the key name first, then the raw codes, then keeps digits, # and * unchanged, and
   * finally uses the game action or returns the raw code. For example, a key named "Soft1" with
   * code -6 gives 3, or 4 when swapSoftKeys is set.
   */
  private int mapKeyCode(int keyCode) {
    int gameAction = 0;
    try {
      gameAction = instance.getGameAction(keyCode);
    } catch (IllegalArgumentException iae) {
    }

    String keyName;

    try {
      keyName = instance.getKeyName(keyCode);
    } catch (IllegalArgumentException iae) {
      keyName = null;
    }

    if (keyName != null) {
      String name = keyName.toLowerCase();
      if (name.equals("soft1") ||
	  name.equals("soft 1") ||
	  name.equals("soft_1") ||
	  name.equals("softkey 1") ||
	  name.startsWith("left soft"))
      {
	return (swapSoftKeys && keyCode == -6) ?
	  4 : 3;
      } else if (name.equals("soft2") ||
	         name.equals("soft 2") ||
		 name.equals("soft_2") ||
	         name.equals("softkey 2") ||
		 name.startsWith("right soft"))
      {
	return (swapSoftKeys && keyCode == -7) ?
	  3 : 4;
      } else if (name.equals("clear") || name.equals("back")) {
	return 7;
      } else if (name.equals("select") ||
	         name.equals("ok") ||
		 name.equals("send") ||
		 name.equals("fire") ||
		 name.equals("navi-center") ||
		 name.equals("start"))
      {
	return Canvas.FIRE;
      } else if (name.equals("up") ||
	         name.equals("navi-up") ||
		 name.equals("up arrow"))
      {
	return Canvas.UP;
      } else if (name.equals("down") ||
	         name.equals("navi-down") ||
		 name.equals("down arrow"))
      {
	return Canvas.DOWN;
      } else if (name.equals("left") ||
	         name.equals("navi-left") ||
		 name.equals("left arrow") ||
		 name.equals("sideup"))
      {
	return Canvas.LEFT;
      } else if (name.equals("right") ||
	         name.equals("navi-right") ||
		 name.equals("right arrow") ||
		 name.equals("sidedown"))
      {
	return Canvas.RIGHT;
      } else if (name.equals("q") || name.equals("w")) {
	return 3;
      } else if (name.equals("o") || name.equals("p")) {
	return 4;
      } else if (name.equals("escape")) {
	return 7;
      }
    }

    // raw codes of the left soft key
    if (keyCode == -6 ||
	keyCode == -21 ||
	keyCode == 21 ||
	keyCode == 105 ||
	keyCode == -202 ||
	keyCode == 112 ||
	keyCode == 57345)
    {
      return 3;
    }

    // raw codes of the right soft key
    if (keyCode == -7 ||
	keyCode == -22 ||
	keyCode == 22 ||
	keyCode == 106 ||
	keyCode == -203 ||
	keyCode == 113 ||
	keyCode == 57346)
    {
      return 4;
    }

    // raw codes of the select key
    if (keyCode == -5 ||
	keyCode == -10 ||
	keyCode == -20 ||
	keyCode == 20 ||
	keyCode == 23 ||
	keyCode == -14 ||
	keyCode == -26 ||
	keyCode == -200 ||
	keyCode == 10 ||
	keyCode == 13)
    {
      return Canvas.FIRE;
    }

    // raw codes of the clear/back key
    if (keyCode == -8 ||
	keyCode == -11 ||
	keyCode == -16 ||
	keyCode == -19 ||
	keyCode == -204)
    {
      return 7;
    }

    // Digits, # and * are returned as they are even where the device also gives them a game
    // action.
    switch (keyCode) {
      case Canvas.KEY_POUND:
      case Canvas.KEY_STAR:
      case Canvas.KEY_NUM0:
      case Canvas.KEY_NUM1:
      case Canvas.KEY_NUM2:
      case Canvas.KEY_NUM3:
      case Canvas.KEY_NUM4:
      case Canvas.KEY_NUM5:
      case Canvas.KEY_NUM6:
      case Canvas.KEY_NUM7:
      case Canvas.KEY_NUM8:
      case Canvas.KEY_NUM9:
	return keyCode;
      default:
	return gameAction != 0 ? gameAction : keyCode;
    }
  }

} // GameCanvas
