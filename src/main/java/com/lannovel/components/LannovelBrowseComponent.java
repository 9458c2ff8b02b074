/*
 * A list row for a file browser: it draws an icon at the left, vertically centred, and the name as
 * wrapped lines centred across the row from the top. getPreferredComponentSize and paintComponent
 * share the wrapped lines in linesTitle, together with the width they were broken for, so the text
 * is re-wrapped only when that width changes. The font and colour come from the theme unless the
 * fields hold their own values. setImage swaps the icon for one decoded from bytes and repaints.
 */
package com.lannovel.components;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.Theme;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;

public class LannovelBrowseComponent extends Component {

    /**
     * Must be set before layout, because getPreferredComponentSize throws IllegalStateException
     * when it is null.
     */
    private Image img;
    private String[] linesTitle;
    private String titletext;
    private Font font;
    /**
     * Below zero, so getFontColor(Theme) falls back to the theme colour until a non-negative
     * colour is stored.
     */
    private int fontColor = -1;
    /**
     * The width linesTitle was wrapped for. Both layout and paint compare it with their own width
     * to decide whether to wrap again.
     */
    private int widthForLinesTitle;
    /**
     * Reported unchanged by getIsFile; the caller decides what true means for a row.
     */
    private boolean isFile;

    public LannovelBrowseComponent(String fname, Image img, boolean isFile) {
        titletext = fname;
        this.img = img;
        this.isFile = isFile;
    }
    public boolean getIsFile() {
        return isFile;
    }
    public String getFileName(){
        return titletext;
    }
    public Font getFont() {
        return font;
    }

    private Font getFont(Theme theme) {
        if (font != null)
            return font;
        else
            return theme.getFont();
    }

    public int getFontColor() {
        return fontColor;
    }

    private int getFontColor(Theme theme) {
        if (fontColor >= 0)
            return fontColor;
        else
            return theme.getFontColor();
    }

    /**
     * The width is always the full viewport. The height is the image height plus 10, raised to the
     * title height plus 2 spacing when that is taller. Example: a 32-pixel icon gives 42, and
     * three lines at font height 14 give 42 + 2 = 44, so {viewportWidth, 44} is returned.
     */
    protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {

        int toRet[] = null;
        if (img == null) {
            throw new IllegalStateException();
        }

        int heightpossible = 90;
        int widthpossible = viewportWidth;

        if (img != null) {
            toRet = new int[] { widthpossible, img.getHeight() + 10 };

        } else {
            toRet = new int[] { widthpossible, heightpossible + 10 };
        }

        int labelHeights = 0;
        int spacing = 2;

        // Reserves 15 pixels, the same amount paintComponent subtracts, so both methods wrap to
        // equal widths and reuse the cached lines.
        int widthTitle = viewportWidth - 15;
        int heightTitle = 0;

        if (titletext != null) {
            Font font = getFont(theme);
            if (linesTitle == null || widthForLinesTitle != widthTitle) {
                linesTitle = Label.breakIntoLines(font, titletext, widthTitle);
                widthForLinesTitle = widthTitle;
            }

            int fontHeight = font.getHeight();
            int paragraphSpacing = fontHeight / 2;

            for (int i = 0; i < linesTitle.length; i++) {
                // The code treats null entries as paragraph breaks that add half a font height;
                // text lines add a full font height.
                if (linesTitle[i] == null) {
                    heightTitle += paragraphSpacing;
                } else {
                    int lineWidth = font.stringWidth(linesTitle[i]);
                    if (lineWidth > widthTitle) {
                        widthTitle = lineWidth;
                    }
                    heightTitle += fontHeight;
                }
            }
        }

        labelHeights += heightTitle + spacing;

        if (labelHeights > toRet[1]) {
            toRet[1] = labelHeights;
        }

        return toRet;
    }

    /**
     * buf must hold a complete encoded image; Image.createImage throws IllegalArgumentException
     * when the data cannot be decoded. The repaint makes the new icon appear at once.
     */
    public void setImage(byte[] buf) {
        img = Image.createImage(buf, 0, buf.length);
        this.repaint();
    }

    protected void paintComponent(Graphics g, Theme theme, int width,
            int height, boolean selected) {

        Image image = img;

        // paintRect returns the left inset inside the border, and the icon is drawn from there.
        int offset = paintRect(g, theme, 0, 0, width, height, selected);

        if (image != null) {
            int horizontalAlignment = getHorizontalAlignment();
            int anchor = (horizontalAlignment | Graphics.TOP);
            int y = (height - image.getHeight()) / 2;
            int x = offset;

            g.drawImage(image, x, y, anchor);
        }

        Font font = getFont(theme);
        g.setFont(font);
        int fontColor = getFontColor(theme);
        g.setColor(fontColor);

        int fontHeight = font.getHeight();
        int y = 0;
        int paragraphSpacing = fontHeight / 2;
        int anchor = Graphics.HCENTER | Graphics.TOP;

        // Taken before width is reduced, so the text is centred on the full row rather than on the
        // narrowed wrap width.
        int x = width / 2;

        width -= 15;

        if (linesTitle == null || widthForLinesTitle != width) {
            linesTitle = Label.breakIntoLines(font, titletext, width);

            widthForLinesTitle = width;
        }

        int clipTop = g.getClipY();
        int clipBottom = clipTop + g.getClipHeight();

        if (linesTitle != null) {
            for (int i = 0; i < linesTitle.length; i++) {
                if (linesTitle[i] == null) {
                    y += paragraphSpacing;
                } else {
                    // Only lines that overlap the clip rectangle are drawn, but y still advances
                    // for every line so later lines keep their positions.
                    if (y + fontHeight >= clipTop && y <= clipBottom) {
                        g.drawString(linesTitle[i], x, y, anchor);
                    }

                    y += fontHeight;
                }
            }

            y += 3;
            

        }
    }

    /**
     * Returning true lets the row be selected in its dialog.
     */
    public boolean acceptsInput() {
        return true;
    }

    protected void hideNotify() {

    }

    
}
