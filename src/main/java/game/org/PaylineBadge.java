package game.org;

import app.ui.ButtonItem;
import app.ui.Layout;
import app.ui.Palette;
import app.ui.Widget;

/**
 * Widget representing one payline selector (1-15) with a preview of the
 * payline on a 5x3 grid.
 */
public class PaylineBadge extends Widget {

    /** Colours of the 15 paylines */
    public static final int[] lineColors = new int[] {
        0xFFFF00, 0x009900, 0x00CC00, 0x00CCFF,
        0xCC00CC, 0x0066FF, 0xFF33FF, 0xFF9900,
        0xFF3300, 0xFFFFFF, 0x990066, 0xFF99FF,
        0x00FF99, 0xFFFF66, 0xCC0000
    };

    /**
     * Holds each grid cell index as row*5 + column.
     */
    public static final int[] gridCells = new int[] {
        0xA,  0xB,  0xC,  0xD,  0xE,
        0x5,  0x6,  0x7,  0x8,  0x9,
        0x0,  0x1,  0x2,  0x3,  0x4
    };

    /**
     * One pattern per payline, giving the cell chosen in each of the five reel columns. A cell's
     * row is cell / 5.
     */
    public static final int[][] cellPatterns = new int[][] {
        { 5, 6, 7, 8, 9 },
        { 0, 1, 2, 3, 4 },
        { 10, 11, 12, 13, 14 },
        { 0, 6, 12, 8, 4 },
        { 10, 6, 2, 8, 14 },
        { 5, 1, 2, 3, 9 },
        { 5, 11, 12, 13, 9 },
        { 0, 1, 7, 13, 14 },
        { 10, 11, 7, 3, 4 },
        { 5, 11, 7, 3, 9 },
        { 5, 1, 7, 13, 9 },
        { 0, 6, 7, 8, 4 },
        { 10, 6, 7, 8, 14 },
        { 0, 6, 2, 8, 4 },
        { 10, 6, 12, 8, 14 }
    };

    /** Payline number */
    public int value;
    /** Border colour of the selected payline preview */
    public static final int highlightColor = 0xFFCC00;
    /** Colour of the payline grid background */
    public static final int gridColor = 0x594526;
    /** Colour of the payline grid lines */
    public static final int lineColor = 0x6A5B3E;
    /** Font index used when selected */
    public static int highlightFont;
    /** Font index used when NOT selected */
    public static int normalFont;
    /** True = this button is the currently-selected payline */
    public boolean selected;

    public PaylineBadge(int value) {
        this.value = value;
        // The font indices are static, so every construction resets them for all badges.
        highlightFont = 5;
        normalFont = 0;
        selected = false;
        width = 46;
        // value must be between 1 and 15. It indexes lineColors and cellPatterns as value-1.
        height = ButtonItem.itemHeight + 3;
    }

    public void paint() {
        if (focused) {
            Layout.graphics.setColor(Palette.backgroundColor);
            Layout.graphics.fillRect(0, 0, width, height);
        }
        // Draw the payline number at left, the payline grid at 18–38 x-range
        if (selected) {
            Layout.drawString(highlightFont, value + "", 8, (height >> 1) + 1, 3);
            // highlighted border around this button's payline preview
            Layout.graphics.setColor(highlightColor);
            // Draws a frame one pixel outside the 20x12 grid, which sits at x 18-38 and y 2-14.
            Layout.graphics.drawRect(17, 1, 22, 14);
        } else {
            Layout.drawString(normalFont, value + "", 8, (height >> 1) + 1, 3);
        }
        // Background of payline grid
        Layout.graphics.setColor(gridColor);
        Layout.graphics.fillRect(18, 2, 20, 12);
        // Grid lines
        Layout.graphics.setColor(lineColor);
        // 4 horizontal lines
        for (int row = 0; row < 4; row++) {
            Layout.graphics.drawLine(18, 2 + row * 4, 38, 2 + row * 4);
        }
        // 6 vertical lines
        for (int col = 0; col < 6; col++) {
            Layout.graphics.drawLine(18 + col * 4, 2, 18 + col * 4, 14);
        }
        // Payline pattern cells
        Layout.graphics.setColor(lineColors[value - 1]);
        int cellWidth = 3;
        int cellHeight = 3;
        for (int i = 0; i < 5; i++) {
            int x = 18 + i * 4 + 1;
            // The column comes from i and the row from the cell index. For example, cell 12 is in
            // row 2, so y = 2 + 8 + 1 = 11.
            int y = 2 + (cellPatterns[value - 1][i] / 5) * 4 + 1;
            Layout.graphics.fillRect(x, y, cellWidth, cellHeight);
        }
        // Icon to the right of the badge
        if (focused) {
            // Anchor 10 is RIGHT | VCENTER, so the icon's right edge sits at width + 2.
            Layout.graphics.drawImage(ButtonItem.iconImage, width + 2, height >> 1, 10);
        }
    }
}
