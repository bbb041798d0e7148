package game;

import app.net.AdManager;
import app.ui.GameCanvas;
import game.org.AppState;
import game.slots.MenuScreen;
import game.slots.SlotGame;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The game tour, played in its order from "New Game" to its closing message. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

  @BeforeClass
  public static void newGame() throws Exception {
    AdManager.RETRY_DELAY_MS = 20;
    Host.mainMenu();
    // 15 lines, one coin, 0.05: the first spin costs 75
    Host.onUi(() -> {
      SlotGame.setLineCount(15);
      SlotGame.lineItem.hint = "1";
      SlotGame.stakeItem.hint = "0.05";
      MenuScreen.changed = true;
    });
    Host.key('1');
    assertEquals(2, GameCanvas.currentScreen);
    idle();
    assertEquals(77135, MenuScreen.credits);
    assertEquals(0, SlotGame.betItem.index);
  }

  private static void idle() throws InterruptedException {
    Host.waitFor(5000, () -> MenuScreen.state == MenuScreen.STATE_IDLE && MenuScreen.freeSpins == 0);
  }

  private static void spin() throws InterruptedException {
    Host.key(Host.SOFT_RIGHT);
    idle();
  }

  @Test
  public void t1_aSpinWithoutAWin() throws Exception {
    assertEquals(75, MenuScreen.bet);
    spin();
    assertEquals(77060, MenuScreen.credits);
    assertEquals(0, MenuScreen.win);
    assertEquals(0, MenuScreen.winLines.length);
  }

  @Test
  public void t2_lineKeysChangeTheBet() throws Exception {
    Host.key('2');
    assertEquals("14", SlotGame.creditItem.hint);
    assertEquals(70, MenuScreen.bet);
    Host.keys('1', '1');
    assertEquals("15", SlotGame.creditItem.hint);
    assertEquals(75, MenuScreen.bet);
  }

  @Test
  public void t3_aSpinWithWinningLines() throws Exception {
    Host.key('3');
    idle();
    assertEquals(110, MenuScreen.win);
    assertArrayEquals(new int[] {0, 5, 6, 7, -1, -1}, MenuScreen.winLines[0]);
    assertArrayEquals(new int[] {4, 0, 6, 12, -1, -1}, MenuScreen.winLines[1]);
  }

  @Test
  public void t4_theBonusLocksTheBetUntilItsPicksAreMade() throws Exception {
    Host.key(Host.SOFT_RIGHT);
    Host.waitFor(5000, () -> MenuScreen.state == MenuScreen.STATE_BONUS);
    assertEquals(0, MenuScreen.mode);
    assertEquals(3, MenuScreen.picks);

    Host.key(Host.SOFT_LEFT);
    assertSame(SlotGame.menuPanel, SlotGame.activeSet);
    Host.key('2');
    assertFalse(SlotGame.creditItem.enabled);
    Host.keys(Host.SOFT_LEFT, '1');
    assertEquals(2, GameCanvas.currentScreen);

    for (int pick = 1; pick <= 3; pick++) {
      Host.keys(Host.RIGHT, Host.SELECT);
      Host.waitFor(5000, () -> MenuScreen.state != MenuScreen.STATE_PICKING && MenuScreen.state != MenuScreen.STATE_SPINNING);
    }
    assertEquals(MenuScreen.STATE_BONUS_OVER, MenuScreen.state);
    assertEquals(325, MenuScreen.bonusWin);
    assertEquals(75815, MenuScreen.credits);
    assertEquals(12, MenuScreen.idolValues[1]);

    Host.key(Host.SELECT);
    assertEquals(MenuScreen.STATE_IDLE, MenuScreen.state);
    assertEquals(1, MenuScreen.mode);
    assertTrue(SlotGame.creditItem.enabled);
  }

  @Test
  public void t5_tenFreeSpinsRunByThemselves() throws Exception {
    spin();
    assertArrayEquals(new int[] {-1, 5, 9, -1, -1, -1}, MenuScreen.winLines[0]);
    Host.key(Host.SOFT_RIGHT);
    Host.waitFor(5000, () -> MenuScreen.freeSpins == 10);
    assertEquals(0, MenuScreen.mode);
    Host.waitFor(30000, () -> MenuScreen.freeSpins == 0 && MenuScreen.state == MenuScreen.STATE_IDLE);
    assertEquals(3900, MenuScreen.win);
    assertEquals(1, MenuScreen.mode);
  }

  @Test
  public void t6_theTourClosesWithItsMessageWhoseOkReturnsToTheMainMenu() throws Exception {
    spin();
    assertEquals(375, MenuScreen.win);
    Host.key(Host.SOFT_RIGHT);
    Host.waitFor(5000, () -> GameCanvas.currentScreen == 1);
    assertSame(SlotGame.messageBox, SlotGame.activeSet);
    Host.key(Host.SOFT_RIGHT);
    assertSame(SlotGame.menuPanel, SlotGame.activeSet);
  }

  @Test
  public void t7_theMenuKeyLeavesTheGame() throws Exception {
    Host.key('1');
    assertEquals(2, GameCanvas.currentScreen);
    Host.key(Host.SOFT_LEFT);
    assertEquals(1, GameCanvas.currentScreen);
    assertSame(SlotGame.menuPanel, SlotGame.activeSet);
  }
}
