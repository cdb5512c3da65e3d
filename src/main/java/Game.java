/*
 * Runs a Sudoku game on a MIDP canvas. newPuzzle loads one digit string into the shared static
 * board and the per-cell given marks, and Board builds its picture from them. keyPressed moves the
 * selection and places or erases values through Board. Once all 81 cells are filled and solved()
 * passes, it saves the elapsed time, plays a slide and loads the next puzzle in turn. Pound shows
 * the stored times in a list whose commands come back to commandAction.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * The game's canvas: holds the puzzle that Board draws, and lists the high scores.
 */
public final class Game extends Canvas implements CommandListener {
    public static Image backgroundImage, cursorImage, glyphSheet, menuImage, introImage, slideBackground;
    // 0 marks an empty cell, else the value index plus one
    public static byte board[][] = new byte[9][9];
    public static String valueNames[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
    // Characters of the glyph sheet by row, each at its column of Layout.glyphRanges
    public static char glyphRows[][] = { "123456789".toCharArray(), { 'd' } };
    /**
     * Count of non-empty cells, and the selected cell, each index kept in 0 to 8 by the arrow
     * keys.
     */
    public static int filledCount, selectedRow, selectedCol;

    // Puzzles as 81 digits, row by row; 0 marks an empty cell
    static final String puzzles[] = {
            "230700400400006070008040030800500043000007900000400820060010390085004060300600105",
            "009002006705009004042060301000030008030001207900200060120000630050000080003108005" };
    /**
     * Index into puzzles, advanced cyclically after each solve: with two puzzles, 1 goes back to
     * 0.
     */
    int puzzle;
    // Non-zero for a given cell
    byte state[] = new byte[81];
    long startTime;
    final Board boardView = new Board();
    final RecordManager records = new RecordManager("scores");
    final Display display;
    final Command back = new Command("Back", Command.BACK, 1);
    final Command delete = new Command("Delete", Command.SCREEN, 1);

    public Game(Display display) {
        this.display = display;
        setFullScreenMode(true);
        try {
            slideBackground = Image.createImage("/" + Layout.resFolder + "/fondo_slide.png");
        } catch (IOException e) {
            // The message carries e.toString(), so the IOException's class name survives the
            // rethrow.
            throw new RuntimeException(e.toString());
        }
        newPuzzle();
    }

    final void newPuzzle() {
        filledCount = 0;
        for (int i = 0; i < 81; i++) {
            // Subtracting '0' turns each digit character into its value, so '7' gives 7 and '0' an
            // empty cell, kept in both the given marks and the board.
            state[i] = (byte) (puzzles[puzzle].charAt(i) - '0');
            board[i / 9][i % 9] = state[i];
            if (state[i] != 0) {
                filledCount++;
            }
        }
        // Runs after board is filled, so the drawn board matches the new puzzle, and the timer
        // restarts only once it is built.
        boardView.buildBoard();
        startTime = System.currentTimeMillis();
    }

    // True when every row, column and 3x3 box holds 1-9 once
    static boolean solved() {
        for (int i = 0; i < 9; i++) {
            // Each mask sets bit v for every value v seen, so 1 through 9 give 0x3fe and an empty
            // cell adds bit 0.
            int row = 0, col = 0, box = 0;
            for (int j = 0; j < 9; j++) {
                row |= 1 << board[i][j];
                col |= 1 << board[j][i];
                // Box i spans rows i/3*3 to +2 and columns i%3*3 to +2, so for i = 4, j walks rows
                // 3 to 5 and columns 3 to 5.
                box |= 1 << board[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3];
            }
            if ((row & col & box) != 0x3fe) {
                return false;
            }
        }
        return true;
    }

    protected void keyPressed(int keyCode) {
        int positionX = Layout.boardX + selectedCol * Layout.cellSize;
        int positionY = Layout.boardY + selectedRow * Layout.cellSize;
        int position = selectedRow * 9 + selectedCol;
        // Digits first: phones map 2, 4, 6 and 8 to directions too
        if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9) {
            // The key codes for 1 to 9 are consecutive, so KEY_NUM5 gives value index 4; the first
            // argument tells whether the cell was empty before this key.
            boardView.placeValue(board[selectedRow][selectedCol] == 0, state, position, positionX,
                    positionY, (byte) (keyCode - KEY_NUM1));
            if (filledCount == 81 && solved()) {
                long seconds = (System.currentTimeMillis() - startTime) / 1000;
                // Formats minutes and zero-padded seconds, so 125 seconds gives "2:05".
                records.saveRecord(seconds / 60 + (seconds % 60 < 10 ? ":0" : ":") + seconds % 60);
                for (int n = Layout.clipX; n <= Layout.clipX + Layout.tileSize * 3; n += Layout.cellSize) {
                    boardView.drawSlide(n, 3);
                    repaint();
                    // serviceRepaints makes each slide step paint before the sleep, rather than
                    // merging into one repaint.
                    serviceRepaints();
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                    }
                }
                boardView.resetGraphics();
                puzzle = (puzzle + 1) % puzzles.length;
                newPuzzle();
            }
        } else if (keyCode == KEY_NUM0) {
            boardView.eraseCell(state, position, positionX, positionY);
        } else if (keyCode == KEY_POUND) {
            String scores[] = records.loadRecords();
            List list = new List("High scores", List.IMPLICIT);
            // Loops to records.recordCount, read after loadRecords.
            for (int i = 0; i < records.recordCount; i++) {
                list.append(scores[i], null);
            }
            list.addCommand(back);
            list.addCommand(delete);
            // Makes Back and Delete on the list come to commandAction.
            list.setCommandListener(this);
            display.setCurrent(list);
        } else {
            switch (getGameAction(keyCode)) {
            case UP:
                selectedRow = Math.max(selectedRow - 1, 0);
                break;
            case DOWN:
                selectedRow = Math.min(selectedRow + 1, 8);
                break;
            case LEFT:
                selectedCol = Math.max(selectedCol - 1, 0);
                break;
            case RIGHT:
                selectedCol = Math.min(selectedCol + 1, 8);
                break;
            }
        }
        repaint();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == delete) {
            records.deleteStore();
            ((List) d).deleteAll();
        } else if (c == back) {
            display.setCurrent(this);
        }
    }

    protected void paint(Graphics g) {
        boardView.paint(g);
        // Mark the selected cell, whose glyph ends at the cell's position
        g.setColor(0xff0000);
        g.drawRect(Layout.boardX + selectedCol * Layout.cellSize - 26,
                Layout.boardY + selectedRow * Layout.cellSize, Layout.cellSize - 1, Layout.cellSize - 1);
    }
}
