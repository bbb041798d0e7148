/*
 * Checks that seed 1 gives both 0 and 1 for bound 2, each more than 400 times in 1000, and only 0
 * for bound 1.
 */
package game.org;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LcgRandomTest {

  @Test
  public void nextIntBoundedSpreadsOverZeroToTheBoundOnly() {
    LcgRandom random = new LcgRandom(1);
    int[] counts = new int[2];
    for (int i = 0; i < 1000; i++) {
      counts[random.nextIntBounded(2)]++;
    }
    assertTrue(counts[0] > 400 && counts[1] > 400);
    for (int i = 0; i < 10; i++) {
      assertEquals(0, random.nextIntBounded(1));
    }
  }
}
