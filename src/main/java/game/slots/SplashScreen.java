/*
 * Plays the startup splash as a timed state machine driven by paint. Each call draws the current
 * state and advances it when isStateElapsed reports that state's duration has passed. Logo, text
 * and caption strips play first; then two stones close, a sprite crosses them, and finishSplash
 * frees images, builds the game screens and enters STATE_DONE. There the stones open over the slot
 * screen before the menus screen takes over. All counters are shared static fields, and loadImages
 * needs buffer to exist first.
 */
package game.slots;

import app.ui.BaseScreen;
import app.ui.GameCanvas;
import app.ui.Layout;
import game.GameResources;
import game.org.AppState;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends BaseScreen {

    // IMAGES
    public static final int IMG_BG = 0;
    /**
     * IMG_S through IMG_TM must stay consecutive, because the logo letters are drawn as IMG_S + i
     * for i below six.
     */
    public static final int IMG_SPIN3LOGO_ALL = 1;
    public static final int IMG_S = 2;
    public static final int IMG_P = 3;
    public static final int IMG_I = 4;
    public static final int IMG_N = 5;
    public static final int IMG_3 = 6;
    public static final int IMG_TM = 7;
    public static final int IMG_POWERED_BY = 8;
    public static final int IMG_BRINGS_YOU = 9;
    public static final int IMG_SPIN3_50 = 10;
    public static final int IMG_SPIN3LOGO_FADEOUT = 11;
    public static final int IMG_BABA = 12;
    public static final int IMG_SHOT = 13;
    public static final int IMG_STONE1 = 14;
    public static final int IMG_STONE2 = 15;
    /**
     * Entry order must match the IMG_ indices, since loadImages stores each name's image at its
     * array position.
     */
    public static final String[] IMAGE_NAMES = {
        "bg",
        "spin3logo_all",
        "s",
        "p",
        "i",
        "n",
        "3",
        "tm",
        "poweredbymg",
        "bringsyou",
        "spin3-50",
        "spin3logo_fadeout",
        "baba",
        "shot",
        "stone1",
        "stone2"
    };
    public static Image[] images = null;

    /**
     * Each STATE_ value also indexes STATE_DURATIONS, so both must keep the same order and length.
     */
    public static final int STATE_BOOT = 0;
    public static final int STATE_FADE_IN = 1;
    public static final int STATE_LOGO_SLIDE = 2;
    public static final int STATE_TEXT_ONE = 3;
    public static final int STATE_HOLD = 4;
    public static final int STATE_TEXT_TWO = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_SLIDE_OUT = 7;
    public static final int STATE_WAIT = 8;
    public static final int STATE_SPIN = 9;
    public static final int STATE_REVEAL = 10;
    public static final int STATE_DONE = 11;
    // Timings in ms, one per state
    public static final int[] STATE_DURATIONS = {
        1000, // STATE_BOOT
        75, // FADE_IN
        75, // LOGO_SLIDE
        100, // TEXT_ONE
        2000, // STATE_HOLD
        100, // TEXT_TWO
         100, // STATE_PAUSE
         100, // SLIDE_OUT
        1000,
        5, // SPIN
        20, // REVEAL
        15
    };
    // FIELDS
    public static long lastTickTime = 0;
    public static int state = STATE_BOOT;
    public static StringBuffer buffer;
    /**
     * These counters change meaning per state: frame is a strip index while fading in, a stone
     * step while spinning and the sprite's x position in the reveal.
     */
    public static int frame = 0;
    public static int spinFrame = 0;
    public static int textIndex = 0;
    public static int[] offsetsA = null;
    public static int[] offsetsB = null;
    /**
     * First index of the quadratic stone offsets and the step STATE_DONE starts from, so the
     * opening begins at offset zero.
     */
    public static int startFrame = 4;

    // CONSTRUCTORS
    public SplashScreen() {
        state = STATE_BOOT;
        buffer = new StringBuffer();
        loadImages();
        lastTickTime = 0;
    }

    // METHODS
    public void paint() {
        Layout.dirty = true;

        switch (state) {
            case STATE_BOOT:
                // Only the background shows for the boot duration; without the combined logo the
                // intro is skipped through finishSplash.
                if (isStateElapsed()) {
                    if (images[IMG_SPIN3LOGO_ALL] != null) {
                        state = STATE_FADE_IN;
                    } else {
                        state = -1; // without the logo the intro is skipped
                        finishSplash();
                        AppState.switchScreen(AppState.SCREEN_MENUS);
                    }
                } else {
                    Layout.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case STATE_FADE_IN:
                if (isStateElapsed()) {
                    // Strip 24 has seven frames (0 to 6); stepping past 6 is undone, so the last
                    // frame stays drawn.
                    frame++;
                    if (frame > 6) {
                        frame--;
                        state = STATE_LOGO_SLIDE;
                    }
                }
                Layout.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                Layout.drawGlyph(24, frame, 3, 62, Graphics.TOP | Graphics.LEFT);
                break;
            case STATE_LOGO_SLIDE:
                if (isStateElapsed()) {
                    spinFrame++;
                    if (spinFrame > 12) {
                        spinFrame--;
                        state = STATE_TEXT_ONE;
                    }
                }

                Layout.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);

                Layout.drawGlyph(24, frame, 3, 62, Graphics.TOP | Graphics.LEFT);

                // Each logo letter takes two spinFrame steps, and the newest letter sits one pixel
                // left on even steps. For example, spinFrame 4 draws P at 45 + width(S) - 1, and
                // spinFrame 5 draws it at 45 + width(S).
                int logocursor = 45;
                for (int i = 0; i < (spinFrame >> 1); i++) {
                    if (i == ((spinFrame >> 1) - 1) && spinFrame % 2 == 0) {
                        logocursor--;
                    }

                    Layout.graphics.drawImage(images[IMG_S + i], logocursor, 72, Graphics.TOP | Graphics.LEFT);
                    logocursor += images[IMG_S + i].getWidth();
                }
                break;
            case STATE_TEXT_ONE:
                if (isStateElapsed()) {
                    // textIndex runs through strip 25's four frames and stays on the last one for
                    // the hold.
                    textIndex++;
                    if (textIndex >= Layout.fontChars[25].length()) {
                        textIndex--;
                        state = STATE_HOLD;
                    }
                }

                Layout.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);

                Layout.drawGlyph(24, frame, 3, 62, Graphics.TOP | Graphics.LEFT);

                logocursor = 45;
                for (int i = 0; i < (spinFrame >> 1); i++) {
                    Layout.graphics.drawImage(images[IMG_S + i], logocursor, 72, Graphics.TOP | Graphics.LEFT);
                    logocursor += images[IMG_S + i].getWidth();
                }

                Layout.drawGlyph(25, textIndex, 10, 104, Graphics.TOP | Graphics.LEFT);
                break;
            case STATE_HOLD:
                Layout.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);

                Layout.drawGlyph(24, frame, 3, 62, Graphics.TOP | Graphics.LEFT);

                logocursor = 45;
                for (int i = 0; i < (spinFrame >> 1); i++) {
                    Layout.graphics.drawImage(images[IMG_S + i], logocursor, 72, Graphics.TOP | Graphics.LEFT);
                    logocursor += images[IMG_S + i].getWidth();
                }

                Layout.drawGlyph(25, textIndex, 10, 104, Graphics.TOP | Graphics.LEFT);

                // After the hold, textIndex drops to 2 and the other counters reset to 0 for the
                // three-frame fade-out strips.
                if (isStateElapsed()) {
                    state = STATE_TEXT_TWO;
                    textIndex--;
                    frame = 0;
                    spinFrame = 0;
                }
                break;
            case STATE_TEXT_TWO:
                Layout.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);

                Layout.drawGlyph(28, frame, 3, 62, Graphics.TOP | Graphics.LEFT);
                Layout.drawGlyph(27, spinFrame, 45, 72, Graphics.TOP | Graphics.LEFT);
                Layout.drawGlyph(25, textIndex, 10, 104, Graphics.TOP | Graphics.LEFT);

                // Fade-out strips step forward while the text runs backward. Starting from
                // textIndex 2, that gives three drawn steps (frames 0, 1 and 2) before textIndex
                // reaches -1.
                if (isStateElapsed()) {
                    frame++;
                    spinFrame++;
                    textIndex--;
                    if (textIndex < 0) {
                        state = STATE_PAUSE;
                    }
                }
                break;
            case STATE_PAUSE:
                Layout.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                if (isStateElapsed()) {
                    frame = 0;
                    state = STATE_SLIDE_OUT;
                }
                break;
            case STATE_SLIDE_OUT:
                Layout.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);

                Layout.drawGlyph(26, frame, Layout.width >> 1, Layout.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                if (isStateElapsed()) {
                    frame++;
                    // Once strip 26's four frames have shown, the last caption frame is held.
                    if (frame >= Layout.fontChars[26].length()) {
                        frame--;
                        state = STATE_WAIT;
                    }
                }
                break;
            case STATE_WAIT:
                if (isStateElapsed()) {
                    state = STATE_SPIN;
                    frame = 0;
                }
                break;
            case STATE_SPIN:
                // Stones close by reading offsets backwards: frame 0 reads index 12, a lower-stone
                // offset of 64, which falls to 0 at frame 8. Indices 3 to 0 then add a one-pixel
                // bounce. After 13 steps the sprite starts at the screen width, and the break
                // skips drawing for that call.
                if (isStateElapsed()) {
                    frame++;
                    if (frame >= offsetsA.length) {
                        state = STATE_REVEAL;
                        frame = Layout.width;
                        spinFrame = 0;
                        break;
                    }
                }
                Layout.graphics.drawImage(images[IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);

                Layout.drawGlyph(26, Layout.fontChars[26].length() - 1, Layout.width >> 1, Layout.height >> 1, Graphics.HCENTER | Graphics.VCENTER);

                // The upper stone is pulled up and the lower one pushed down by their offsets, so
                // they meet at zero.
                Layout.graphics.drawImage(images[IMG_STONE1], 0, 0 - offsetsA[offsetsA.length - 1 - frame], Graphics.TOP | Graphics.LEFT);
                Layout.graphics.drawImage(images[IMG_STONE2], 0, Layout.height - images[IMG_STONE2].getHeight() + offsetsB[offsetsB.length - 1 - frame], Graphics.TOP | Graphics.LEFT);

                break;
            case STATE_REVEAL:
                Layout.graphics.drawImage(images[IMG_STONE1], 0, 0, Graphics.TOP | Graphics.LEFT);
                Layout.graphics.drawImage(images[IMG_STONE2], 0, Layout.height - images[IMG_STONE2].getHeight(), Graphics.TOP | Graphics.LEFT);
                if (images[IMG_BABA] == null) {
                    finishSplash();
                    break;
                }
                // Every 20 ms step moves the sprite 10 pixels left and sinks it a pixel per four
                // steps. The reveal ends once its right edge leaves the screen.
                if (isStateElapsed()) {
                    frame -= 10;
                    spinFrame++;
                    if (frame < (-images[IMG_BABA].getWidth())) {
                        finishSplash();
                        break;
                    }
                }
                Layout.graphics.drawImage(images[IMG_BABA], frame, Layout.height - images[IMG_BABA].getHeight() + (spinFrame >> 2), Graphics.TOP | Graphics.LEFT);

                // The shot image appears at two x offsets while spinFrame is 10, 11, 16 or 17.
                if ((spinFrame >> 1) == 5 || (spinFrame >> 1) == 8) {
                    Layout.graphics.drawImage(images[IMG_SHOT], frame + 73, Layout.height - 1 + (spinFrame >> 2) - 109, Graphics.TOP | Graphics.LEFT);
                    Layout.graphics.drawImage(images[IMG_SHOT], frame + 92, Layout.height - 1 + (spinFrame >> 2) - 109, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case STATE_DONE:
                // The slot screen paints underneath, then the shared Graphics is translated back
                // to the origin so the stones draw in screen coordinates.
                SlotGame.instance.paint();
                Layout.graphics.translate(-Layout.graphics.getTranslateX(), -Layout.graphics.getTranslateY());
                // Stones open with offsets read forward: frame 4 is offset 0 and frame 12 is 64.
                // At 13 the menus screen takes over and the splash slot is cleared.
                if (isStateElapsed()) {
                    frame++;
                    if (frame >= offsetsA.length) {
                        AppState.switchScreen(AppState.SCREEN_MENUS);
                        GameCanvas.screens[AppState.SCREEN_SPLASH] = null;
                        break;
                    }
                }
                Layout.graphics.drawImage(images[IMG_STONE1], 0, 0 - offsetsA[frame], Graphics.TOP | Graphics.LEFT);
                Layout.graphics.drawImage(images[IMG_STONE2], 0, Layout.height - images[IMG_STONE2].getHeight() + offsetsB[frame], Graphics.TOP | Graphics.LEFT);
                break;
        }
    }

    /**
     * Frees every image below IMG_STONE1 and every font strip from slot 24 up, keeping the stones
     * that STATE_DONE still draws.
     */
    private void finishSplash() {
        for (int i = 0; i < IMG_STONE1; i++) {
            images[i] = null;
        }
        for (int i = 24; i < Layout.fontImages.length; i++) {
            Layout.fontImages[i] = null;
        }
        state = STATE_DONE;
        frame = startFrame;
        System.gc();
        initMenu();
    }

    /**
     * Works as a two-phase timer: an unarmed call records the time and returns false. A later call
     * returns true once the state's duration is exceeded and disarms the timer, so each step lasts
     * at least its duration plus one paint.
     */
    private boolean isStateElapsed() {
        if (lastTickTime > 0) {
            if (System.currentTimeMillis() > lastTickTime + STATE_DURATIONS[state]) {
                lastTickTime = 0;
                return true;
            }
        } else {
            lastTickTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Loads shared backgrounds and sprites, then puts a MenuScreen in the SCREEN_GAME slot and a
     * SlotGame in the SCREEN_MENUS slot.
     */
    private void initMenu() {
        GameResources.loadBackgrounds();
        GameResources.loadSprites();
        GameCanvas.screens[AppState.SCREEN_GAME] = new MenuScreen();
        GameCanvas.screens[AppState.SCREEN_MENUS] = new SlotGame();
        SlotGame.rowsLocked = false;   
    }

    public void execute() {
        AppState.setFrameDelay(1);
    }

    public static final void loadImages() {
        images = new Image[IMAGE_NAMES.length];
        for (int i = 0; i < IMAGE_NAMES.length; i++) {
            // The shared buffer is cleared and refilled for each name, giving paths such as
            // /splash/bg.png.
            buffer.setLength(0);
            buffer.append("/splash/");
            buffer.append(IMAGE_NAMES[i]);
            buffer.append(".png");

            images[i] = AppState.loadImage(buffer.toString(), false);
        }

        // frame strips; the key length is the strip's frame count
        Layout.fontImages[24] = images[IMG_SPIN3LOGO_ALL];
        Layout.fontChars[24] = "1234567";

        Layout.fontImages[25] = images[IMG_POWERED_BY];
        Layout.fontChars[25] = "1234";

        Layout.fontImages[26] = images[IMG_BRINGS_YOU];
        Layout.fontChars[26] = "1234";

        Layout.fontImages[27] = images[IMG_SPIN3_50];
        Layout.fontChars[27] = "123";

        Layout.fontImages[28] = images[IMG_SPIN3LOGO_FADEOUT];
        Layout.fontChars[28] = "123";

        // Without the upper stone, no offsets are built and both arrays stay null.
        if (images[IMG_STONE1] == null) {
            return;
        }

        offsetsA = new int[13];
        offsetsB = new int[13];

        // Stone offsets
        for (int i = startFrame; i < offsetsA.length; i++) {
            // Indices 4 to 12 get squared distances from 0 to 64. Upper offsets are scaled by the
            // height ratio; for example, heights 100 and 80 give offsetsA[12] = 64 * 100 / 80 =
            // 80.
            offsetsB[i] = (i - startFrame) * (i - startFrame);
            offsetsA[i] = offsetsB[i] * images[IMG_STONE1].getHeight() / images[IMG_STONE2].getHeight();
        }

        // Indices 0 to 3 hold the 0, 0, 1, 0 bounce, which is used only while the stones close.
        offsetsA[0] = 0;
        offsetsA[1] = 0;
        offsetsA[2] = 1;
        offsetsA[3] = 0;

        offsetsB[0] = 0;
        offsetsB[1] = 0;
        offsetsB[2] = 1;
        offsetsB[3] = 0;
    }
}
