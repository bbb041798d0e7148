package game;

import app.ui.GameCanvas;
import game.slots.SlotGame;
import game.slots.SplashScreen;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Checks that the intro ends on screen 1 with the five-entry main menu current. It also checks
 * that DOWN then UP moves the selection one step and back.
 */
public class StartTest {

  @Test
  public void theIntroEndsOnTheMainMenuWhoseSelectionTheArrowsMove() throws Exception {
    Host.start();
    assertEquals(SplashScreen.STATE_DONE, SplashScreen.state);
    assertEquals(1, GameCanvas.currentScreen);
    assertSame(SlotGame.menuPanel, Host.menuAfterIntro);
    assertEquals(5, SlotGame.menuPanel.count);

    Host.mainMenu();
    int first = SlotGame.menuPanel.selected;
    Host.key(Host.DOWN);
    // The modulo covers the wrap when the first selection is the last entry, 4.
    assertEquals((first + 1) % 5, SlotGame.menuPanel.selected);
    Host.key(Host.UP);
    assertEquals(first, SlotGame.menuPanel.selected);
  }
}
