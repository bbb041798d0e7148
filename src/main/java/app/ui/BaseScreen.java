package app.ui;

public abstract class BaseScreen {

  public abstract void update();
  public abstract void paint();

  public void onKeyPressed(int keyCode) { }
  public void onKeyReleased(int keyCode) { }

  public void onPointerPressed(int x, int y) { }
  public void onPointerReleased(int x, int y) { }

}
