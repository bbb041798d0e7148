package game.org;

import game.Host;
import org.microemu.MIDletBridge;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Runs after every other test that drives the MIDlet: the MIDlet ends. */
public class ExitTest {

  @Test
  public void exitStopsTheFrameLoopAndEndsTheMidlet() throws Exception {
    Host.mainMenu();
    // After exit the event thread runs no tasks, so onUi and waitFor would time out here.
    Host.key('5');
    assertEquals(-1, AppState.frameDelay);
    // on this thread: the ended MIDlet's event thread runs no more tasks
    Host.poll(5000, () -> MIDletBridge.getCurrentMIDlet() != AppState.midlet);
  }
}
