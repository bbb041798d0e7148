/*
 * Edits a short text field from a phone keypad, either as plain digits with optional decimal rules
 * or as multi-tap letters that cycle while the same key is pressed within multiTapTimeout. Key
 * handling writes into text at cursor, and a multi-tap character stays pending until another key
 * or the timeout is noticed in paint, which then moves the cursor on. paint draws a sunken box
 * with evenly spaced character slots, masking and a blinking cursor bar, and firstVisibleIndex
 * scrolls the slots around the cursor. The active key table is static, so all editors share it,
 * and updateKeyMode refreshes it before each edit.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;

public class TextEditor extends Widget {
    private static final int MODE_DIGIT = 0;
    private static final int MODE_TAP = 1;
    private static final int MODE_SYMBOL_TAP = 2;
    private static final int MODE_SYMBOL = 3;
    private int inputMode;
    public int cursor;
    public StringBuffer text;
    public int maxLength;
    public boolean masked;
    public static boolean upperCase = false;
    public boolean multiTap;
    public boolean shifted;
    public boolean decimal;
    public int multiTapTimeout;
    public int visibleCount;
    int blinkTick;
    private boolean active;
    private long lastKeyTime;
    private long lastEditTime;
    private int lastKey;
    private int lastCursor;
    private int keyIndex;
    private boolean pending;
    public boolean committed;
    private static final String multiTapKeys[][] = {
        {
            "1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9", " 0"
        },
        {
            "1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9", " 0"
        }
    };
    private static final String symbolKeys[][] = {
        {
            ".,?!1@'-_():;&/%*#+<=>\"$\243\247\245\244\241\277", "ABC2\304\306\305\300\301\302\303\307", "DEF3\310\311\312\313\320", "GHI4\314\315\316\317", "JKL5", "MNO6\326\330\322\323\324\325\321", "PQRS7\337", "TUV8\331\332\333\334", "WXYZ9\335", " 0"
        },
        {
            ".,?!1@'-_():;&/%*#+<=>\"$\243\247\245\244\241\277", "abc2\344\346\345\340\341\342\343\347", "def3\350\351\352\353\360", "ghi4\354\355\356\357", "jkl5", "mno6\366\370\362\363\364\365\361", "pqrs7\337", "tuv8\371\372\373\374", "wxyz9\375", " 0"
        }
    };
    /**
     * Shared by every editor; updateKeyMode swaps it between the two tables and between the
     * upper-case and lower-case row.
     */
    private static String currentKeys[] = multiTapKeys[0];
    private static final int keyCodes[] = {
        Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM4, Canvas.KEY_NUM5,
        Canvas.KEY_NUM6, Canvas.KEY_NUM7, Canvas.KEY_NUM8, Canvas.KEY_NUM9, Canvas.KEY_NUM0
    };
    public static int font;

    public TextEditor() {
        inputMode = MODE_DIGIT;
        cursor = 0;
        maxLength = 4;
        masked = false;
        multiTap = true;
        shifted = false;
        decimal = false;
        multiTapTimeout = 1200;
        visibleCount = -1;
        blinkTick = 0;
        active = false;
        lastKeyTime = 0L;
        lastEditTime = 0L;
        lastKey = 0;
        lastCursor = 0;
        keyIndex = 0;
        pending = false;
        committed = false;
        text = new StringBuffer("");
        focusable = true;
        plain = true;
        width = 61;
        height = 21;
    }

    /**
     * Key 2 and key 5 match the Canvas LEFT and RIGHT game actions. The first press activates
     * editing, with LEFT entering at the end of the text and any other key at the start. A full
     * field steps back one, so cursor stays below maxLength.
     */
    public boolean startOrMoveCursor(int key) {
        boolean moved = false;
        pending = false;
        if(!active) {
            active = true;
            if(key == 2)
                cursor = text.length();
            else
                cursor = 0;
            if(cursor == maxLength)
                cursor--;
            moved = true;
            lastCursor = cursor;
        } else {
            lastCursor = cursor;
            if(moveCursor(key))
                moved = true;
        }
        // Clearing the time makes the next key press start a new character instead of cycling the
        // previous one.
        lastKeyTime = 0L;
        return moved;
    }

    /**
     * Dropping pending without moving the cursor leaves the last multi-tap character in place.
     */
    public void endInput() {
        active = false;
        pending = false;
    }

    boolean moveCursor(int key) {
        boolean moved = false;
        pending = false;
        if(key == 2) {
            if(cursor > 0) {
                cursor--;
                moved = true;
            }
        } else
        if(key == 5)
            if(cursor < text.length() && cursor < maxLength - 1) {
                cursor++;
                moved = true;
            }
        return moved;
    }

    /**
     * multiTap without shift is plain digit entry and multiTap with shift cycles letters. Without
     * multiTap, shift gives MODE_SYMBOL_TAP and no shift gives MODE_SYMBOL. Only MODE_SYMBOL uses
     * the symbol table. keyIndex is reset whenever the table family changes, so a cycle never
     * indexes past a shorter string.
     */
    private void updateKeyMode() {
        if(multiTap) {
            if(shifted)
                inputMode = MODE_TAP;
            else
                inputMode = MODE_DIGIT;
        } else
        if(shifted)
            inputMode = MODE_SYMBOL_TAP;
        else
            inputMode = MODE_SYMBOL;
        switch(inputMode) {
            case MODE_SYMBOL:
                if(currentKeys == multiTapKeys[0] || currentKeys == multiTapKeys[1])
                    keyIndex = 0;
                currentKeys = upperCase ? symbolKeys[0] : symbolKeys[1];
                break;

            default:
                if(currentKeys == symbolKeys[0] || currentKeys == symbolKeys[1])
                    keyIndex = 0;
                currentKeys = upperCase ? multiTapKeys[0] : multiTapKeys[1];
                break;
        }
    }

    public boolean handleKeyPress(char keyCode) {
        updateKeyMode();
        if(inputMode == MODE_DIGIT)
            return insertChar(keyCode);
        // Key codes are compared as characters, since the KEY_NUM constants equal the character
        // codes of '0' to '9'.
        int keyNum = -1;
        for(int i = 0; i < keyCodes.length; i++)
            if(keyCodes[i] == keyCode) {
                keyNum = i;
                break;
            }

        int shiftFlag = 0;
        // In this mode the last character of each key string, the digit, is left out of the cycle.
        // Keys with one character do nothing: "ABC2" cycles A, B, C, while in MODE_TAP it cycles
        // A, B, C, 2.
        if(inputMode == MODE_SYMBOL_TAP) {
            shiftFlag = 1;
            if(currentKeys[keyNum].length() == 1)
                return false;
        }
        // The same key within the timeout replaces the pending character with the next one in its
        // string, wrapping back to the first.
        if(lastKey == keyCode && System.currentTimeMillis() - lastKeyTime < multiTapTimeout) {
            keyIndex++;
            if(keyIndex >= currentKeys[keyNum].length() - shiftFlag)
                keyIndex = 0;
            text.setCharAt(cursor, currentKeys[keyNum].charAt(keyIndex));
        } else {
            // A different key first commits a still-pending character by stepping past it, then
            // writes the key's first character, overwriting or appending while below maxLength.
            if(pending && cursor < text.length() && cursor < maxLength - 1)
                cursor++;
            keyIndex = 0;
            if(cursor < text.length())
                text.setCharAt(cursor, currentKeys[keyNum].charAt(keyIndex));
            else
            if(cursor < maxLength)
                text.append(currentKeys[keyNum].charAt(keyIndex));
        }
        lastKeyTime = System.currentTimeMillis();
        lastKey = keyCodes[keyNum];
        // The cursor stays on the new character; paint or the next different key advances it.
        pending = true;
        lastCursor = cursor;
        lastEditTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Returns true only when the field has just filled up. In digit mode it enforces the decimal
     * rules; in the other modes any character is accepted.
     */
    public boolean insertChar(char ch) {
        updateKeyMode();
        if(inputMode == MODE_DIGIT) {
            // A dot is refused at position 0, when a dot already exists elsewhere, or when more
            // than three characters follow the cursor. With "1234" and the cursor at 1, the dot
            // overwrites to give "1.34".
            if(decimal && ch == '.') {
                if(cursor == 0)
                    return false;
                int dot = text.toString().indexOf(".");
                if(dot > -1 && dot != cursor)
                    return false;
                if(cursor < text.length() - 3)
                    return false;
            } else {
                if(ch < '0' || ch > '9')
                    return false;
                if(decimal) {
                    int dot = text.toString().indexOf(".");
                    // At most two digits may follow the dot: with the dot at 1, positions 2 and 3
                    // are accepted and position 4 is refused.
                    if(dot > -1 && cursor > dot + 2)
                        return false;
                }
            }
        }
        lastCursor = cursor;
        lastEditTime = System.currentTimeMillis();
        if(cursor < text.length())
            text.setCharAt(cursor, ch);
        else
        if(cursor < maxLength)
            text.append(ch);
        // With maxLength 4, the fourth character moves cursor to 4, so it steps back to 3 and the
        // method reports the field as full.
        cursor++;
        if(cursor < maxLength)
            return false;
        else
            cursor--;
        return true;
    }

    /**
     * Removes the character before the cursor, like backspace.
     */
    public void deleteChar() {
        if(cursor > 0) {
            // Refused when it would leave a decimal text starting with the dot, as deleting the 5
            // from "5.25" would.
            if(decimal && cursor == 1 && text.length() > 1 && text.charAt(1) == '.')
                return;
            cursor--;
            text.deleteCharAt(cursor);
        }
    }

    private void drawChar(int x, int y, int charIndex, boolean digitMode) {
        // the character just typed stays readable until the timeout passes
        if(digitMode && charIndex == lastCursor && System.currentTimeMillis() - lastEditTime < multiTapTimeout)
            digitMode = false;
        // Anchor 3 is HCENTER|VCENTER, so x and y give the centre of the slot.
        if(digitMode)
            Layout.drawString(font, "*", x, y, 3);
        else
            Layout.drawGlyph(font, Layout.fontChars[font].indexOf(text.charAt(charIndex)), x, y, 3);
    }

    public void paint() {
        Layout.textInputDrawn = true;
        // Filled in lazily, so a caller can set maxLength after construction and still get one
        // slot per character.
        if(visibleCount < 0)
            visibleCount = maxLength;
        int x = 0;
        int y = 0;
        update();
        if(highlighted) {
            Layout.graphics.setColor(0xff0000);
            // Two overlapping red rectangles form a frame with clipped corners around the box.
            Layout.graphics.fillRect(x - 1, y - 2, width + 2, height + 4);
            Layout.graphics.fillRect(x - 2, y - 1, width + 4, height + 2);
        }
        Layout.graphics.setColor(0xffffff);
        Layout.graphics.fillRect(x, y, width, height);
        // Dark lines on the top and left and light lines on the bottom and right give the box a
        // sunken look.
        Layout.graphics.setColor(0x333333);
        Layout.graphics.drawLine(x, y - 1, (x + width) - 1, y - 1);
        Layout.graphics.drawLine(x - 1, y, x - 1, (y + height) - 1);
        Layout.graphics.setColor(0xcccccc);
        Layout.graphics.drawLine(x, y + height, (x + width) - 1, y + height);
        Layout.graphics.drawLine(x + width, y, x + width, (y + height) - 1);
        int cx = Layout.graphics.getClipX();
        int cy = Layout.graphics.getClipY();
        int ch = Layout.graphics.getClipHeight();
        int cw = Layout.graphics.getClipWidth();
        // The clip is saved and narrowed so glyphs never spill outside the box, then restored
        // before the cursor bar is drawn.
        Layout.graphics.setClip(x, y, width, height);
        int w = Layout.fontImages[font].getWidth() / Layout.fontChars[font].length();
        int startAt = 0;
        int i = 0;
        int j;
        for(j = firstVisibleIndex(); i < visibleCount && j < text.length(); j++) {
            // Slot i is centered at width*(i+1)/(visibleCount+1); with width 61 and 4 slots, the
            // centers are 12, 24, 36 and 48.
            drawChar(width * (i + 1) / (visibleCount + 1), y + (height >> 1), j, masked);
            i++;
        }

        Layout.graphics.setClip(cx, cy, cw, ch);
        if(active) {
            // blinkTick cycles from 0 to 10, so the bar shows on 7 of every 11 paints.
            if(blinkTick > 3) {
                Layout.graphics.setColor(0);
                if(visibleCount > text.length()) {
                    startAt = cursor;
                } else {
                    // This maps the cursor to its slot using the same scroll as firstVisibleIndex.
                    // With 6 characters, 4 slots and the cursor at the end, it gives 4-6+6-1, slot
                    // 3.
                    startAt = (visibleCount - text.length()) + cursor;
                    if(cursor == text.length())
                        startAt--;
                }
                if(startAt < 0)
                    startAt = 0;
                Layout.graphics.fillRect(width * (startAt + 1) / (visibleCount + 1) - (w >> 1), (y + height) - 3, w, 2);
            }
            blinkTick++;
            if(blinkTick > 10)
                blinkTick = 0;
        }
        // Multi-tap commits here once the timeout has passed without a repeat, moving the cursor
        // to the next position.
        if(inputMode != MODE_DIGIT && pending && System.currentTimeMillis() - lastKeyTime > multiTapTimeout) {
            pending = false;
            if(cursor < text.length() && cursor < maxLength - 1)
                cursor++;
        }
    }

    /**
     * If more characters follow the cursor than fit, the view starts at the cursor. Otherwise it
     * shows the tail, one further on when the cursor is at the end so that it gets an empty slot:
     * with length 6, 4 slots and the cursor at 6, the view starts at 3.
     */
    public int firstVisibleIndex() {
        int first;
        if(text.length() - cursor > visibleCount) {
            first = cursor;
        } else {
            first = text.length() - visibleCount;
            if(cursor == text.length())
                first++;
        }
        if(first < 0)
            first = 0;
        return first;
    }

    /**
     * Maps a tap position to a character. In digit mode the full width is split into maxLength
     * cells, so x 30 with width 61 and maxLength 4 gives 1. Otherwise it maps to visible slots
     * from the first visible index. A result past the end of the text is ignored.
     */
    public void setCursorAtX(int x) {
        updateKeyMode();
        int newCursor;
        if(inputMode == MODE_DIGIT)
            newCursor = (x * maxLength) / width;
        else
            newCursor = (x * visibleCount) / width + firstVisibleIndex();
        if(newCursor <= text.length())
            cursor = newCursor;
    }
}
