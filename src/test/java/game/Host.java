package game;

import app.ui.GameCanvas;
import game.org.AppState;
import game.slots.SlotGame;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Runs the MIDlet once per test JVM inside MicroEmulator, headless, and hands it keys and touches
 * as the host does: on the display's event thread.
 */
public final class Host {

  /**
   * Negative codes are the soft keys, select and arrows; digit keys are sent as their chars, so
   * '2' arrives as 50.
   */
  public static final int SOFT_LEFT = -6;
  public static final int SOFT_RIGHT = -7;
  public static final int SELECT = -5;
  public static final int UP = -1;
  public static final int DOWN = -2;
  public static final int LEFT = -3;
  public static final int RIGHT = -4;

  public interface Condition {
    boolean holds();
  }

  /**
   * Read and set only inside synchronized start, so the MIDlet is launched once per JVM and later
   * calls return at once.
   */
  private static boolean started = false;

  /** the menu that was current when the intro ended */
  public static Object menuAfterIntro;

  public static synchronized void start() throws Exception {
    if (!started) {
      started = true;
      Headless.main(new String[] {"--usesystemclassloader", "--quiet",
        "--propertiesjad", "src/main/jad/slots.jad", "game.org.SP_TombRaider"});
      // The menu is recorded only after screen 1 is current and screens[3] is null, waiting up to
      // 30 seconds.
      waitFor(30000, () -> GameCanvas.currentScreen == 1 && GameCanvas.screens[3] == null);
      menuAfterIntro = SlotGame.activeSet;
    }
  }

  /** Waits for the condition, checked on the event thread, where the game reads its answers: never halfway through one. */
  public static void waitFor(long millis, Condition condition) throws InterruptedException {
    // A one-element array lets the queued task report back; |= keeps a true once seen, because the
    // answer lands after this check has already returned.
    final boolean[] holds = {false};
    poll(millis, () -> {
      // Until the MIDlet sets the display, no check is queued and the wait just runs on.
      if (AppState.display != null) {
        AppState.display.callSerially(() -> holds[0] |= condition.holds());
      }
      return holds[0];
    });
  }

  /** Waits for the condition, checked on this thread. */
  public static void poll(long millis, Condition condition) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!condition.holds()) {
      // A timeout fails the test instead of returning; a condition already true returns without
      // sleeping, even with 0 millis.
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  /** Runs the task on the event thread and waits for it. */
  public static void onUi(Runnable task) throws InterruptedException {
    final boolean[] done = {false};
    AppState.display.callSerially(() -> {
      task.run();
      done[0] = true;
    });
    // If the task throws, done stays false and this fails after 5 seconds.
    poll(5000, () -> done[0]);
  }

  public static void key(int keyCode) throws InterruptedException {
    onUi(() -> {
      // Press and release run in one task, so no other event-thread task sees the key held.
      GameCanvas.instance.keyPressed(keyCode);
      GameCanvas.instance.keyReleased(keyCode);
    });
  }

  public static void keys(int... keyCodes) throws InterruptedException {
    for (int keyCode : keyCodes) {
      key(keyCode);
    }
  }

  public static void touch(int x, int y) throws InterruptedException {
    onUi(() -> {
      GameCanvas.instance.pointerPressed(x, y);
      GameCanvas.instance.pointerReleased(x, y);
    });
  }

  /** Back to the main menu, as the menus' left soft key takes the player there. */
  public static void mainMenu() throws Exception {
    start();
    onUi(() -> {
      // Both steps run in one task, so nothing drawn or read in between sees the half-changed
      // menu.
      SlotGame.backAction.execute();
      AppState.switchScreen(1);
    });
  }
}
