/*
 * Runs the slot game screen as a loop of requests and answers. send queues a request on
 * AppState.adManager and marks the reels spinning. onResponse and onError run on the manager's
 * thread and only park the text in volatile fields. The next paint takes that text on the UI
 * thread and passes it to read, which parses the '~'-separated fields into the shared static
 * state: credits, reels, winning lines, bonus and free spins. paint then draws either the reels or
 * the idol board, and it starts each pending free spin by itself. mode 0 locks the bet while a
 * bonus or free spins run.
 */
package game.slots;

import app.action.Action;
import app.net.ResponseHandler;
import app.ui.BaseScreen;
import app.ui.ButtonItem;
import app.ui.GameCanvas;
import app.ui.Layout;
import app.ui.ToggleItem;
import game.GameResources;
import game.org.AppState;
import game.org.LcgRandom;
import game.org.PaylineBadge;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;

/**
 * Screen 2, the game: the reels, the bonus pick and the free spins. Every answer comes through
 * AppState.adManager; fallback() hands out AppState.DEMO_RESPONSES, the game tour, in order.
 */
public class MenuScreen extends BaseScreen implements ResponseHandler {
   // Mode 0 while free spins or the bonus run: the bet may not change.
   public static int mode = 1;
   // Set by the options menus when the lines, coins or denomination change.
   public static boolean changed = false;

   public static final int STATE_IDLE = 0;
   public static final int STATE_SPINNING = 1;
   public static final int STATE_BONUS = 2;
   public static final int STATE_PICKING = 3;
   public static final int STATE_BONUS_OVER = 4;
   /**
    * send sets SPINNING, and read sets IDLE, then BONUS or BONUS_OVER. SELECT on BONUS_OVER
    * returns the game to IDLE.
    */
   public static int state = STATE_IDLE;

   // Money is in cents.
   public static int credits = 0;
   public static int win = 0;
   public static int bet = 0;
   public static int[] stakes = null;
   // The 15 reel symbols in grid order (row * 5 + column), glyphs of the reel strip, font slot 19.
   public static int[] symbols = new int[15];
   // One row per winning line: its payline (-1 for scatters), then up to 5 cells, -1 unused.
   public static int[][] winLines = new int[0][];
   public static int freeSpins = 0;
   public static int picks = 0;
   public static int bonusWin = 0;
   // The value found under each idol, -1 while it is closed.
   public static int[] idolValues = new int[12];
   public static int idolCursor = 0;
   public static int tourIndex = 0;
   /**
    * These are the split fields of the answer being read and a cursor into them; nextInt reads the
    * field at the cursor and moves it on.
    */
   private static String[] fields;
   private static int field;
   private static boolean opened = false;
   /**
    * This is when the last answer was read; paint waits FREE_SPIN_PAUSE_MS after it before it
    * starts the next free spin.
    */
   private static long stopTime = 0L;
   /**
    * These are volatile because AdManager's thread writes them, while paint reads and clears them
    * on the UI thread.
    */
   private static volatile String answer;
   private static volatile String error;
   private static LcgRandom random = new LcgRandom();
   private static final int REEL_X = 6;
   private static final int REEL_Y = 40;
   private static final int CELL = 24;
   private static final int FREE_SPIN_PAUSE_MS = 1500;
   private ToggleItem menuKey = new ToggleItem(AppState.BUTTON_MENU);
   private ToggleItem spinKey = new ToggleItem(AppState.BUTTON_SPIN);

   public MenuScreen() {
      menuKey.enabled = true;
      spinKey.enabled = true;
   }

   public void execute() {
      // The first entry asks for the opening answer: stakes, credits and reels.
      if (!opened) {
         opened = true;
         send("refresh");
      }

      // bet is 0 on the first entry, so it is computed even when no option has changed.
      if (changed || bet == 0) {
         changed = false;
         bet = currentBet();
      }

      Layout.dirty = true;
   }

   // lines x coins x denomination, from the Options entries
   public static int currentBet() {
      String stake = SlotGame.stakeItem.hint;
      // The stake hint must contain a '.'. Its digits are joined without it, so "0.05" gives
      // "005", which is 5 cents. Then 15 lines × 1 coin × 5 = 75.
      int cents = Integer.parseInt(stake.substring(0, stake.indexOf('.')) + stake.substring(stake.indexOf('.') + 1));
      return Integer.parseInt(SlotGame.linesItem.hint) * Integer.parseInt(SlotGame.coinsItem.hint) * cents;
   }

   public static String money(int cents) {
      // The cents are padded to two digits: money(5) is "0" + ".0" + "5" = "0.05", and money(110)
      // is "1.10".
      return cents / 100 + (cents % 100 < 10 ? ".0" : ".") + cents % 100;
   }

   private void send(String request) {
      // Marking the reels spinning before the request makes drawReels animate and makes the fire
      // keys do nothing until the answer comes. Clearing winLines removes the last spin's frames.
      state = STATE_SPINNING;
      winLines = new int[0][];
      try {
         AppState.adManager.enqueue(request, this);
      } catch (Exception e) {
         // A failure to queue the request reaches paint the same way as a server error, as a
         // failure message.
         onError(e.toString());
      }
   }

   // AdManager's thread: the answer is read on the next paint.
   public void onResponse(String text) {
      answer = text;
      Layout.dirty = true;
   }

   public void onError(String text) {
      error = text == null ? "" : text;
      Layout.dirty = true;
   }

   public String fallback() {
      // Each call moves the tour on by one answer; once the tour is past its end, the last answer
      // repeats.
      return AppState.DEMO_RESPONSES[Math.min(tourIndex++, AppState.DEMO_RESPONSES.length - 1)];
   }

   /**
    * Empty parts between separators are kept, but a trailing empty part is dropped: "a~~b~" gives
    * {"a", "", "b"}.
    */
   public static String[] split(String text) {
      Vector parts = new Vector();
      int start = 0;
      for (int end = text.indexOf('~'); end > -1; end = text.indexOf('~', start)) {
         parts.addElement(text.substring(start, end));
         start = end + 1;
      }
      if (start < text.length()) {
         parts.addElement(text.substring(start));
      }
      String[] result = new String[parts.size()];
      parts.copyInto(result);
      return result;
   }

   private static int nextInt() {
      return Integer.parseInt(fields[field++]);
   }

   private static void readSymbols() {
      for (int i = 0; i < symbols.length; i++) {
         symbols[i] = nextInt();
      }
   }

   private static void readLines() {
      // The count of winning lines comes first; each line then has six fields: its payline and
      // five cells.
      winLines = new int[nextInt()][6];
      for (int line = 0; line < winLines.length; line++) {
         for (int i = 0; i < 6; i++) {
            winLines[line][i] = nextInt();
         }
      }
   }

   /** Reads one answer of the server (or of the tour) into the game. */
   public static void read(String text) {
      fields = split(text);
      // Field 0 names the kind of answer, so the values start at 1.
      field = 1;
      state = STATE_IDLE;
      stopTime = System.currentTimeMillis();
      if (fields[0].equals("refresh-ok")) {
         // In "refresh-ok~2~5~10~1000~0~1~5~14~…", the 2 stakes are 5 and 10, the credits 1000 and
         // the win 0. The fields 1, 5 and 14 are skipped, and the 15 symbols follow.
         stakes = new int[nextInt()];
         for (int i = 0; i < stakes.length; i++) {
            stakes[i] = nextInt();
         }
         credits = nextInt();
         // the last game's win, then three more of its values
         win = nextInt();
         field += 3;
         readSymbols();
      } else if (fields[0].equals("spin-ok")) {
         credits = nextInt();
         win = nextInt();
         readSymbols();
         readLines();
         // The triggers: a bonus with its picks, or no bonus and then free spins with their count.
         if (nextInt() != 0) {
            picks = nextInt();
            startBonus();
         } else if (nextInt() != 0) {
            freeSpins = nextInt();
            mode = 0;
         }
         playWin(0);
      } else if (fields[0].equals("freespin-ok")) {
         // The earlier total is kept so that playWin sounds only when this free spin raised the
         // total.
         int before = win;
         credits = nextInt();
         // the free spins' total win
         win = nextInt();
         field += 2;
         freeSpins = nextInt();
         readSymbols();
         readLines();
         // When the last free spin is read, mode returns to 1 and the bet items are enabled again.
         if (freeSpins == 0) {
            endBonus();
         }
         playWin(before);
      } else if (fields[0].equals("bonuspick-ok")) {
         credits = nextInt();
         field += 2;
         bonusWin = nextInt();
         picks = nextInt();
         // This is the number of picks made so far, followed by that many (idol, value) pairs. For
         // "bonuspick-ok~1030~2~2~40~2~2~3~5~7~3~", bonusWin is 40, 2 picks are allowed and 2 are
         // made: idol 3 shows 5 and idol 7 shows 3, so the state is BONUS_OVER.
         int made = nextInt();
         for (int i = 0; i < made; i++) {
            int idol = nextInt();
            idolValues[idol] = nextInt();
         }
         state = made < picks ? STATE_BONUS : STATE_BONUS_OVER;
      } else if (fields[0].equals("demo-over")) {
         SlotGame.showMessage(AppState.TITLES[AppState.TITLE_THANK_YOU], fields[1], false, SlotGame.backAction);
      } else {
         // Any other kind of answer shows its whole text as a failure.
         SlotGame.showMessage(AppState.OPERATION_FAILURE, text, false, new ExitAction());
      }
   }

   private static void startBonus() {
      mode = 0;
      bonusWin = 0;
      idolCursor = 0;
      // -1 marks an idol as closed; drawBonus and the SELECT key both test for it.
      for (int i = 0; i < idolValues.length; i++) {
         idolValues[i] = -1;
      }
      state = STATE_BONUS;
   }

   private static void endBonus() {
      mode = 1;
      SlotGame.enableItems();
   }

   private static boolean soundOn() {
      return SlotGame.soundItem != null && AppState.ON_LABEL.equals(SlotGame.soundItem.hint);
   }

   private static void playWin(int before) {
      if (win > before && soundOn()) {
         AppState.audioPlayer.play(AppState.SOUND_W);
      }
   }

   /** Spins, when the credits cover the bet; else says why not. */
   public void spin() {
      if (freeSpins > 0) {
         send("freespin");
      } else if (credits < stakes[0]) {
         SlotGame.showMessage(AppState.GAME_OVER, AppState.NO_CREDITS_MESSAGE, false, new Action() {
            public void execute() {
               opened = false;
               new ExitAction().execute();
            }
         });
      } else if (credits < bet) {
         // The credits cover stakes[0] but not the bet. The OK falls back to 1 line, 1 coin and
         // the stake menu's entry 1, and it sets changed so that execute recomputes the bet.
         SlotGame.showMessage(AppState.BET_EXCEED, AppState.BET_EXCEEDS_MESSAGE, false, new Action() {
            public void execute() {
               SlotGame.setLineCount(1);
               SlotGame.coinsMenu.select(1, true);
               SlotGame.coinsMenu.close(true);
               SlotGame.coinsItem.hint = "1";
               SlotGame.stakeMenu.select(1, true);
               SlotGame.stakeMenu.close(true);
               SlotGame.stakeItem.hint = ((ButtonItem) SlotGame.stakeMenu.items[1]).hint;
               changed = true;
               new ExitAction().execute();
            }
         });
      } else {
         if (soundOn()) {
            AppState.audioPlayer.play(AppState.SOUND_R);
         }
         send("spin&lines=" + SlotGame.linesItem.hint + "&coins=" + SlotGame.coinsItem.hint + "&stake=" + SlotGame.stakeItem.hint);
      }
   }

   public void handleKey(int keyCode) {
      if (keyCode == 3) {
         SlotGame.backAction.execute();
         AppState.switchScreen(AppState.SCREEN_MENUS);
      } else if (keyCode == 4 || keyCode == Canvas.KEY_NUM3 || keyCode == Canvas.FIRE) {
         if (state == STATE_IDLE) {
            spin();
         } else if (state == STATE_BONUS && idolValues[idolCursor] < 0) {
            send("bonuspick&idol=" + idolCursor);
         } else if (state == STATE_BONUS_OVER) {
            state = STATE_IDLE;
            win = bonusWin;
            endBonus();
         }
      } else if ((keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2) && state == STATE_IDLE && mode != 0) {
         // Line+ and Line-, 1 to 15 lines
         int lines = Integer.parseInt(SlotGame.linesItem.hint) + (keyCode == Canvas.KEY_NUM1 ? 1 : -1);
         // Only when idle and not locked by mode 0; the line count is kept in 1 to 15, and the bet
         // follows at once.
         SlotGame.setLineCount(Math.max(1, Math.min(15, lines)));
         bet = currentBet();
      } else if (state == STATE_BONUS && (keyCode == Canvas.LEFT || keyCode == Canvas.RIGHT)) {
         // Adding 11 modulo 12 is one step back with wrap-around: 0 goes to 11.
         idolCursor = (idolCursor + (keyCode == Canvas.LEFT ? 11 : 1)) % 12;
      } else if (state == STATE_BONUS && (keyCode == Canvas.UP || keyCode == Canvas.DOWN)) {
         // Up and down move four places with wrap-around: UP from 1 gives (1 + 8) % 12 = 9.
         idolCursor = (idolCursor + (keyCode == Canvas.UP ? 8 : 4)) % 12;
      }
   }

   public void paint() {
      // A pending error wins over an answer. It resets the state and shows the failure in place of
      // drawing the game.
      if (error != null) {
         String text = error;
         error = null;
         state = STATE_IDLE;
         // without the opening answer, the next entry asks for it again
         opened = stakes != null;
         SlotGame.showMessage(AppState.OPERATION_FAILURE, text, false, new ExitAction());
         return;
      }
      if (answer != null) {
         String text = answer;
         answer = null;
         read(text);
         // read may have shown a message and left this screen; the game is then not drawn over it.
         if (GameCanvas.currentScreen != AppState.SCREEN_GAME) {
            return;
         }
      }

      // The origin and clip are reset, because the items' painting leaves the graphics translated.
      Layout.graphics.translate(-Layout.graphics.getTranslateX(), -Layout.graphics.getTranslateY());
      Layout.graphics.setClip(0, 0, Layout.width, Layout.height);
      // 20 is Graphics.TOP | LEFT; below, 17 is TOP | HCENTER, 24 is TOP | RIGHT and 3 is HCENTER
      // | VCENTER.
      Layout.graphics.drawImage(AppState.gameBackground, 0, 0, 20);
      if (state == STATE_BONUS || state == STATE_PICKING || state == STATE_BONUS_OVER) {
         drawBonus();
      } else {
         drawReels();
      }

      Layout.graphics.translate(GameResources.frameOffsets[0] - Layout.graphics.getTranslateX(), GameResources.footerY - Layout.graphics.getTranslateY());
      menuKey.paint();
      Layout.graphics.translate(GameResources.frameOffsets[3] - Layout.graphics.getTranslateX(), GameResources.footerY - Layout.graphics.getTranslateY());
      spinKey.paint();
      Layout.graphics.translate(-Layout.graphics.getTranslateX(), -Layout.graphics.getTranslateY());

      // Free spins run by themselves, a moment after the reels stop.
      if (state == STATE_IDLE && freeSpins > 0) {
         // Layout.dirty keeps paint being called, so the pause is measured while no key is
         // pressed.
         if (System.currentTimeMillis() - stopTime > FREE_SPIN_PAUSE_MS) {
            spin();
         }
         Layout.dirty = true;
      }
   }

   private void drawReels() {
      // Until the answer comes the reels pass random symbols.
      if (state == STATE_SPINNING) {
         for (int i = 0; i < symbols.length; i++) {
            // While spinning, each paint draws random glyph indexes within the length of slot 19's
            // strip, and marks the screen dirty to keep the animation going.
            symbols[i] = random.nextIntBounded(Layout.fontChars[19].length());
         }
         Layout.dirty = true;
      }

      for (int i = 0; i < symbols.length; i++) {
         // Symbol i stands in column i % 5 and row i / 5: symbol 7 is drawn at (6 + 48, 40 + 24) =
         // (54, 64).
         Layout.drawGlyph(19, symbols[i], REEL_X + i % 5 * CELL, REEL_Y + i / 5 * CELL, 20);
      }

      // Each winning line frames its cells in its payline's colour; the server numbers the cells
      // as PaylineBadge.gridCells maps them to the grid.
      for (int line = 0; line < winLines.length; line++) {
         int payline = winLines[line][0];
         // A scatter line (payline -1) has no line colour of its own, so it uses highlightColor.
         Layout.graphics.setColor(payline > -1 ? PaylineBadge.lineColors[payline] : PaylineBadge.highlightColor);
         for (int i = 1; i < 6; i++) {
            if (winLines[line][i] > -1) {
               int cell = PaylineBadge.gridCells[winLines[line][i]];
               // The frame is CELL - 1 wide, so a frame stays inside its cell and leaves the
               // neighbouring cells unmarked.
               Layout.graphics.drawRect(REEL_X + cell % 5 * CELL, REEL_Y + cell / 5 * CELL, CELL - 1, CELL - 1);
            }
         }
      }

      // The label also shows during the bonus, since mode is 0 there as well.
      if (freeSpins > 0 || mode == 0) {
         Layout.drawString(0, AppState.FREE_SPINS_LABEL + " " + freeSpins, Layout.width >> 1, 20, 17);
      }
      Layout.drawString(0, "Credit", 4, 120, 20);
      Layout.drawString(5, money(credits), Layout.width - 4, 120, 24);
      Layout.drawString(0, "Bet", 4, 132, 20);
      Layout.drawString(5, money(bet), Layout.width - 4, 132, 24);
      Layout.drawString(0, "Win", 4, 144, 20);
      Layout.drawString(5, money(win), Layout.width - 4, 144, 24);
   }

   private void drawBonus() {
      Layout.drawString(17, AppState.CHOOSE_IDOLS, Layout.width >> 1, 30, 17);
      for (int i = 0; i < idolValues.length; i++) {
         int x = GameResources.symbolPositions[i][0];
         int y = GameResources.symbolPositions[i][1];
         // Glyph 2 is an open idol, glyph 1 the closed one under the cursor, and glyph 0 any other
         // closed idol.
         Layout.drawGlyph(22, idolValues[i] > -1 ? 2 : (i == idolCursor ? 1 : 0), x, y, 3);
         if (idolValues[i] > -1) {
            Layout.drawInt(5, idolValues[i], x, y, 3);
         }
      }
      if (state == STATE_BONUS_OVER) {
         Layout.drawString(0, AppState.TOTAL_BONUS_WIN, Layout.width >> 1, 146, 17);
         Layout.drawString(5, money(bonusWin), Layout.width >> 1, 156, 17);
      }
   }
}
