/*
 * Builds the game's menu screens once and then drives them: a root menu, options with coin,
 * denomination, pay-line and sound sub-menus, a help menu, five chained info pages and a reusable
 * message box, all held in static Containers. One container at a time is held in activeSet; paint
 * draws it with its rows sliding in one by one, and pointer and key events are routed to its items
 * and to two soft keys, leftSlot and rightSlot. Press handlers (handlePress, pressItem, pressKey)
 * only set pressed flags and selection, while release handlers (handleRelease, releaseItem,
 * handleKey) clear those flags and run the actions. On pointer devices whose canvas is under 200
 * pixels tall, only a keypad warning is drawn, and pointer input and pressKey do nothing.
 */
package game.slots;

import app.ui.BaseScreen;
import app.ui.ButtonItem;
import app.ui.Container;
import app.ui.GameCanvas;
import app.ui.Layout;
import app.ui.MenuItem;
import app.ui.TextEditor;
import app.ui.TextLabel;
import app.ui.ToggleItem;
import app.ui.Widget;
import app.action.Action;
import game.GameResources;
import game.flow.BaseStage;
import game.flow.LevelAction;
import game.flow.RefreshAction;
import game.flow.StageRunner;
import game.flow.ToggleAction;
import game.org.AppState;
import game.org.PaylineBadge;
import game.org.TextInputForm;
import javax.microedition.lcdui.Canvas;

public class SlotGame extends BaseScreen {
   public static SlotGame instance;
   /**
    * Container that is drawn and receives input; starts as menuPanel and showMessage switches it
    * to messageBox.
    */
   public static Container activeSet;
   /**
    * Root menu; it is built with no parent, so updateMenuState disables the left soft key while it
    * is shown.
    */
   public static Container menuPanel = new Container(7);
   public static Container messageBox = new Container(4, menuPanel);
   public static Container optionsMenu = new Container(6, menuPanel);
   public static Container helpMenu = new Container(8, menuPanel);
   public static Container coinsMenu = new Container(6, optionsMenu);
   public static Container stakeMenu = new Container(6, optionsMenu);
   public static Container payLinesMenu = new Container(16, optionsMenu);
   public static Container soundMenu = new Container(3, optionsMenu);
   /**
    * Filled by initInfoPages; each page's item 0 opens the next page and the last page leads back
    * to the first.
    */
   public static Container[] infoPages = new Container[5];
   /**
    * Its index is 0 when TextEditor.upperCase is set and 1 otherwise, and the star key keeps it in
    * step.
    */
   public static TextLabel statusLabel;
   public static Action backAction;
   public static Action clearAction;
   public static StageRunner controller;
   public static Action linesAction;
   /**
    * Soft keys: key code 3 and taps on the left footer zone reach leftSlot, key code 4 and the
    * right zone reach rightSlot.
    */
   public static ToggleItem leftSlot;
   public static ToggleItem rightSlot;
   /**
    * Index into offsetSteps for the row that is currently sliding in.
    */
   public static int stepIndex = 0;
   /**
    * Count of rows drawn fully in place; the row at this index is the one sliding in.
    */
   public static int rowIndex = 0;
   /**
    * While false, drawRows sets rowIndex to the item count, so every row appears at once with no
    * slide-in.
    */
   public static boolean rowsLocked = false;
   // vertical offsets applied to the row that is sliding in
   public static final int[] offsetSteps = new int[]{-Layout.height, -4, 1, 0};
   public static int counter = 0;
   public static boolean pending = false;
   public static ButtonItem linesItem;
   public static ButtonItem coinsItem;
   public static ButtonItem stakeItem;
   public static ButtonItem newGameItem;
   public static ButtonItem helpItem;
   public static ButtonItem soundItem;
   /**
    * Symbol indices for the pay-table page, matched by position with the rows of payTable.
    */
   public static final int[] paytableSymbols = new int[]{5, 6, 7, 8, 9};
   /**
    * Payout strings shown as they are, one row per symbol with the 5, 4 and 3 of a kind columns in
    * that order.
    */
   public static final String[][] payTable = new String[][]{{"125", "50", "10"}, {"100", "50", "5"}, {"100", "25", "5"}, {"75", "15", "2"}, {"75", "15", "2"}};

   /**
    * Sets up the shared state; backAction must exist before initMenus runs, because the Back items
    * of help and options and the message-box title reuse it.
    */
   public SlotGame() {
      instance = this;
      activeSet = menuPanel;
      backAction = new BaseStage(menuPanel);
      linesAction = new ResumeCheck();
      clearAction = new SlotTick();
      rightSlot = new ToggleItem(AppState.BUTTON_OK);
      leftSlot = new ToggleItem(AppState.BUTTON_MENU);
      leftSlot.action = backAction;
      rightSlot.enabled = true;
      // The left soft key starts off because activeSet is the root menu, which has no parent.
      leftSlot.enabled = false;
      statusLabel = new TextLabel(TextEditor.upperCase ? 0 : 1, 23);
      initMenus();
   }

   /**
    * The same pointer-and-height test appears in handlePress, handleRelease and pressKey, so input
    * matches what is drawn.
    */
   public void paint() {
      if (GameCanvas.hasPointer && AppState.gameCanvas.getHeight() < 200) {
         drawWarning();
      } else {
         drawRows();
      }
   }

   /**
    * The background is drawn with anchor 20 (Graphics.TOP | Graphics.LEFT) so its bottom edge sits
    * GameResources.colors.length pixels above the screen bottom. The message is wrapped on the
    * first call and cached in AppState.keypadWarningLines for later frames.
    */
   public static void drawWarning() {
      // Translating by minus the current translation returns the origin to the screen corner
      // whatever earlier drawing left behind.
      Layout.graphics.translate(-Layout.graphics.getTranslateX(), -Layout.graphics.getTranslateY());
      Layout.graphics.setClip(0, 0, Layout.width, Layout.height);
      Layout.graphics.drawImage(AppState.backgroundImage, 0, Layout.height - GameResources.colors.length - AppState.backgroundImage.getHeight(), 20);
      if (AppState.keypadWarningLines == null) {
         AppState.keypadWarningLines = Layout.wrapText(11, AppState.HIDE_KEYPAD_MESSAGE, 122);
      }

      Layout.drawLines(11, AppState.keypadWarningLines, 3, 38, 2, 20);
   }

   /**
    * Draws the frame shared by every menu: background, a corner image at bottom right (anchor 40
    * is Graphics.BOTTOM | Graphics.RIGHT) only for containers with a parent, the menu lines, then
    * the soft keys at footerY. The left key is painted only when enabled, but the right key always
    * is. The final reset leaves the origin at the corner for drawRows.
    */
   private static void drawMenuScreen() {
      Layout.graphics.translate(-Layout.graphics.getTranslateX(), -Layout.graphics.getTranslateY());
      Layout.graphics.setClip(0, 0, Layout.width, Layout.height);
      Layout.graphics.drawImage(AppState.backgroundImage, 0, Layout.height - GameResources.colors.length - AppState.backgroundImage.getHeight(), 20);
      if (activeSet.parent != null && AppState.cornerImage != null) {
         Layout.graphics.drawImage(AppState.cornerImage, Layout.width, Layout.height - GameResources.colors.length, 40);
      }

      AppState.drawMenuLines();
      Layout.graphics.translate(GameResources.frameOffsets[0] - Layout.graphics.getTranslateX(), GameResources.footerY - Layout.graphics.getTranslateY());
      if (leftSlot.enabled) {
         leftSlot.paint();
      }

      Layout.graphics.translate(GameResources.frameOffsets[3] - Layout.graphics.getTranslateX(), GameResources.footerY - Layout.graphics.getTranslateY());
      rightSlot.paint();
      Layout.graphics.translate(-Layout.graphics.getTranslateX(), -Layout.graphics.getTranslateY());
   }

   /**
    * An item hit wins; otherwise the tap is tested against the two soft-key zones, each one
    * quarter of fontImages[6] wide and its full height. The test point is shifted right and down
    * by half a zone, so a hit is centred on the zone's left and top edges: with cellWidth 20 and
    * frameOffsets[0] 2, centerX is x + 10 and must fall in 2..22, so x may range from -8 to 12.
    */
   public void handlePress(int x, int y) {
      if (!GameCanvas.hasPointer || AppState.gameCanvas.getHeight() >= 200) {
         int hit = activeSet.hitTest(x, y);
         if (hit > -1) {
            pressItem(activeSet, hit, x, y);
         } else {
            int cellWidth = Layout.fontImages[6].getWidth() / 4;
            int height = Layout.fontImages[6].getHeight();
            int centerX = x + (cellWidth >> 1);
            int centerY = y + (height >> 1);
            if (centerX >= GameResources.frameOffsets[0] && centerY >= GameResources.footerY && centerX <= GameResources.frameOffsets[0] + cellWidth && centerY <= GameResources.footerY + height && leftSlot.enabled) {
               pressKey(3);
            } else if (centerX >= GameResources.frameOffsets[3] && centerY >= GameResources.footerY && centerX <= GameResources.frameOffsets[3] + cellWidth && centerY <= GameResources.footerY + height && rightSlot.enabled) {
               pressKey(4);
            }
         }
      }
   }

   /**
    * Mirrors handlePress with the same hit zones but calls releaseItem and handleKey, which run
    * the actions that the press only highlighted.
    */
   public void handleRelease(int x, int y) {
      if (!GameCanvas.hasPointer || AppState.gameCanvas.getHeight() >= 200) {
         int hit = activeSet.hitTest(x, y);
         if (hit > -1) {
            releaseItem(activeSet, hit, x, y);
         } else {
            int cellWidth = Layout.fontImages[6].getWidth() / 4;
            int height = Layout.fontImages[6].getHeight();
            int centerX = x + (cellWidth >> 1);
            int centerY = y + (height >> 1);
            if (centerX >= GameResources.frameOffsets[0] && centerY >= GameResources.footerY && centerX <= GameResources.frameOffsets[0] + cellWidth && centerY <= GameResources.footerY + height && leftSlot.enabled) {
               handleKey(3);
            } else if (centerX >= GameResources.frameOffsets[3] && centerY >= GameResources.footerY && centerX <= GameResources.frameOffsets[3] + cellWidth && centerY <= GameResources.footerY + height && rightSlot.enabled) {
               handleKey(4);
            }
         }
      }
   }

   /**
    * Menu, button, toggle and payline items are selected and then treated as a press of key 8. Any
    * other item reacts only if editable: a different editable item that was selected is closed
    * first, then the tapped editor gets the selection and focus, and its cursor goes to the tap's
    * x relative to the item's left edge.
    */
   public void pressItem(Container container, int index, int x, int y) {
      if (!(container.items[index] instanceof MenuItem) && !(container.items[index] instanceof ButtonItem) && !(container.items[index] instanceof ToggleItem) && !(container.items[index] instanceof PaylineBadge)) {
         if (container.items[index].editable) {
            // The casts hold only while every editable item is a TextEditor.
            if (container.selected != index && container.items[container.selected].editable) {
               ((TextEditor)container.items[container.selected]).endInput();
            }

            ((TextEditor)container.items[index]).startOrMoveCursor(0);
            container.select(index, true);
            container.focused = index;
            ((TextEditor)container.items[index]).setCursorAtX(x - container.positions[index][0]);
         }
      } else {
         container.select(index, true);
         pressKey(8);
      }
   }

   /**
    * Tests the selected item rather than the released one, so releasing after a tap on an editor
    * opens TextInputForm for it. Otherwise only the same four item kinds that pressItem selects
    * fire key 8.
    */
   public void releaseItem(Container container, int index, int x, int y) {
      if (container.items[container.selected].editable) {
         TextInputForm.show((TextEditor)container.items[container.selected]);
      } else if (container.items[index] instanceof MenuItem || container.items[index] instanceof ButtonItem || container.items[index] instanceof ToggleItem || container.items[index] instanceof PaylineBadge) {
         handleKey(8);
      }
   }

   /**
    * Only sets pressed flags and selection; no action runs until handleKey. The values 1, 6, 2, 5
    * and 8 match the Canvas game-action constants UP, DOWN, LEFT, RIGHT and FIRE, and 3 and 4
    * stand for the left and right soft keys.
    */
   public void pressKey(int keyCode) {
      if (GameCanvas.hasPointer && AppState.gameCanvas.getHeight() < 200) {
      } else if (keyCode == 3) {
         if (leftSlot.enabled) {
            leftSlot.pressed = true;
            // The left soft key runs leftSlot.action, so when the last item is Exit or Back that
            // item is also selected and drawn pressed.
            if (AppState.ITEM_EXIT == activeSet.items[activeSet.count - 1].index || AppState.ITEM_BACK == activeSet.items[activeSet.count - 1].index) {
               activeSet.select(activeSet.count - 1, true);
               activeSet.setPressed(true);
            }
         }
      } else if (keyCode == 4) {
         rightSlot.pressed = true;
         // With no right action of its own, the right key acts on the selected item, so that item
         // shows as pressed.
         if (rightSlot.action == null) {
            activeSet.setPressed(true);
         }
      } else if (keyCode == 8) {
         activeSet.setPressed(true);
         // The right soft key lights up together with the fire key when both lead to the same
         // action, or in the message box.
         if (activeSet.items[activeSet.selected].action == rightSlot.action || rightSlot.action == null || activeSet == messageBox) {
            rightSlot.pressed = true;
         }
      } else if ((keyCode < Canvas.KEY_NUM0 || keyCode > Canvas.KEY_NUM9) && keyCode != Canvas.KEY_POUND && keyCode != 7) {
      } else {
         // KEY_NUM0 is 48, so KEY_NUM3 (51) gives digit 3; the pound key and code 7 both map to 35
         // before the lookup.
         int digit = keyCode - Canvas.KEY_NUM0;
         if (keyCode == Canvas.KEY_POUND || keyCode == 7) {
            digit = 35;
         }

         // indexForKey gives -1 when no item is bound to the digit, and disabled items are
         // ignored.
         int slotIndex = activeSet.indexForKey(digit);
         if (slotIndex > -1 && activeSet.items[slotIndex].enabled) {
            activeSet.select(slotIndex, true);
            activeSet.setPressed(true);
            // A digit that picks the last item while it is Exit also lights the left soft key,
            // matching the left-key case above.
            if (slotIndex + 1 == activeSet.count && AppState.ITEM_EXIT == activeSet.items[activeSet.count - 1].index) {
               leftSlot.pressed = true;
            } else if (rightSlot.action == null) {
               rightSlot.pressed = true;
            }
         }
      }
   }

   /**
    * Clears every pressed flag first so the highlight from pressKey ends whatever key arrives. For
    * the right soft key, rightSlot.action (set by showMessage) takes precedence over the selected
    * item's action.
    */
   public void handleKey(int keyCode) {
      leftSlot.pressed = false;
      rightSlot.pressed = false;
      activeSet.setPressed(false);
      if (keyCode == 3) {
         if (leftSlot.enabled) {
            leftSlot.action.execute();
         }
      } else if (keyCode == 4) {
         if (rightSlot.action != null) {
            rightSlot.action.execute();
         } else if (activeSet.items[activeSet.selected].action != null) {
            activeSet.items[activeSet.selected].action.execute();
         }
      } else if (keyCode == 8) {
         if (activeSet.items[activeSet.selected].action != null) {
            activeSet.items[activeSet.selected].action.execute();
         }
      } else {
         switch(keyCode) {
         case Canvas.KEY_NUM0:
         case Canvas.KEY_NUM1:
         case Canvas.KEY_NUM2:
         case Canvas.KEY_NUM3:
         case Canvas.KEY_NUM4:
         case Canvas.KEY_NUM5:
         case Canvas.KEY_NUM6:
         case Canvas.KEY_NUM7:
         case Canvas.KEY_NUM8:
         case Canvas.KEY_NUM9:
            // A bound digit runs its item only when that item is already selected, which pressKey
            // did on the press, so a press and release of the same digit runs it once.
            int slotIndex = activeSet.indexForKey(keyCode - Canvas.KEY_NUM0);
            if (slotIndex > -1) {
               if (slotIndex != activeSet.selected || activeSet.items[activeSet.selected].action == null) {
                  break;
               }

               activeSet.items[activeSet.selected].action.execute();
            } else if (activeSet.items[activeSet.focused].editable && ((TextEditor)activeSet.items[activeSet.focused]).handleKeyPress((char)keyCode) && !activeSet.editorHandles(5)) {
               activeSet.select(activeSet.focused, true);
            }
            break;
         default:
            if (keyCode == 1) {
               // Up and down always move by the item's offsets and then tell the new item's editor
               // about the move; left and right go to an editor first and move only if it
               // declines.
               activeSet.moveBy(activeSet.items[activeSet.selected].upOffset);
               if (activeSet.items[activeSet.selected].editable) {
                  activeSet.editorHandles(1);
               }
            } else if (keyCode == 6) {
               activeSet.moveBy(activeSet.items[activeSet.selected].downOffset);
               if (activeSet.items[activeSet.selected].editable) {
                  activeSet.editorHandles(6);
               }
            } else if (keyCode == 2) {
               if (!activeSet.items[activeSet.selected].editable || !activeSet.editorHandles(2)) {
                  activeSet.moveBy(activeSet.items[activeSet.selected].leftOffset);
               }
            } else if (keyCode == 5) {
               if (!activeSet.items[activeSet.selected].editable || !activeSet.editorHandles(5)) {
                  activeSet.moveBy(activeSet.items[activeSet.selected].rightOffset);
               }
            } else if (keyCode != Canvas.KEY_POUND && keyCode != 7) {
               if (keyCode == Canvas.KEY_STAR) {
                  if (activeSet.items[activeSet.selected] instanceof TextEditor) {
                     // The star key switches letter case only while a TextEditor is selected, and
                     // statusLabel follows it.
                     TextEditor.upperCase = !TextEditor.upperCase;
                     statusLabel.index = TextEditor.upperCase ? 0 : 1;
                  }
               }
            } else {
               // '#' and key code 7 run the clear action.
               clearAction.execute();
            }
         }

      }
   }

   /**
    * Restarts the slide-in from the first row; the frame delay and dirty flag keep frames coming
    * while drawRows animates.
    */
   public void execute() {
      rowIndex = 0;
      stepIndex = 0;
      AppState.setFrameDelay(1);
      Layout.dirty = true;
   }

   /**
    * Each call draws rows 0..rowIndex-1 in place, then draws the row at rowIndex shifted by
    * offsetSteps[stepIndex] and advances one step. After four calls that row is in place and
    * rowIndex moves on. With five rows and rowsLocked set, the rows settle after 20 frames, and
    * the 21st draws all of them without marking the layout dirty.
    */
   public static void drawRows() {
      drawMenuScreen();
      if (!rowsLocked) {
         rowIndex = activeSet.count;
      }

      // Rows are drawn from the highest index down, so lower-index items are painted last and lie
      // on top.
      for(int index = rowIndex - 1; index > -1; --index) {
         Layout.graphics.translate(activeSet.positions[index][0] - Layout.graphics.getTranslateX(), activeSet.positions[index][1] - Layout.graphics.getTranslateY());
         activeSet.items[index].paint();
      }

      // the next row slides in step by step until all rows are shown
      if (rowIndex < activeSet.count) {
         Layout.graphics.translate(activeSet.positions[rowIndex][0] - Layout.graphics.getTranslateX(), activeSet.positions[rowIndex][1] - Layout.graphics.getTranslateY() + offsetSteps[stepIndex]);
         activeSet.items[rowIndex].paint();
         if (++stepIndex >= offsetSteps.length) {
            stepIndex = 0;
            ++rowIndex;
         }

         Layout.dirty = true;
      }
   }

   /**
    * Re-enables the three option items and redraws the options and root menus, the same steps
    * initMenus runs.
    */
   public static void enableItems() {
      linesItem.enabled = true;
      coinsItem.enabled = true;
      stakeItem.enabled = true;
      optionsMenu.refresh();
      menuPanel.refresh();
   }

   /**
    * The right soft key reads OK except on info pages 0 to 3, where it reads NEXT; the loop stops
    * before the last page, so page 5 keeps OK. The left key is enabled only when the menu has a
    * parent.
    */
   public static void updateMenuState(Container menu) {
      rightSlot.index = AppState.BUTTON_OK;
      if (null == menu.parent) {
         leftSlot.enabled = false;
      } else {
         leftSlot.enabled = true;
      }

      for(int index = 0; index < infoPages.length - 1; ++index) {
         if (menu == infoPages[index]) {
            rightSlot.index = AppState.BUTTON_NEXT;
            break;
         }
      }

   }

   /**
    * Builds help, the info pages, sound, pay lines, denomination, coins, options and then the root
    * menu. initInfoPages must run before the root menu's pay-table item takes infoPages[0], and
    * linkMenus must come last because it uses the option items created here.
    */
   private static void initMenus() {
      helpMenu.add(new TextLabel(AppState.TITLES[AppState.TITLE_HELP], 122, 17), Layout.width >> 1, helpMenu.count);
      helpMenu.items[0].anchor = 3;
      helpMenu.add(new ButtonItem(AppState.ITEM_ABOUT_THE_GAME, 0, null), 0, helpMenu.count);
      helpMenu.items[helpMenu.count - 1].action = new LevelAction(helpMenu, 0);
      helpMenu.add(new ButtonItem(AppState.ITEM_GAME_OBJECTIVE, 0, null), 0, helpMenu.count);
      helpMenu.items[helpMenu.count - 1].action = new LevelAction(helpMenu, 1);
      helpMenu.add(new ButtonItem(AppState.ITEM_USING_THE_KEYPAD, 0, null), 0, helpMenu.count);
      helpMenu.items[helpMenu.count - 1].action = new LevelAction(helpMenu, 3);
      helpMenu.add(new ButtonItem(AppState.ITEM_PLAYING_THE_GAME, 0, null), 0, helpMenu.count);
      helpMenu.items[helpMenu.count - 1].action = new LevelAction(helpMenu, 4);
      helpMenu.add(new ButtonItem(AppState.ITEM_COPYRIGHT, 0, null), 0, helpMenu.count);
      helpMenu.items[helpMenu.count - 1].action = new LevelAction(helpMenu, 6);
      helpMenu.add(new ButtonItem(AppState.ITEM_BACK, 0, null), 0, helpMenu.count);
      helpMenu.items[helpMenu.count - 1].action = backAction;

      int initIndex;
      // Starts at 1, so the title at item 0 stays disabled while every entry below it is enabled.
      for(initIndex = 1; initIndex < helpMenu.count; ++initIndex) {
         helpMenu.items[initIndex].enabled = true;
      }

      helpMenu.arrange();
      helpMenu.linkItems();
      helpMenu.setOffset(3, 5);
      helpMenu.setRowStyle(38, 1);
      helpMenu.refresh();
      controller = new StageRunner();
      controller.stage = menuPanel;
      initInfoPages();
      soundMenu.add(new TextLabel(AppState.TITLES[AppState.TITLE_SOUND], Layout.width, 17), Layout.width >> 1, soundMenu.count);
      soundMenu.items[0].anchor = 3;
      // Sound starts on item 1 and is single choice, so choosing one entry clears the other.
      soundMenu.add(new ButtonItem(-1, 1, AppState.ON_LABEL, true), 0, soundMenu.count);
      soundMenu.add(new ButtonItem(-1, 2, AppState.OFF_LABEL, true), 0, soundMenu.count);
      soundMenu.items[1].enabled = true;
      soundMenu.items[2].enabled = true;
      soundMenu.linkItems();
      soundMenu.setOffset(3, 5);
      soundMenu.setRowStyle(38, 1);
      soundMenu.select(1, true);
      soundMenu.setSingleChoice(true);
      payLinesMenu.add(new TextLabel(AppState.TITLES[AppState.TITLE_LINES], Layout.width, 17), Layout.width >> 1, payLinesMenu.count);
      payLinesMenu.items[0].anchor = 3;

      // Fifteen badges in five rows of three, numbered 1 + row * 3 + column (row 2, column 1 gives
      // 8). Because the title is item 0, each badge's item index equals its number, and the
      // offsets of 3 and -3 move one row down or up.
      for(initIndex = 0; initIndex < 5; ++initIndex) {
         for(int column = 0; column < 3; ++column) {
            PaylineBadge badge = new PaylineBadge(1 + initIndex * 3 + column);
            badge.enabled = true;
            badge.downOffset = 3;
            badge.upOffset = -3;
            payLinesMenu.add(badge, column, initIndex + 1);
         }
      }

      // horizontal wrap-around within each row
      for(initIndex = 0; initIndex < 5; ++initIndex) {
         // Items 1, 4, 7, 10 and 13 jump right by two with the left key, e.g. item 4 goes to 6;
         // items 3, 6, 9, 12 and 15 jump back by two with the right key.
         payLinesMenu.items[initIndex * 3 + 1].leftOffset = 2;
         payLinesMenu.items[initIndex * 3 + 3].rightOffset = -2;
      }

      // vertical wrap-around between first and last row
      for(initIndex = 0; initIndex < 3; ++initIndex) {
         // Up from items 1 to 3 goes to 13 to 15, and down from 13 to 15 goes back to 1 to 3.
         payLinesMenu.items[initIndex + 1].upOffset = 12;
         payLinesMenu.items[initIndex + 13].downOffset = -12;
      }

      // Badge 15 is selected first, matching the 15 lines that setLineCount sets later.
      payLinesMenu.select(15, true);
      payLinesMenu.setOffset(0, -3);
      payLinesMenu.setRowStyle(38, 2);
      stakeMenu.add(new TextLabel(AppState.TITLES[AppState.TITLE_DENOMINATION], Layout.width, 17), Layout.width >> 1, stakeMenu.count);
      stakeMenu.items[0].anchor = 3;
      // These labels are the amounts shown; the first matches the "0.05" that stakeItem starts
      // with.
      stakeMenu.add(new ButtonItem(-1, 0, "0.05", true), 0, stakeMenu.count);
      stakeMenu.add(new ButtonItem(-1, 0, "0.10", true), 0, stakeMenu.count);
      stakeMenu.add(new ButtonItem(-1, 0, "0.20", true), 0, stakeMenu.count);
      stakeMenu.add(new ButtonItem(-1, 0, "0.25", true), 0, stakeMenu.count);
      stakeMenu.add(new ButtonItem(-1, 0, "0.50", true), 0, stakeMenu.count);

      for(initIndex = 1; initIndex < stakeMenu.count; ++initIndex) {
         stakeMenu.items[initIndex].enabled = true;
      }

      stakeMenu.arrange();
      stakeMenu.linkItems();
      stakeMenu.setOffset(3, -3);
      stakeMenu.setRowStyle(38, 1);
      stakeMenu.refresh();
      stakeMenu.setSingleChoice(true);
      coinsMenu.add(new TextLabel(AppState.TITLES[AppState.TITLE_COINS_BET], Layout.width, 17), Layout.width >> 1, coinsMenu.count);
      coinsMenu.items[0].anchor = 3;
      coinsMenu.add(new ButtonItem(AppState.ITEM_ONE_COIN, 0, null, true), 0, coinsMenu.count);
      coinsMenu.add(new ButtonItem(AppState.ITEM_TWO_COINS, 0, null, true), 0, coinsMenu.count);
      coinsMenu.add(new ButtonItem(AppState.ITEM_THREE_COINS, 0, null, true), 0, coinsMenu.count);
      coinsMenu.add(new ButtonItem(AppState.ITEM_FOUR_COINS, 0, null, true), 0, coinsMenu.count);
      coinsMenu.add(new ButtonItem(AppState.ITEM_FIVE_COINS, 0, null, true), 0, coinsMenu.count);

      for(initIndex = 1; initIndex < coinsMenu.count; ++initIndex) {
         coinsMenu.items[initIndex].enabled = true;
      }

      coinsMenu.arrange();
      coinsMenu.linkItems();
      coinsMenu.setOffset(3, -3);
      coinsMenu.setRowStyle(38, 1);
      coinsMenu.refresh();
      coinsMenu.setSingleChoice(true);
      optionsMenu.add(new TextLabel(AppState.TITLES[AppState.TITLE_OPTIONS], Layout.width, 17), Layout.width >> 1, optionsMenu.count);
      optionsMenu.items[0].anchor = 3;
      // getAppProperty returns null when the application descriptor lacks the property, so the
      // sound entry and the sound loading happen only when "Sound" is exactly "1", and the options
      // menu is then one item longer.
      String soundPref = AppState.midlet.getAppProperty("Sound");
      if (soundPref == null) {
         soundPref = "0";
      }

      if (soundPref.equals("1")) {
         soundItem = new ButtonItem(AppState.ITEM_SOUND, 0, AppState.ON_LABEL);
         optionsMenu.add(soundItem, 0, optionsMenu.count);
         soundItem.enabled = true;
         AppState.audioPlayer.load(AppState.SOUND_FILES);
         soundItem.action = new BaseStage(soundMenu);
      }

      // Starting values 15, 1 and 0.05 match the first pay-line, coin and denomination choices.
      linesItem = new ButtonItem(AppState.ITEM_LINES, 0, "15");
      optionsMenu.add(linesItem, 0, optionsMenu.count);
      coinsItem = new ButtonItem(AppState.ITEM_COINS, 0, "1");
      optionsMenu.add(coinsItem, 0, optionsMenu.count);
      stakeItem = new ButtonItem(AppState.ITEM_DENOMINATION, 0, "0.05");
      optionsMenu.add(stakeItem, 0, optionsMenu.count);
      optionsMenu.add(new ButtonItem(AppState.ITEM_BACK, 0, null), 0, optionsMenu.count);
      optionsMenu.items[optionsMenu.count - 1].action = backAction;

      for(initIndex = 1; initIndex < optionsMenu.count; ++initIndex) {
         optionsMenu.items[initIndex].enabled = true;
      }

      optionsMenu.arrange();
      optionsMenu.linkItems();
      optionsMenu.alignValues();
      optionsMenu.setOffset(3, -3);
      optionsMenu.setRowStyle(38, 1);
      optionsMenu.refresh();
      newGameItem = new ButtonItem(AppState.ITEM_NEW_GAME, 0, null);
      menuPanel.add(newGameItem, 0, menuPanel.count);
      // Items are added in display order. helpItem is built earlier but added after the info
      // entry, so it ends up fourth.
      menuPanel.items[menuPanel.count - 1].action = new ToggleAction(AppState.SCREEN_GAME);
      menuPanel.add(new ButtonItem(AppState.ITEM_OPTIONS, 0, null), 0, menuPanel.count);
      menuPanel.items[menuPanel.count - 1].action = new BaseStage(optionsMenu);
      helpItem = new ButtonItem(AppState.ITEM_HELP, 0, null);
      helpItem.action = new BaseStage(helpMenu);
      menuPanel.add(new ButtonItem(AppState.ITEM_PAYTABLE, 0, null), 0, menuPanel.count);
      menuPanel.items[menuPanel.count - 1].action = new BaseStage(infoPages[0]);
      menuPanel.add(helpItem, 0, menuPanel.count);
      menuPanel.add(new ButtonItem(AppState.ITEM_EXIT, 0, null), 0, menuPanel.count);
      menuPanel.items[menuPanel.count - 1].action = new RefreshAction();

      // Starts at 0 because the root menu has no title item.
      for(initIndex = 0; initIndex < menuPanel.count; ++initIndex) {
         menuPanel.items[initIndex].enabled = true;
      }

      menuPanel.arrange();
      menuPanel.linkItems();
      menuPanel.setOffset(3, -3);
      menuPanel.setRowStyle(38, 1);
      // The enable and refresh sequence is repeated after setLineCount and shiftLabels, so the
      // values they change are redrawn.
      linesItem.enabled = true;
      coinsItem.enabled = true;
      stakeItem.enabled = true;
      optionsMenu.refresh();
      menuPanel.refresh();
      // Marks all fifteen badges and sets the lines value to "15".
      setLineCount(15);
      // Label offsets are applied to these five menus only; the sound and pay-line menus keep
      // their positions.
      AppState.shiftLabels(menuPanel, AppState.labelOffset);
      AppState.shiftLabels(helpMenu, AppState.labelOffset);
      AppState.shiftLabels(optionsMenu, AppState.labelOffset);
      AppState.shiftLabels(stakeMenu, AppState.labelOffset);
      AppState.shiftLabels(coinsMenu, AppState.labelOffset);
      linesItem.enabled = true;
      coinsItem.enabled = true;
      stakeItem.enabled = true;
      optionsMenu.refresh();
      menuPanel.refresh();
      linkMenus();
   }

   /**
    * Selects badges 1..count and clears the rest, then shows count as the value of linesItem.
    * Each selected badge is made current in turn, so the highest selected index ends up current.
    * With count 0 all badges are cleared and the current selection is left unchanged.
    */
   public static void setLineCount(int count) {
      for(int index = 1; index < payLinesMenu.count; ++index) {
         PaylineBadge payLine = (PaylineBadge)payLinesMenu.items[index];
         // With count 5, badges 1 to 5 are set, 6 to 15 are cleared and item 5 is current; a count
         // above 15 sets all badges but the value still shows the given number.
         if (index > count) {
            payLine.selected = false;
         } else {
            payLine.selected = true;
            payLinesMenu.select(index, true);
         }
      }

      linesItem.hint = Integer.toString(count);
   }

   /**
    * Each page takes its positions from its own GameResources table and gets an "n/5" label at
    * frameOffsets[1] and footerY. When an overlay image exists, one TextLabel instance is added
    * last to all five pages.
    */
   private static void initInfoPages() {
      TextLabel overlayLabel = null;
      if (AppState.overlayImage != null) {
         overlayLabel = new TextLabel(AppState.overlayImage);
      }

      infoPages[0] = new Container(10, menuPanel);
      infoPages[0].add(new TextLabel(AppState.BONUS_INFO[0], 122, 17), GameResources.page1Positions[0][0], GameResources.page1Positions[0][1]);
      infoPages[0].add(new TextLabel(1, 19), GameResources.page1Positions[1][0], GameResources.page1Positions[1][1]);
      infoPages[0].add(new TextLabel(AppState.BONUS_INFO[1], 122, 0), GameResources.page1Positions[2][0], GameResources.page1Positions[2][1]);
      infoPages[0].add(new TextLabel(AppState.BONUS_INFO[2], 122, 0), GameResources.page1Positions[3][0], GameResources.page1Positions[3][1]);
      infoPages[0].add(new TextLabel(AppState.BONUS_INFO[3], 122, 0), GameResources.page1Positions[4][0], GameResources.page1Positions[4][1]);
      infoPages[0].add(new TextLabel(AppState.BONUS_INFO[4], 122, 5), GameResources.page1Positions[5][0], GameResources.page1Positions[5][1]);
      infoPages[0].add(new TextLabel(AppState.BONUS_INFO[5], 122, 5), GameResources.page1Positions[6][0], GameResources.page1Positions[6][1]);
      infoPages[0].add(new TextLabel(AppState.BONUS_INFO[6], 122, 5), GameResources.page1Positions[7][0], GameResources.page1Positions[7][1]);
      TextLabel page1Footer = new TextLabel(AppState.BONUS_INFO[7], 122, 11, 0);
      infoPages[0].add(page1Footer, GameResources.page1Positions[8][0], GameResources.page1Positions[8][1]);
      TextLabel pageLabel = new TextLabel("1/5", 60, 5);
      pageLabel.anchor = 3;
      infoPages[0].add(pageLabel, GameResources.frameOffsets[1], GameResources.footerY);
      if (overlayLabel != null) {
         infoPages[0].add(overlayLabel, 0, 0);
      }

      infoPages[1] = new Container(12, menuPanel);
      infoPages[1].add(new TextLabel(AppState.FREE_SPINS_INFO[0], 122, 17), GameResources.page2Positions[0][0], GameResources.page2Positions[0][1]);
      infoPages[1].add(new TextLabel(10, 19), GameResources.page2Positions[1][0], GameResources.page2Positions[1][1]);
      infoPages[1].add(new TextLabel(AppState.FREE_SPINS_INFO[1], 122, 0), GameResources.page2Positions[2][0], GameResources.page2Positions[2][1]);
      infoPages[1].add(new TextLabel(AppState.FREE_SPINS_INFO[2], 122, 0), GameResources.page2Positions[3][0], GameResources.page2Positions[3][1]);
      infoPages[1].add(new TextLabel(AppState.FREE_SPINS_INFO[3], 122, 5), GameResources.page2Positions[4][0], GameResources.page2Positions[4][1]);
      infoPages[1].add(new TextLabel(AppState.FREE_SPINS_INFO[4], 122, 5), GameResources.page2Positions[5][0], GameResources.page2Positions[5][1]);
      infoPages[1].add(new TextLabel(AppState.FREE_SPINS_INFO[5], 122, 0), GameResources.page2Positions[6][0], GameResources.page2Positions[6][1]);
      infoPages[1].add(new TextLabel(AppState.FREE_SPINS_INFO[6], 122, 0), GameResources.page2Positions[7][0], GameResources.page2Positions[7][1]);
      infoPages[1].add(new TextLabel(AppState.FREE_SPINS_INFO[7], 122, 5), GameResources.page2Positions[8][0], GameResources.page2Positions[8][1]);
      infoPages[1].add(new TextLabel(AppState.FREE_SPINS_INFO[8], 122, 5), GameResources.page2Positions[9][0], GameResources.page2Positions[9][1]);
      TextLabel page2Footer = new TextLabel(AppState.FREE_SPINS_INFO[9], 122, 11, 0);
      infoPages[1].add(page2Footer, GameResources.page2Positions[10][0], GameResources.page2Positions[10][1]);
      TextLabel pageLabel2 = new TextLabel("2/5", 60, 5);
      pageLabel2.anchor = 3;
      infoPages[1].add(pageLabel2, GameResources.frameOffsets[1], GameResources.footerY);
      if (overlayLabel != null) {
         infoPages[1].add(overlayLabel, 0, 0);
      }

      infoPages[2] = new Container(33, menuPanel);
      infoPages[2].add(new TextLabel(AppState.WILD_INFO[0], 122, 17), GameResources.page3Positions[0][0], GameResources.page3Positions[0][1]);
      infoPages[2].add(new TextLabel(0, 19), GameResources.page3Positions[1][0], GameResources.page3Positions[1][1]);

      int index;
      for(index = 0; index < 8; ++index) {
         // index % 4 > 1 gives style 0 for texts 3, 4, 7 and 8 and style 5 for texts 1, 2, 5 and
         // 6, so styles alternate in pairs.
         infoPages[2].add(new TextLabel(AppState.WILD_INFO[index + 1], 122, index % 4 > 1 ? 0 : 5), GameResources.page3Positions[index + 2][0], GameResources.page3Positions[index + 2][1]);
      }

      TextLabel page3Footer = new TextLabel(AppState.WILD_INFO[9], 122, 11, 0);
      infoPages[2].add(page3Footer, GameResources.page3Positions[10][0], GameResources.page3Positions[10][1]);
      infoPages[2].add(new TextLabel(2, 19), GameResources.page3Positions[11][0], GameResources.page3Positions[11][1]);
      infoPages[2].add(new TextLabel(3, 19), GameResources.page3Positions[12][0], GameResources.page3Positions[12][1]);
      infoPages[2].add(new TextLabel(4, 19), GameResources.page3Positions[13][0], GameResources.page3Positions[13][1]);

      for(index = 0; index < 18; ++index) {
         // The six texts WILD_INFO[10] to WILD_INFO[15] repeat three times at positions 14 to 31,
         // the first three of each group in style 5 and the rest in style 0.
         infoPages[2].add(new TextLabel(AppState.WILD_INFO[index % 6 + 10], 122, index % 6 > 2 ? 0 : 5), GameResources.page3Positions[index + 14][0], GameResources.page3Positions[index + 14][1]);
      }

      TextLabel pageLabel3 = new TextLabel("3/5", 60, 5);
      pageLabel3.anchor = 3;
      infoPages[2].add(pageLabel3, GameResources.frameOffsets[1], GameResources.footerY);
      if (overlayLabel != null) {
         infoPages[2].add(overlayLabel, 0, 0);
      }

      infoPages[3] = new Container(36, menuPanel);

      for(index = 0; index < 5; ++index) {
         // Each pay-table block shows a symbol from paytableSymbols and then three rows, for 5, 4 and
         // 3 of a kind. Each row gives the count and the payout from payTable[index][row].
         infoPages[3].add(new TextLabel(paytableSymbols[index], 19), GameResources.page4Positions[index][0], GameResources.page4Positions[index][1]);
         // Rows start 25 pixels below the symbol and are one font-0 line minus 2 apart: with a
         // 12-pixel font they sit at y + 25, y + 35 and y + 45, with the payout 15 pixels right of
         // the count.
         int rowHeight = Layout.fontImages[0].getHeight() - 2;

         for(int row = 0; row < 3; ++row) {
            infoPages[3].add(new TextLabel(Integer.toString(5 - row), 122, 0), GameResources.page4Positions[index][0], GameResources.page4Positions[index][1] + 25 + row * rowHeight);
            infoPages[3].add(new TextLabel(payTable[index][row], 122, 5), GameResources.page4Positions[index][0] + 15, GameResources.page4Positions[index][1] + 25 + row * rowHeight);
         }
      }

      TextLabel pageLabel4 = new TextLabel("4/5", 60, 5);
      pageLabel4.anchor = 3;
      infoPages[3].add(pageLabel4, GameResources.frameOffsets[1], GameResources.footerY);
      if (overlayLabel != null) {
         infoPages[3].add(overlayLabel, 0, 0);
      }

      infoPages[4] = new Container(2, menuPanel);
      TextLabel desc = new TextLabel(AppState.PAYOUT_RULES, 122, 11, 0);
      // The last page reuses page 2's first y position and a fixed x of 3.
      infoPages[4].add(desc, 3, GameResources.page2Positions[0][1]);
      TextLabel pageLabel5 = new TextLabel("5/5", 60, 5);
      pageLabel5.anchor = 3;
      infoPages[4].add(pageLabel5, GameResources.frameOffsets[1], GameResources.footerY);
      if (overlayLabel != null) {
         infoPages[4].add(overlayLabel, 0, 0);
      }

      // Firing on a page's title opens the next page, and page 5 wraps to page 1.
      infoPages[0].items[0].action = new BaseStage(infoPages[1]);
      infoPages[1].items[0].action = new BaseStage(infoPages[2]);
      infoPages[2].items[0].action = new BaseStage(infoPages[3]);
      infoPages[3].items[0].action = new BaseStage(infoPages[4]);
      infoPages[4].items[0].action = new BaseStage(infoPages[0]);
   }

   /**
    * All coin entries share the one SplashLoader made for item 0, and all denomination entries
    * share one StageEnter, while each sound entry gets its own StageEnter. Every pay-line item,
    * the title included, runs linesAction, and the three option items open their sub-menus.
    */
   public static void linkMenus() {
      coinsMenu.items[0].action = new SplashLoader(coinsMenu, coinsItem);
      stakeMenu.items[0].action = new StageEnter(stakeMenu, stakeItem);
      soundMenu.items[1].action = new StageEnter(soundMenu, soundItem);
      soundMenu.items[2].action = new StageEnter(soundMenu, soundItem);

      int index;
      for(index = 0; index < payLinesMenu.count; ++index) {
         // The title item and every badge run the same linesAction.
         payLinesMenu.items[index].action = linesAction;
      }

      for(index = 1; index < coinsMenu.count; ++index) {
         // Copies the reference, so every entry runs the same action instance as item 0.
         coinsMenu.items[index].action = coinsMenu.items[0].action;
      }

      for(index = 1; index < stakeMenu.count; ++index) {
         stakeMenu.items[index].action = stakeMenu.items[0].action;
      }

      linesItem.action = new BaseStage(payLinesMenu);
      coinsItem.action = new BaseStage(coinsMenu);
      stakeItem.action = new BaseStage(stakeMenu);
   }

   /**
    * Same as the five-argument form with no cancel action.
    */
   public static void showMessage(String title, String body, boolean isYesNo, Action onConfirm) {
      showMessage(title, body, isYesNo, onConfirm, null);
   }

   /**
    * Rebuilds messageBox from an empty list, so each call replaces the previous message. The title
    * and right soft key run onConfirm when it is given; the left soft key gets onCancel only when
    * both are given. With onConfirm null, both soft-key actions keep whatever they held before.
    */
   public static void showMessage(String title, String body, boolean isYesNo, Action onConfirm, Action onCancel) {
      messageBox.count = 0;
      messageBox.add(new TextLabel(title, 122, 17), Layout.width >> 1, messageBox.count);
      messageBox.items[0].anchor = 3;
      messageBox.items[0].action = backAction;
      messageBox.add(new TextLabel(body, 122, 11, 0), 0, messageBox.count);
      messageBox.setOffset(3, 5);
      messageBox.setRowStyle(38, 1);
      activeSet = messageBox;
      // Sets the soft-key labels and left-key state for the message box before the confirm and
      // cancel actions are set.
      updateMenuState(activeSet);
      if (null != onConfirm) {
         Widget firstItem = messageBox.items[0];
         rightSlot.action = onConfirm;
         firstItem.action = onConfirm;
         if (onCancel != null) {
            leftSlot.action = onCancel;
         }
      }

      // Clearing rowsLocked makes the next drawRows show every row of the message at once.
      rowsLocked = false;
      // Switching screens after all state is set means the first frame already shows the new
      // message.
      AppState.switchScreen(AppState.SCREEN_MENUS);
   }
}
