package app.ui;

import game.Host;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the menus' text rests on, with the fonts the game loaded (slot 0: cells 8 wide). */
public class LayoutTest {

  @BeforeClass
  public static void start() throws Exception {
    Host.start();
  }

  @Test
  public void aCharacterIsAsWideAsItsWidthGroupSays() {
    // slot 0's groups run from the widest, a whole cell, one pixel narrower each
    assertEquals(8, Layout.charWidth('W', 0));
    assertEquals(7, Layout.charWidth('A', 0));
    // The space sits in group 6: 8 - 6 = 2.
    assertEquals(2, Layout.charWidth(' ', 0));
    // '#' is in no group, so it has no width.
    assertEquals(0, Layout.charWidth('#', 0));
    // slot 3 has no groups: every digit is a cell wide
    assertEquals(8, Layout.charWidth('1', 3));
    assertEquals(7 + 4 + 2 + 8, Layout.stringWidth("At W", 0));
  }

  @Test
  public void wrappingBreaksAtNewLinesAndBetweenWords() {
    // "AAAA" is 28 wide, a space 2
    assertArrayEquals(new String[] {"AAAA AAAA", "AAAA"}, Layout.wrapText(0, "AAAA AAAA AAAA", 58));
    assertArrayEquals(new String[] {"AAAA", "AAAA AAAA"}, Layout.wrapText(0, "AAAA\nAAAA AAAA", 58));
    // Ten A's are 70 wide but stay unbroken because they come first on their line.
    assertArrayEquals(new String[] {"AAAAAAAAAA", "A"}, Layout.wrapText(0, "AAAAAAAAAA A", 20));
    assertNull(Layout.wrapText(0, "", 58));
  }
}
