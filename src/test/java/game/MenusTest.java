/*
 * Drives the main menu through Host, which runs each key press and touch on the display's event
 * thread and waits for it, so every assertion reads the state the game left after handling that
 * input. Digit keys pick entries by number, so '2' then '3' opens the second main entry and then
 * its third. The MIDlet runs once per JVM and later tests see what earlier ones leave behind. So
 * tests that change a bet setting end by putting the line count or the first choice back.
 */
package game;

import app.ui.ButtonItem;
import app.ui.Container;
import app.ui.TextLabel;
import game.org.AppState;
import game.org.PaylineBadge;
import game.slots.MenuScreen;
import game.slots.SlotGame;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The main menu's entries, run from the keys and by touch as a player runs them. */
public class MenusTest {

  /**
   * Every test starts on the main menu; the first call also starts the MIDlet and waits out the
   * intro.
   */
  @Before
  public void mainMenu() throws Exception {
    Host.mainMenu();
  }

  /**
   * Reads the private lines array by reflection and returns its first line, so the item at that
   * index must be a TextLabel.
   */
  private static String text(Container menu, int item) throws Exception {
    Field lines = TextLabel.class.getDeclaredField("lines");
    lines.setAccessible(true);
    return ((String[]) lines.get(menu.items[item]))[0];
  }

  /**
   * Badge indexes 1 to 15 match line counts, so marked(n) tells whether line n is on.
   */
  private static boolean marked(int badge) {
    return ((PaylineBadge) SlotGame.payLinesMenu.items[badge]).selected;
  }

  @Test
  public void linesSetsTheLineCountFromTheBadgeGrid() throws Exception {
    // Fixes the start at 15 lines, so the arrow keys begin from badge 15.
    Host.onUi(() -> SlotGame.setLineCount(15));
    Host.keys('2', '2');
    assertSame(SlotGame.payLinesMenu, SlotGame.activeSet);
    // From badge 15, LEFT then UP lands on badge 11. SELECT then sets 11 lines, which marks badge
    // 11 but not 12.
    Host.keys(Host.LEFT, Host.UP, Host.SELECT);
    assertEquals(11, SlotGame.payLinesMenu.selected);
    assertEquals("11", SlotGame.linesItem.hint);
    assertTrue(marked(11));
    assertFalse(marked(12));
    assertTrue(MenuScreen.changed);

    // A second SELECT returns to the options menu.
    Host.key(Host.SELECT);
    assertSame(SlotGame.optionsMenu, SlotGame.activeSet);
    Host.onUi(() -> SlotGame.setLineCount(15));
  }

  @Test
  public void coinsShowsTheChoiceThatTheGameBets() throws Exception {
    Host.keys('2', '3', '3');
    assertSame(SlotGame.optionsMenu, SlotGame.activeSet);
    assertEquals("3", SlotGame.coinsItem.hint);
    // The bet is lines times coins times 5, so with 15 lines and 3 coins it is 15 * 3 * 5 = 225.
    assertEquals(Integer.parseInt(SlotGame.linesItem.hint) * 3 * 5, MenuScreen.currentBet());
    Host.keys('3', '1');
  }

  @Test
  public void denominationShowsTheStake() throws Exception {
    Host.keys('2', '4', '4');
    assertSame(SlotGame.optionsMenu, SlotGame.activeSet);
    assertEquals("0.25", SlotGame.stakeItem.hint);
    Host.keys('4', '1');
    assertEquals("0.05", SlotGame.stakeItem.hint);
  }

  @Test
  public void soundTurnsTheEntryOffAndOn() throws Exception {
    Host.keys('2', '1', '2');
    assertEquals(AppState.OFF_LABEL, SlotGame.soundItem.hint);
    assertFalse(AppState.audioPlayer.isPlaying());
    Host.keys('1', '1');
    assertEquals(AppState.ON_LABEL, SlotGame.soundItem.hint);
  }

  @Test
  public void helpShowsEachTopicAndBackReturns() throws Exception {
    int[] topics = {0, 1, 3, 4, 6};
    for (int i = 0; i < topics.length; i++) {
      // Character arithmetic gives the key code, so i = 2 presses '3' and expects help section 3.
      Host.keys('4', '1' + i);
      assertSame(SlotGame.messageBox, SlotGame.activeSet);
      assertEquals(AppState.HELP_SECTIONS[topics[i]][0], text(SlotGame.messageBox, 0));
      assertEquals(AppState.BUTTON_BACK, SlotGame.rightSlot.index);
      // The right soft key is Back to the help menu, and the left one then returns to the main
      // menu for the next pass.
      Host.key(Host.SOFT_RIGHT);
      assertSame(SlotGame.helpMenu, SlotGame.activeSet);
      Host.key(Host.SOFT_LEFT);
    }
  }

  @Test
  public void paytablePagesGoRoundAndTheLeftKeyReturns() throws Exception {
    Host.key('3');
    for (int page = 1; page <= 5; page++) {
      assertSame(SlotGame.infoPages[page - 1], SlotGame.activeSet);
      assertEquals(page + "/5", text(SlotGame.activeSet, SlotGame.activeSet.count - 1));
      // The right soft key and SELECT both advance a page, and after page 5 the pages wrap round
      // to the first.
      Host.key(page % 2 == 0 ? Host.SOFT_RIGHT : Host.SELECT);
    }
    assertSame(SlotGame.infoPages[0], SlotGame.activeSet);
    Host.key(Host.SOFT_LEFT);
    assertSame(SlotGame.menuPanel, SlotGame.activeSet);
  }

  @Test
  public void touchSelectsOnPressRunsOnReleaseAndAnswersTheSoftKeys() throws Exception {
    Container menu = SlotGame.menuPanel;
    // Pressing 10,5 inside entry 1 selects it and the release runs it.
    Host.touch(menu.positions[1][0] + 10, menu.positions[1][1] + 5);
    assertSame(SlotGame.optionsMenu, SlotGame.activeSet);
    // This point answers as the left soft key and goes back.
    Host.touch(10, 166);
    assertSame(SlotGame.menuPanel, SlotGame.activeSet);
  }

  @Test
  public void theSelectionWrapsRoundAndSkipsDisabledEntries() throws Exception {
    Host.onUi(() -> SlotGame.menuPanel.select(0, true));
    // From entry 0, UP wraps to the last entry, 4.
    Host.key(Host.UP);
    assertEquals(4, SlotGame.menuPanel.selected);
    Host.key(Host.DOWN);
    assertEquals(0, SlotGame.menuPanel.selected);

    Host.key('2');
    // the bet entries, as while the bonus runs
    Host.onUi(() -> {
      SlotGame.linesItem.enabled = false;
      SlotGame.coinsItem.enabled = false;
      SlotGame.stakeItem.enabled = false;
      SlotGame.optionsMenu.select(1, true);
    });
    try {
      // DOWN passes over the three disabled bet entries.
      Host.key(Host.DOWN);
      assertEquals(5, SlotGame.optionsMenu.selected);
      Host.key(Host.UP);
      assertEquals(1, SlotGame.optionsMenu.selected);
    } finally {
      // Re-enables the entries even if an assertion fails, so later tests find them usable.
      Host.onUi(SlotGame::enableItems);
    }

    Host.onUi(() -> SlotGame.setLineCount(15));
    // Three LEFT presses from badge 15 come round to 15 again.
    Host.keys('2', Host.LEFT, Host.LEFT, Host.LEFT);
    assertEquals(15, SlotGame.payLinesMenu.selected);
    Host.key(Host.DOWN);
    assertEquals(3, SlotGame.payLinesMenu.selected);
  }

  @Test
  public void setLineCountMarksTheFirstBadgesOnly() throws Exception {
    Host.onUi(() -> SlotGame.setLineCount(0));
    for (int badge = 1; badge <= 15; badge++) {
      assertFalse(marked(badge));
    }
    Host.onUi(() -> SlotGame.setLineCount(15));
    assertTrue(marked(15));
    assertEquals(15, SlotGame.payLinesMenu.selected);
  }

  @Test
  public void aSingleChoiceMenuKeepsOneChoice() throws Exception {
    // Choosing 5 and then 2 must leave one mark only, on item 2.
    Host.keys('2', '3', '5', '3', '2');
    int marks = 0;
    for (int i = 0; i < SlotGame.coinsMenu.count; i++) {
      marks += SlotGame.coinsMenu.items[i].showIcon ? 1 : 0;
    }
    assertEquals(1, marks);
    assertTrue(SlotGame.coinsMenu.items[2].showIcon);
    assertEquals("2", SlotGame.coinsItem.hint);
    Host.keys('3', '1');
  }
}
