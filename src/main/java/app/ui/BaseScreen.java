/*
 * Base for screens: subclasses must implement execute and paint, and the input hooks do nothing
 * unless overridden.
 */
package app.ui;

public abstract class BaseScreen {

  public abstract void execute();
  public abstract void paint();

  public void pressKey(int keyCode) { }
  public void handleKey(int keyCode) { }

  public void handlePress(int x, int y) { }
  public void handleRelease(int x, int y) { }

}
