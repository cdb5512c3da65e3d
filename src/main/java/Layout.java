/**
 * Holds the screen layout as mutable static pixel values and the resource folder name, which the
 * drawing code reads directly. The board drawing, the sliding transition and the sprite-text
 * renderer combine these numbers to place images on a 352 by 416 buffer, and the glyph range table
 * gives each glyph column's start and end x on the sprite sheet, each span 26 pixels wide.
 */
public final class Layout {
    public static int panelLeft = 40;
    public static int panelTop = 38;
    public static int labelWidth = 22;
    public static int labelHeight = 45;
    public static int rightEdge = 315;

    // Resources folder
    public static String resFolder = "Res352";

    public static int pageRight = 310;
    public static int buttonWidth = 52;
    public static int pageBottom = 320;
    public static int buttonHeight = 52;
    public static int listRight = 315;
    public static int iconSize = 47;
    public static int listBottom = 310;
    public static int menuRight = 350;
    public static int menuBottom = 320;
    public static int dialogRight = 350;
    public static int dialogX2 = 315;
    public static int dialogEdge = 355;

    // Height of one glyph row in the sprite sheet
    public static int lineHeight = 18;

    public static int scoreX = 77;
    public static int scoreY = 51;
    public static int timerX = 301;
    public static int timerY2 = 275;

    // Board starts at ...
    public static int boardX = 77;
    public static int boardY = 51;

    public static int hintX = 84;
    public static int hintY = 330;
    public static int hintHeight = 84;
    public static int hintBottom = 292;
    public static int statusX = 385;
    public static int statusY = 382;
    public static int helpTop = 29;
    public static int helpX = 170;
    public static int helpRight = 320;
    public static int helpBottom = 388;
    public static int helpWidth = 60;
    public static int helpMidX = 170;
    public static int helpMidY = 310;
    public static int helpEdge = 383;
    public static int gridInset = 30;
    public static int gridMid = 145;
    public static int digitWidth = 18;
    public static int digitHeight = 14;
    public static int markWidth = 18;
    public static int markHeight = 60;
    public static int noteX = 170;
    public static int noteY = 95;
    public static int noteWidth = 60;
    public static int noteHeight = 110;
    public static int noteRight = 270;
    public static int noteBottom = 20;

    // Text Character Map
    public static int glyphRanges[][] = {
                                        { 0, 0x1a }, { 0x1a, 0x34 }, { 0x34, 0x4e }, { 0x4e, 0x68 },
                                        { 0x68, 0x82 }, { 0x82, 0x9c }, { 0x9c, 0xb6 }, { 0xb6, 0xd0 },
                                        { 0xd0, 0xea }
                                };

    /**
     * Board uses cellSize for both row and column spacing.
     */
    public static int cellSize = 28;
    public static int cellHeight = 28;
    /**
     * drawSlide copies the board image shifted up by offsetY and paints it back at offsetY, so the
     * strip starting at that height moves.
     */
    public static int offsetY = 51;
    public static int offsetX = 176;
    public static int clipY = 51;
    public static int clipX = 51;
    /**
     * drawSlide makes a square tileSize * numCols wide, clipped at (clipX, clipY); three columns
     * give 252 pixels.
     */
    public static int tileSize = 84;
    public static int tileHalf = 70;
    public static int tileGap = 20;
    public static int tileRowY = 96;
    public static int screenRight = 320;
    public static int buttonX = 250;
    public static int buttonY = 230;
    public static int pauseX = 110;
    public static int pauseY = 175;
    public static int menuX = 140; 
    public static int menuY = 230;
    public static int infoX = 246;
    public static int infoY = 214;
    public static int infoBottom = 230;
    public static int rankX = 326;
    public static int rankY = 90;
    public static int rankRight = 224;
    public static int rankBottom = 378;
    public static int barX = 75;
    public static int barRight = 378;
    public static int barY = 180;
    public static int barBottom = 349;
    public static int barEdge = 346;
    public static int borderWidth = 4;
}
