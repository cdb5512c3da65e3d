import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameTest {
    static final int BACKGROUND = 0xf0f0e0, GLYPH = 0x202040, WHITE = 0xffffff;

    static final String SOLUTION =
            "236758419419326578578149236827591643643287951951463827762815394185934762394672185";

    /** Starts the MIDlet as MicroEmulator does and returns the canvas it shows. */
    static Game start() throws InterruptedException {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" });
        return (Game) shown(Game.class);
    }

    /** Waits for the display to show a screen of the given class, and returns it. */
    static Displayable shown(Class type) throws InterruptedException {
        Displayable shown = null;
        for (int i = 0; i < 500 && !type.isInstance(shown); i++) {
            Thread.sleep(10);
            shown = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
        return shown;
    }

    static int pixel(Image image, int x, int y) {
        int rgb[] = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The colour at the middle of the glyph box of cell (row, col). */
    static int cellColour(Game game, int row, int col) {
        return pixel(game.boardView.imageBuffer, Layout.boardX + col * Layout.cellSize - 13,
                Layout.boardY + row * Layout.cellSize + 9);
    }

    @Test
    public void startShowsTheGivens() throws InterruptedException {
        Game game = start();
        assertEquals(31, Game.filledCount);
        assertEquals(GLYPH, cellColour(game, 0, 0)); // given 2
        assertEquals(BACKGROUND, cellColour(game, 0, 2)); // empty
        Layout.resFolder = "missing"; // an image that fails to load stops the build with its cause
        try {
            game.boardView.buildBoard();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().indexOf("IOException") >= 0);
        } finally {
            Layout.resFolder = "Res352";
        }
    }

    @Test
    public void arrowsSelectAndDigitsPlace() throws InterruptedException {
        Game game = start();
        for (int i = 0; i < 9; i++) { // stops at the top left corner
            game.keyPressed(game.getKeyCode(Canvas.UP));
            game.keyPressed(game.getKeyCode(Canvas.LEFT));
        }
        game.keyPressed(game.getKeyCode(Canvas.RIGHT));
        game.keyPressed(game.getKeyCode(Canvas.RIGHT));
        assertEquals(0, Game.selectedRow);
        assertEquals(2, Game.selectedCol);
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(5, Game.board[0][2]);
        assertEquals(GLYPH, cellColour(game, 0, 2));
        assertEquals(32, Game.filledCount);
        game.keyPressed(Canvas.KEY_NUM7); // a changed value is counted once
        assertEquals(7, Game.board[0][2]);
        assertEquals(32, Game.filledCount);
        game.keyPressed(game.getKeyCode(Canvas.LEFT));
        game.keyPressed(Canvas.KEY_NUM9); // the given 3 stays
        assertEquals(3, Game.board[0][1]);
        assertEquals(32, Game.filledCount);
    }

    @Test
    public void zeroErasesAnEditableCell() throws InterruptedException {
        Game game = start();
        Game.selectedRow = 0;
        Game.selectedCol = 2;
        game.keyPressed(Canvas.KEY_NUM5);
        game.keyPressed(Canvas.KEY_NUM0);
        assertEquals(0, Game.board[0][2]);
        assertEquals(BACKGROUND, cellColour(game, 0, 2));
        assertEquals(31, Game.filledCount);
        game.keyPressed(Canvas.KEY_NUM0); // an empty cell leaves the count
        assertEquals(31, Game.filledCount);
        Game.selectedCol = 1;
        game.keyPressed(Canvas.KEY_NUM0); // the given 3 stays
        assertEquals(3, Game.board[0][1]);
        assertEquals(GLYPH, cellColour(game, 0, 1));
        assertEquals(31, Game.filledCount);
    }

    static final int LAST_EMPTY = 79;

    /**
     * Keys the first puzzle's solution into its empty cells, the last one as lastKey. KEY_NUM0 to
     * KEY_NUM9 are the digits' character codes.
     */
    static void fill(Game game, int lastKey) {
        for (int i = 0; i <= LAST_EMPTY; i++) {
            if (Game.board[i / 9][i % 9] == 0) {
                Game.selectedRow = i / 9;
                Game.selectedCol = i % 9;
                game.keyPressed(i == LAST_EMPTY ? lastKey : SOLUTION.charAt(i));
            }
        }
    }

    @Test
    public void solvingSavesTheTimeAndBuildsTheNextPuzzle() throws InterruptedException {
        Game game = start();
        game.boardView.drawSlide(Layout.clipX, 3); // the slide's first step keeps the whole board
        assertEquals(GLYPH, cellColour(game, 1, 7)); // given 7, right of x 240
        fill(game, SOLUTION.charAt(LAST_EMPTY));
        String scores[] = game.records.loadRecords();
        assertEquals(1, game.records.recordCount);
        assertEquals("0:00", scores[0]);
        assertEquals(9, Game.board[0][2]); // the second puzzle's given
        assertEquals(31, Game.filledCount);
    }

    @Test
    public void aFullBoardThatBreaksTheRulesSavesNothing() throws InterruptedException {
        Game game = start();
        fill(game, Canvas.KEY_NUM1); // a second 1 in the last row
        assertEquals(81, Game.filledCount);
        game.records.loadRecords();
        assertEquals(0, game.records.recordCount);
        assertEquals(6, Game.board[0][2]); // still the first puzzle
    }

    @Test
    public void aLatinSquareIsNotSolved() {
        // Every row and column holds 1-9 once, but the 3x3 boxes do not
        for (int i = 0; i < 81; i++) {
            Game.board[i / 9][i % 9] = (byte) ((i / 9 + i % 9) % 9 + 1);
        }
        assertFalse(Game.solved());
    }

    @Test
    public void poundListsTheScoresDeleteEmptiesThemBackReturns() throws InterruptedException {
        Game game = start();
        game.records.saveRecord("4:07");
        game.records.saveRecord("2:30");
        game.keyPressed(Canvas.KEY_POUND);
        List list = (List) shown(List.class);
        assertEquals(2, list.size());
        String listed = list.getString(0) + list.getString(1); // in no set order
        assertTrue(listed.equals("4:072:30") || listed.equals("2:304:07"));
        game.commandAction(game.delete, list);
        assertEquals(0, list.size());
        game.records.loadRecords();
        assertEquals(0, game.records.recordCount);
        game.commandAction(game.back, list);
        assertSame(game, shown(Game.class));
    }

    @Test
    public void spriteTextAlignsAdvancesAndSkips() throws InterruptedException {
        start();
        Image image = Image.createImage(352, 416);
        Graphics g = image.getGraphics();
        // RIGHT: the lacking '?' adds no width, so the one glyph ends at x 100
        SpriteText.drawSpriteText(g, 100, 0, Graphics.RIGHT, Game.glyphSheet, "?1", Layout.glyphRanges,
                Game.glyphRows, 8);
        assertEquals(GLYPH, pixel(image, 99, 5));
        assertEquals(WHITE, pixel(image, 73, 5));
        assertEquals(WHITE, pixel(image, 100, 5));
        // HCENTER: 26 px centred on x 200
        SpriteText.drawSpriteText(g, 200, 0, Graphics.HCENTER, Game.glyphSheet, "1", Layout.glyphRanges,
                Game.glyphRows, 8);
        assertEquals(WHITE, pixel(image, 186, 5));
        assertEquals(GLYPH, pixel(image, 187, 5));
        assertEquals(WHITE, pixel(image, 213, 5));
        // A space advances 8 px after the glyph's 1 px gap; a line feed goes down the sheet's
        // height plus one and back to the start
        SpriteText.drawSpriteText(g, 0, 50, Graphics.LEFT, Game.glyphSheet, "1 2\n3", Layout.glyphRanges,
                Game.glyphRows, 8);
        assertEquals(WHITE, pixel(image, 34, 55));
        assertEquals(GLYPH, pixel(image, 35, 55));
        assertEquals(WHITE, pixel(image, 10, 70));
        assertEquals(GLYPH, pixel(image, 10, 50 + 37));
    }
}
