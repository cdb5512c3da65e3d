import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from a sprite sheet in two passes: the first measures the string for alignment, the
 * second clips and draws each glyph.
 */
public final class SpriteText {
    /**
     * Draws text using a sprite sheet. Loops through the string in calculating the required width
     * for the given string and offset according to the required alignment. Then it draw the string
     * letter by letter without using Graphics.drawString().
     * 
     */
    public static void drawSpriteText(Graphics g, int x, int y, int anchor, Image sheet,
            String text, int table[][], char set[][], int spaceWidth) {
        // Counts glyph widths and space advances only, not the one-pixel gap the drawing pass adds
        // after each glyph.
        int temp_width = 0; // Temporary width variable, used for Alignment.
        int cliparray[] = new int[4]; // Previous clipping values.

        // Store the current clipping rectangle so that after drawing the
        // string, the appropriate clip is set.
        cliparray[0] = g.getClipX();
        cliparray[1] = g.getClipY();
        cliparray[2] = g.getClipWidth();
        cliparray[3] = g.getClipHeight();

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = -1;

            if (c == ' ') {
                temp_width += spaceWidth;
            } else if (c == '\n') {
            } else {
                // The first match across set rows wins, and only its column k is kept. table is
                // indexed by that column, so it needs an entry for the longest set row.
                for (int j = 0; j < set.length; j++) {
                    for (int k = 0; k < set[j].length; k++) {
                        if (set[j][k] == c) {
                            index = k;
                            break;
                        }
                    }
                    if (index != -1) {
                        break;
                    }
                }

                // Add the width of this character. Make sure we are
                // drawing it, though.
                if (index != -1) {
                    // Each table entry is {start, end} in sheet pixels: {0x1a, 0x34} gives 52 - 26
                    // = 26 px.
                    temp_width += table[index][1] - table[index][0];
                }

            }
        }

        int imageY = y;
        int imageX = x;

        // Check for horizontal alignment.
        if (anchor == Graphics.HCENTER) {
            // anchor is compared with ==, so HCENTER or RIGHT combined with a vertical flag gets
            // left alignment. A 50 px string at HCENTER starts 25 px left of x.
            imageX -= temp_width >> 1;
        } else if (anchor == Graphics.RIGHT) {
            imageX -= temp_width;
        }

        // Store the initial x-value so that after processing a line feed,
        // the text continues exactly under the previous.
        int initialX = imageX;

        // This is where the real drawing happens.
        // Basically, we loop through the input string and draw it
        // one character at a time. However, it should be noted that
        // we are doing two look-ups for each letter we want to print.
        //
        // First, we loop through the character set.
        //
        // After this, we offset the table look up on the image to
        // print.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = -1;

            if (c == ' ') {
                imageX += spaceWidth;
            } else {
                if (c == '\n') // If the character is LF.
                {
                    // A line feed advances by the whole sheet height plus one, not by lineHeight.
                    imageY += sheet.getHeight() + 1;
                    imageX = initialX; // Then reset X-value.
                } else {
                    int row = -1;
                    for (int j = 0; j < set.length; j++) {
                        for (int k = 0; k < set[j].length; k++) {
                            if (set[j][k] == c) {
                                index = k;
                                row = j;
                                break;
                            }
                        }

                        if (index != -1) {
                            break;
                        }
                    }

                    // Characters missing from set draw nothing and leave x unchanged.
                    if (index == -1) {
                        continue;
                    }

                    int glyphX = table[index][0];
                    int charWidth = table[index][1] - glyphX;
                    // Row r sits r * lineHeight px down the sheet, so row 2 shifts the image up 36
                    // px.
                    int rowOffset = Layout.lineHeight * row;

                    // Only tables with more than three entries clip to one glyph row. Smaller ones
                    // show the full sheet height.
                    if (table.length > 3) // Clip to a single glyph row.
                    {
                        g.setClip(imageX, imageY, charWidth, Layout.lineHeight);
                    } else {
                        g.setClip(imageX, imageY, charWidth, sheet
                                .getHeight());
                    }

                    // Paint the desired character
                    g.drawImage(sheet, imageX - glyphX, imageY - rowOffset, 0);

                    // One pixel space between characters
                    imageX += charWidth + 1;
                }

            }
        } // end for()

        // Restore the previous clipping region
        g.setClip(cliparray[0], cliparray[1], cliparray[2], cliparray[3]);
    }
}
