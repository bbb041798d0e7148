package game.org;

import app.ui.Palette;
import app.ui.Layout;
import app.ui.Widget;

/**
 * Scanline background helper extending Widget.
 */
public class ScanlineBackground extends Widget {

    /** Number of lines, drawn on every second row */
    private int lineCount;

    public ScanlineBackground(int lineCount) {
        this.lineCount = lineCount;
        width = 122;
        // Lines fall on even rows, so n lines need 2n-1 rows. For example, 5 lines give rows 0-8.
        height = lineCount * 2 - 1;
    }

    public void paint() {
        Layout.graphics.setColor(Palette.backgroundColor);
        for (int i = 0; i < lineCount; i++) {
            Layout.graphics.drawLine(0, i * 2, width, i * 2);
        }
    }
}
