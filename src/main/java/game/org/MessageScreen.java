package game.org;

import app.ui.ButtonItem;
import app.ui.Layout;
import app.ui.Widget;

/**
 * Full-screen message overlay widget extending Widget.
 * Has an idle state (animation or icon) and a message text display.
 */
public class MessageScreen extends Widget {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ANIMATE = 1;
    public static final int STATE_MESSAGE = 2;

    /**
     * Widget state: 0 = idle (shows animation frame or icon),
     * 1 = idle without animation or icon,
     * 2 = shows the text message.
     */
    public int state;
    /** Text message displayed when state == 2 */
    public String message;
    /** Index of the image strip in Layout.fontImages */
    public static int imageIndex;
    /** Index of the animation image strip; -1 for none */
    public static int animationIndex = -1;
    /** Animation frame counter */
    public static int frameCounter = 0;
    /** Frame index mapping array (forward then backward) */
    public static int[] frameSequence;

    public MessageScreen() {
        message = "";
        state = 0;
        // The frame count of a strip is the length of its label. With 3 labels and a 60 px wide
        // strip, each frame is 20 px wide.
        imageIndex = 12;
        anchor = 3;
        height = Layout.fontImages[imageIndex].getHeight();
        width = Layout.fontImages[imageIndex].getWidth() / Layout.fontChars[imageIndex].length();
        // imageIndex, animationIndex and the sequence are static and shared by every instance. The
        // sequence is built once, so animationIndex must be set before the first construction.
        if (animationIndex > -1 && frameSequence == null) {
            // Builds a ping-pong sequence of 2(n-1) entries that needs at least two frames. With
            // n=4 it gives 0,1,2,3,2,1, so the first and last frames are not repeated.
            frameSequence = new int[(Layout.fontChars[animationIndex].length() - 1) * 2];
            for (int count = 0; count < Layout.fontChars[animationIndex].length(); count++) {
                frameSequence[count] = count;
            }
            for (int count = Layout.fontChars[animationIndex].length(); count < frameSequence.length; count++) {
                frameSequence[count] = frameSequence.length - count;
            }
        }
    }

    public void paint() {
        if (focused) {
            Layout.drawGlyph(imageIndex, 2, 0, 0, 3);
        }
        switch (state) {
            case STATE_IDLE:
            case STATE_ANIMATE:
                Layout.drawGlyph(imageIndex, 0, 0, 0, 3);
                // Animation or the icon only appears in the idle state while visible. State 1
                // draws the background frame alone.
                if (focused && state == 0) {
                    if (animationIndex > -1) {
                        // Wraps the counter to replay the sequence. Each paint advances it by one
                        // frame.
                        if (frameCounter >= frameSequence.length) {
                            frameCounter = 0;
                        }
                        Layout.drawGlyph(animationIndex, frameSequence[frameCounter], 0, 3, 3);
                        frameCounter++;
                    } else {
                        Layout.graphics.drawImage(ButtonItem.iconImage, 0, 3, 3);
                    }
                }
                break;
            case STATE_MESSAGE:
                Layout.drawGlyph(imageIndex, 1, 0, 0, 3);
                Layout.drawString(5, message, -1, 5, 3);
                break;
            default:
        }
    }
}
