package com.lannovel.components;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.Theme;
import org.j4me.ui.components.Label;

/**
 * A multi-line label that reserves its image's width on every line and is never shorter than the
 * image. Here the image is only used for measuring.
 */
public class LabelComponentForSecondScr extends Label {

	private Image img;
	/**
	 * Painting subtracts the image's width, and sizing subtracts its width and compares against its
	 * height; a label made from text alone has no image.
	 */
	public LabelComponentForSecondScr(Image img) {
		this.img = img;
	}
	

    private String text;
    private String[] lines;
	private int widthForLines;
	private int height;
    private Font font;
    private int fontColor=-1;


    /**
     * Creates a label showing the given text.
     */
    public LabelComponentForSecondScr(String text) {
        setLabel(text);
    }

    /**
     * Clearing the cached lines forces a re-break on the next paint or size request, and makes
     * getHeight fall back to the superclass.
     */
    protected void invalidate(){
        lines = null;
        super.invalidate();
    }

    /**
     * Returns the text currently utilized on the label.
     * @return The text currently displayed.
     */
    public String getLabel(){
        return text;
    }

    /**
     * Sets the text label that is shown.
     * @param text The text to display on the label.  This text can have newlines.
     */
    public synchronized void setLabel(String text){
    	
        this.text = text;
        invalidate();
    }


    /**
     * The font used to paint the text.
     * @return the font used to paint the text or null if the theme is being followed.
     */
    public Font getFont(){
        return font;
    }

    /**
     * Finds the font that is this components primary font.
     * @return The font that is this components primary font.
     */
    protected Font getFont(Theme theme){
        if(font!=null) return font;
        return theme.getFont();
    }

    /**
     * Sets the font used to paint the text.
     * @param font May be null to indicate that the theme should be followed.
     */
    public synchronized void setFont(Font font){
        this.font = font;
        invalidate();
    }

    /**
     * Gets the color of the font.
     * @return The font color or -1 if the theme is being followed.
     */
    public int getFontColor(){
        return fontColor;
    }

    private int getFontColor(Theme theme){
        // Any negative color, not just -1, means the theme color is used.
        if(fontColor>=0) return fontColor;
        return theme.getFontColor();
    }

    /**
     * Sets the font color of this text field.
     * @param color May be -1 to indicate that the theme should be followed.
     */
    public void setFontColor(int color){
        // There is no invalidate here because color does not change how the text breaks into
        // lines.
        fontColor = color;
    }

    protected synchronized void paintComponent(Graphics g, Theme theme, int width, int height,
			boolean focused) {
		int y = 0;

		if (text != null) {
			Font font = getFont(theme);

			g.setFont(font);
			int fontColor = getFontColor(theme);
			g.setColor(fontColor);

			int fontHeight = font.getHeight();
			int paragraphSeperationHeight = fontHeight / 2;

			int textAnchor; 
			int xOffSet;

			
			int alignment=getHorizontalAlignment();

			{

				textAnchor = alignment | Graphics.TOP;

				if (alignment == Graphics.LEFT) {
					xOffSet = 0;
				} else if (alignment == Graphics.HCENTER) {
					xOffSet = width / 2;
				} else {
					xOffSet = width;
				}

			}

			// split into lines, leaving room for the image
			width = width - (img == null ? 0 : img.getWidth());

			// Lines are cached per width and re-broken only after invalidate or when the available
			// width changes.
			if (lines == null || widthForLines != width) {
				lines = breakIntoLines(font, text, width);
				widthForLines = width;
			}

			// Only lines touching the clip are drawn, but y still advances for every line, so the
			// recorded height covers all of them.
			final int yStop = g.getClipY() + g.getClipHeight();

			for (int i = 0; i < lines.length; i++) {

				String line = lines[i];

				if (line == null) {
					// A null entry is a paragraph break worth half a line, for example 8 pixels
					// for a 16-pixel font.
					y += paragraphSeperationHeight;

				} else {

					if (y + fontHeight >= g.getClipY() && y <= yStop) {
						g.drawString(line, xOffSet, y, textAnchor);
					}
					y += fontHeight;
				}
			}
			this.height = y;
		}
	}

    public int[] getPreferredComponentSize(Theme theme, int maxWidth, int maxHeight){

        int width = 0;
        // The height field is overwritten here, and getHeight returns it while lines stay cached.
        height= 0;

		maxWidth = maxWidth - (img == null ? 0 : img.getWidth());

        if(text!=null){
            Font font = getFont(theme);

            //Label
            if(lines==null || widthForLines!=maxWidth){
                lines = breakIntoLines(font, text, maxWidth);
                widthForLines = maxWidth;
	    }



            int fontHeight = font.getHeight();
            int paragraphSeperationHeight = fontHeight/2;

            for(int i=0;i<lines.length;i++){

                String line = lines[i];

                if(line==null){
                    height+=paragraphSeperationHeight;

                }else{

                    int len = font.stringWidth(line);
                    if(len>width){
                        width = len;
                    }

                    height+=fontHeight;
                }
            }
        }
    	
		// The label is never shorter than its image
		if (img != null && height<img.getHeight()) {
		height = img.getHeight();
		} 
		
        return new int[]{width, height};
    }

    /**
     * @return the height of the label once the last paint completed.
     * If this value has been invalidated (e.g. by changing the text) then
     * the preferred height is returned.
     */
    public int getHeight(){
        if(lines==null) return super.getHeight();
        return height;
    }


    /**
     * Breaks up the text into lines.
     * @param font The font utlized to display the text. This is used to find the font's width so that the text does
     *             not go beyond the font's max width.
     * @param text The text to display.  Every '\n' character will split the text to a new line.
     * @param maxWidth The width available for a line.
     * @return The lines, with null entries marking paragraph breaks, or null if the text is null.
     */
    public static String[] breakIntoLines(Font font, String text,int maxWidth){
        // Null text yields null. Non-null text always yields at least one line, possibly empty.
        String[] lines =null;

        if(text!=null){

            Vector lineVector = new Vector();

            int start = 0;
            int endLastFullLine = 0;
            int endLastWord = 0;

            // The width of one 'O' is held back, so lines break slightly short of the full width.
            int ellipsisLen = font.charWidth('O');
            maxWidth = maxWidth - ellipsisLen;

            char[] charArray = text.toCharArray();
            for(int i=0;i<charArray.length;i++){

                boolean itIsDash = charArray[i] == '-' || charArray[i] == '/' ;
                boolean itIsSpace = charArray[i]==' ';
                boolean itIsNewLine = charArray[i]=='\n';
                boolean itIsReturn = charArray[i]=='\r';
                boolean newLine = itIsNewLine || itIsReturn;

                // This is the width of the current line up to, but not including, character i.
                int lineSize = font.charsWidth(charArray, start, i-start);

                if(newLine || lineSize>maxWidth){

                    int end;
                    if(newLine){
                        end = i;
                    }else if(endLastWord>start){
                        end=endLastWord;
                    }else{
                        end = i-1;
                    }

                    String line = text.substring(start, end).trim();
                    lineVector.addElement(line);

                    if(newLine){
                        // The newline character itself is skipped, while a wrapped line's next
                        // character starts the following line.
                        start = end+1;
                    }else{
                        start = end;
                    }
                    // Only '\n' adds a paragraph marker. For example, "a\r\nb" gives "a", "",
                    // null, "b".
                    if(itIsNewLine){
                        lineVector.addElement(null);
                    }
                }

                // A break may fall right after a dash or slash. At a space, it falls just after
                // the last non-space character.
                if(itIsDash){
                    endLastWord = i+1;
                }
                if(itIsSpace){
                    endLastWord = endLastFullLine+1;
                }else{
                    endLastFullLine = i;
                }
            }
            // The remaining text always becomes the final line, even when empty.
            String line = text.substring(start).trim();
            lineVector.addElement(line);

            lines = new String[lineVector.size()];
            int i=0;
            for(Enumeration e = lineVector.elements();e.hasMoreElements();i++){
                lines[i] = (String)e.nextElement();
            }
        }

        return lines;

    }

}
