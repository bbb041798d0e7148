/*
 * Plays the offline game tour as one sequence: NAME_ASCENDING orders the tests t1…t7 and then
 * u1…u3, and each test starts from the state the test before it left. newGame sets a bet of 75 and
 * enters the game. The t-tests then spin through a loss, a win, a bonus, free spins and the tour's
 * closing message. The u-tests feed answers to MenuScreen.read directly, and they check what is
 * parsed, drawn and refused.
 */
package game;

import app.net.AdManager;
import app.ui.GameCanvas;
import app.ui.Layout;
import game.org.PaylineBadge;
import game.slots.MenuScreen;
import game.slots.SlotGame;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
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
    // This shortens AdManager's offline delay so that the tour's answers come quickly.
    AdManager.OFFLINE_DELAY_MS = 20;
    Host.mainMenu();
    // 15 lines, one coin, 0.05: the first spin costs 75
    Host.onUi(() -> {
      SlotGame.setLineCount(15);
      SlotGame.coinsItem.hint = "1";
      SlotGame.stakeItem.hint = "0.05";
      MenuScreen.changed = true;
    });
    Host.key('1');
    assertEquals(2, GameCanvas.currentScreen);
    idle();
    // The credits come from the tour's opening answer.
    assertEquals(77135, MenuScreen.credits);
    assertEquals(0, SlotGame.newGameItem.index);
  }

  private static void idle() throws InterruptedException {
    // Idle also requires no pending free spins, since paint starts those by itself.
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
    // The credits are 77135 − 75: a spin without a win costs exactly the bet.
    assertEquals(77060, MenuScreen.credits);
    assertEquals(0, MenuScreen.win);
    assertEquals(0, MenuScreen.winLines.length);
  }

  @Test
  public void t2_lineKeysChangeTheBet() throws Exception {
    // Key '2' removes a line, giving 14 × 1 × 5 = 70.
    Host.key('2');
    assertEquals("14", SlotGame.linesItem.hint);
    assertEquals(70, MenuScreen.bet);
    Host.keys('1', '1');
    assertEquals("15", SlotGame.linesItem.hint);
    assertEquals(75, MenuScreen.bet);
  }

  @Test
  public void t3_aSpinWithWinningLines() throws Exception {
    Host.key('3');
    idle();
    assertEquals(110, MenuScreen.win);
    // This row is payline 0 through the server's cells 5, 6 and 7; its last two fields are unused.
    assertArrayEquals(new int[] {0, 5, 6, 7, -1, -1}, MenuScreen.winLines[0]);
    assertArrayEquals(new int[] {4, 0, 6, 12, -1, -1}, MenuScreen.winLines[1]);
  }

  @Test
  public void t4_theBonusLocksTheBetUntilItsPicksAreMade() throws Exception {
    Host.key(Host.SOFT_RIGHT);
    // The bonus answer leaves the state at BONUS, not IDLE, so the helper idle() would not end
    // here.
    Host.waitFor(5000, () -> MenuScreen.state == MenuScreen.STATE_BONUS);
    assertEquals(0, MenuScreen.mode);
    assertEquals(3, MenuScreen.picks);

    Host.key(Host.SOFT_LEFT);
    assertSame(SlotGame.menuPanel, SlotGame.activeSet);
    Host.key('2');
    // The lines entry stays disabled while the bonus runs; SOFT_LEFT and '1' then return to the
    // game.
    assertFalse(SlotGame.linesItem.enabled);
    Host.keys(Host.SOFT_LEFT, '1');
    assertEquals(2, GameCanvas.currentScreen);

    for (int pick = 1; pick <= 3; pick++) {
      // RIGHT moves the cursor one idol on and SELECT sends the pick. The wait ends once the
      // answer has been read.
      Host.keys(Host.RIGHT, Host.SELECT);
      Host.waitFor(5000, () -> MenuScreen.state != MenuScreen.STATE_PICKING && MenuScreen.state != MenuScreen.STATE_SPINNING);
    }
    assertEquals(MenuScreen.STATE_BONUS_OVER, MenuScreen.state);
    assertEquals(325, MenuScreen.bonusWin);
    assertEquals(75815, MenuScreen.credits);
    // The first pick opens idol 1, because RIGHT moved the cursor from 0 to 1.
    assertEquals(12, MenuScreen.idolValues[1]);

    // SELECT on BONUS_OVER sends no request: the bonus win becomes the win, and the lock is
    // lifted.
    Host.key(Host.SELECT);
    assertEquals(MenuScreen.STATE_IDLE, MenuScreen.state);
    assertEquals(1, MenuScreen.mode);
    assertTrue(SlotGame.linesItem.enabled);
  }

  @Test
  public void t5_tenFreeSpinsRunByThemselves() throws Exception {
    spin();
    // Payline -1 marks a scatter win through the server's cells 5 and 9.
    assertArrayEquals(new int[] {-1, 5, 9, -1, -1, -1}, MenuScreen.winLines[0]);
    Host.key(Host.SOFT_RIGHT);
    Host.waitFor(5000, () -> MenuScreen.freeSpins == 10);
    assertEquals(0, MenuScreen.mode);
    // The ten free spins run without any key presses, one after each pause.
    Host.waitFor(30000, () -> MenuScreen.freeSpins == 0 && MenuScreen.state == MenuScreen.STATE_IDLE);
    assertEquals(3900, MenuScreen.win);
    assertEquals(1, MenuScreen.mode);
  }

  @Test
  public void t6_theTourClosesWithItsMessageWhoseOkReturnsToTheMainMenu() throws Exception {
    spin();
    assertEquals(375, MenuScreen.win);
    Host.key(Host.SOFT_RIGHT);
    // The demo-over answer shows its message on screen 1.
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

  /**
   * These are fifteen fields, one symbol per grid cell.
   */
  private static final String REELS = "1~2~3~4~5~6~7~8~9~10~0~1~2~3~4";

  @Test
  public void u1_eachKindOfAnswerIsRead() throws Exception {
    // The stakes count 2 is followed by 5 and 10, the credits 1000 and the win 0. The fields 1, 5
    // and 14 are skipped, and the reels follow.
    Host.onUi(() -> MenuScreen.read("refresh-ok~2~5~10~1000~0~1~5~14~" + REELS + "~0~0~"));
    assertArrayEquals(new int[] {5, 10}, MenuScreen.stakes);
    assertEquals(1000, MenuScreen.credits);
    assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 1, 2, 3, 4}, MenuScreen.symbols);

    Host.onUi(() -> MenuScreen.read("spin-ok~990~0~" + REELS + "~0~2~2~"));
    assertEquals(MenuScreen.STATE_BONUS, MenuScreen.state);
    assertEquals(2, MenuScreen.picks);
    assertEquals(0, MenuScreen.mode);
    Host.onUi(() -> MenuScreen.read("bonuspick-ok~1030~2~2~40~2~2~3~5~7~3~"));
    assertEquals(MenuScreen.STATE_BONUS_OVER, MenuScreen.state);
    assertEquals(40, MenuScreen.bonusWin);
    assertEquals(5, MenuScreen.idolValues[3]);
    assertEquals(3, MenuScreen.idolValues[7]);

    Host.onUi(() -> MenuScreen.read("spin-ok~1030~0~" + REELS + "~0~0~1~10~"));
    assertEquals(10, MenuScreen.freeSpins);
    // The credits are 1030 and the win 60; 0 and 2 are skipped, and the free spins count 0 ends
    // the free spins, so mode returns to 1.
    Host.onUi(() -> MenuScreen.read("freespin-ok~1030~60~0~2~0~" + REELS + "~0~"));
    assertEquals(0, MenuScreen.freeSpins);
    assertEquals(60, MenuScreen.win);
    assertEquals(1, MenuScreen.mode);

    // An unknown kind of answer opens the message box.
    Host.onUi(() -> MenuScreen.read("login-failed"));
    assertSame(SlotGame.messageBox, SlotGame.activeSet);
  }

  @Test
  public void u2_aWinningLineFramesTheCellsOfItsPayline() throws Exception {
    int[] pixels = new int[4];
    Host.onUi(() -> {
      // payline 4 (10, 6, 2, 8, 14 in the grid) through the server's cells 0, 6 and 12
      MenuScreen.read("spin-ok~990~110~" + REELS + "~1~4~0~6~12~-1~-1~0~0~");
      Image image = Image.createImage(Layout.width, Layout.height);
      Graphics screen = Layout.graphics;
      // The screen is painted into an offscreen image by swapping Layout.graphics, which is
      // restored afterwards.
      Layout.graphics = image.getGraphics();
      GameCanvas.screens[2].paint();
      Layout.graphics = screen;
      // the top left corners of the grid cells 10, 6, 2 and 12; the reels start at (6, 40), 24 apart
      int[][] corners = {{6, 88}, {30, 64}, {54, 40}, {54, 88}};
      for (int i = 0; i < 4; i++) {
        // Each call reads one pixel into pixels[i]; the mask drops the alpha byte.
        image.getRGB(pixels, i, 1, corners[i][0], corners[i][1], 1, 1);
        pixels[i] &= 0xFFFFFF;
      }
    });
    int colour = PaylineBadge.lineColors[4];
    assertArrayEquals(new int[] {colour, colour, colour}, new int[] {pixels[0], pixels[1], pixels[2]});
    // Grid cell 12 is not on the path the server's cells map to, so it keeps no frame.
    assertTrue(pixels[3] != colour);
  }

  @Test
  public void u3_aSpinNeedsCreditsForTheBetAndTheMinimalBet() throws Exception {
    Host.mainMenu();
    Host.key('1');
    Host.onUi(() -> {
      // The credits of 50 are below the bet of 15 × 1 × 5 = 75 but not below stakes[0], so
      // SOFT_RIGHT brings the bet-exceeds message.
      MenuScreen.read("spin-ok~50~0~" + REELS + "~0~0~0~");
      SlotGame.setLineCount(15);
      MenuScreen.bet = MenuScreen.currentBet();
    });
    Host.key(Host.SOFT_RIGHT);
    assertSame(SlotGame.messageBox, SlotGame.activeSet);
    Host.key(Host.SOFT_RIGHT);
    assertEquals(2, GameCanvas.currentScreen);
    assertEquals("1", SlotGame.linesItem.hint);
    assertEquals("1", SlotGame.coinsItem.hint);
    assertEquals("0.05", SlotGame.stakeItem.hint);
    assertEquals(5, MenuScreen.bet);

    // The credits of 4 are below stakes[0]; tourIndex stays put, which shows that no request was
    // sent.
    Host.onUi(() -> MenuScreen.read("spin-ok~4~0~" + REELS + "~0~0~0~"));
    int asked = MenuScreen.tourIndex;
    Host.key(Host.SOFT_RIGHT);
    assertSame(SlotGame.messageBox, SlotGame.activeSet);
    assertEquals(asked, MenuScreen.tourIndex);
    // its OK starts a new game: the opening answer is asked for again
    Host.key(Host.SOFT_RIGHT);
    Host.waitFor(5000, () -> MenuScreen.tourIndex > asked);
    // This restores the 15 lines for the tests that run after this one.
    Host.onUi(() -> SlotGame.setLineCount(15));
  }
}
