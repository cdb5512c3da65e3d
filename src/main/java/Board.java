import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Board {
    public Graphics g2D; // Graphics view
    public Image imageBuffer;
    public Image image;

    /**
     * Create the sudoku grid, showing initial tile values
     */
    public final void buildBoard() {
        this.imageBuffer = Image.createImage(352, 416);
        this.g2D = this.imageBuffer.getGraphics();

        // Clear image buffer to black
        this.g2D.setColor(0x000000);
        this.g2D.fillRect(0, 0, 352, 416);

        // Exits once all three images are non-null; an image that fails to load throws. Each pass
        // drops the menu and intro images and collects garbage before loading.
        while (Game.backgroundImage == null || Game.cursorImage == null || Game.glyphSheet == null) {
            Game.menuImage = null;
            Game.introImage = null;
            System.gc();
            try {
                // Load images from the resolution's resource folder
                Game.backgroundImage =
                    Image.createImage("/" + Layout.resFolder
                        + "/fondo_juego_soft.png");
                Game.cursorImage =
                    Image.createImage("/" + Layout.resFolder + "/cursor.png");
                Game.glyphSheet =
                    Image.createImage("/" + Layout.resFolder + "/iconos_soft.png");

            } catch (IOException e) {
                System.out.println("Encerrado");
                throw new RuntimeException(e.toString());
            }
            this.g2D.drawImage(Game.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        // The background now lives only in the buffer, so the source image is released.
        Game.backgroundImage = null;
        System.gc();

        // Draw the filled cells
        for (byte i = 0; i < 9; i++) {
            for (byte j = 0; j < 9; j++) {
                // 0 marks an empty cell. Stored values are the value index plus one, hence the -
                // 1.
                if (Game.board[i][j] != 0) {
                    // Row i maps to y and column j to x: cell (2, 3) is at x 77 + 84 = 161, y 51 +
                    // 56 = 107.
                    int positionY_tile = Layout.boardY + i * Layout.cellSize;
                    int positionX_tile = Layout.boardX + j * Layout.cellSize;

                    // Paint using sprite sheet
                    SpriteText.drawSpriteText(this.g2D, positionX_tile,
                        positionY_tile, Graphics.RIGHT,
                        Game.glyphSheet,
                        Game.valueNames[Game.board[i][j] - 1],
                        Layout.glyphRanges, Game.glyphRows,
                        8);
                }
            }
        }
        this.image = this.imageBuffer;
    }

    /**
     * Sets a value in the selected cell and draws it
     * 
     * @param calcPosition
     * @param positionX_tile
     * @param positionY_tile
     */
    public final void placeValue(boolean countFill, byte state[], int calcPosition, int positionX_tile,
            int positionY_tile, byte b) {
        // Only cells whose state entry is 0 can change. countFill decides whether this fill is counted.
        if (state[calcPosition] == 0) {
            if (countFill) {
                Game.filledCount++;
            }

            // Cells store the value index plus one
            Game.board[Game.selectedRow][Game.selectedCol] = b;
            // b = 4 stores 5 and draws valueNames[4].
            Game.board[Game.selectedRow][Game.selectedCol]++;
            // A new Graphics from the buffer starts with a clip covering the whole image, not the
            // one drawSlide leaves set.
            this.g2D = this.imageBuffer.getGraphics();

            SpriteText.drawSpriteText(this.g2D, positionX_tile, positionY_tile,
                    Graphics.RIGHT, Game.glyphSheet,
                    Game.valueNames[b], Layout.glyphRanges, Game.glyphRows,
                    8);
            this.image = this.imageBuffer;
        }
    }

    /**
     * Clears the selected cell
     * 
     * @param state
     * @param calcPosition
     * @param positionX_tile
     * @param positionY_tile
     */
    public final void eraseCell(byte state[], int calcPosition, int positionX_tile, int positionY_tile) {
        if (state[calcPosition] == 0) {
            this.g2D = this.imageBuffer.getGraphics();

            if (Game.board[Game.selectedRow][Game.selectedCol] != 0) {
                Game.filledCount--;
            }
            Game.board[Game.selectedRow][Game.selectedCol] = 0;
            SpriteText.drawSpriteText(this.g2D, positionX_tile,
                    positionY_tile, Graphics.RIGHT, Game.cursorImage,
                    "d", Layout.glyphRanges, Game.glyphRows,
                    8);
            this.image = this.imageBuffer;
        }
    }

    /**
     * Draws the board grid.
     * 
     * @param g
     */
    public final void paint(Graphics g) {
        g.drawImage(this.image, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Transition between screens.
     * 
     * @param num2Slide
     * @param numCols
     */
    public final void drawSlide(int num2Slide, int numCols) {
        this.g2D = this.imageBuffer.getGraphics();

        // Draw the new image on the auxiliary image
        Image tempImage = Image.createImage(Layout.tileSize * numCols, Layout.tileSize * numCols);
        Graphics tempG = tempImage.getGraphics();
        // image is the same object as imageBuffer, so the old frame is copied out before the
        // background overwrites it. It is then pasted back, shifted by num2Slide.
        tempG.drawImage(image,
                -num2Slide,
                -Layout.offsetY,
                Graphics.TOP | Graphics.LEFT);

        // Draw the viewport with the new image
        this.g2D.setClip(Layout.clipX, Layout.clipY,
                Layout.tileSize * numCols,
                Layout.tileSize * numCols);
        this.g2D.drawImage(Game.slideBackground,
                Layout.offsetX, Layout.offsetY, Graphics.HCENTER |
                        Graphics.TOP);

        // Draw the temporary image with the new state
        this.g2D.setClip(0, 0, 352, 416);
        this.g2D.drawImage(tempImage, num2Slide, Layout.offsetY, Graphics.TOP
                | Graphics.LEFT);

        this.image = this.imageBuffer;
    }

    public final void resetGraphics() {
        this.g2D = this.imageBuffer.getGraphics();
        this.image = this.imageBuffer;
    }
}
