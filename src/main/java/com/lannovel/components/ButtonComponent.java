/*
 * Draws a menu button as an outlined rectangle with an inset coloured fill, then centres its title
 * inside. When the colour code is non-zero, an icon is drawn beside the title. The title is drawn
 * through one of two label objects. The second label is used only when the screen is at most 180
 * pixels wide and the colour code is non-zero; otherwise the plain text label is used. showNotify,
 * hideNotify, getPreferredTextSize and paintText use this same test, so the label that is measured
 * is also the one that is shown.
 */
package com.lannovel.components;

import com.lannovel.core.LannovelTheme;
import com.lannovel.ui.LannovelOpenAnim;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Theme;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.MenuOption;

public class ButtonComponent extends MenuOption {

    /**
     * Added above and below the text height, so text 16 pixels tall gives a button 46 pixels tall.
     */
    private static final int VERTICAL_MARGIN = 15;
private static final int HORIZONTAL_MARGIN = 3;
    
    private final Label text;
    private final LabelComponentForButton labelComponentForButton=new LabelComponentForButton();
    
    
    public ButtonComponent(String title, DeviceScreen screenToOpen) {
        super(title, screenToOpen);
    	text = new Label();
    }
    
    /**
     * Zero means no custom colour: no icon is drawn and the default fill is used; any other value
     * is both the fill colour and the switch into the icon layouts.
     */
    private int colorCode = 0;
    	public void setColorCode(int code){
    		colorCode = code;
    	}
    	public int getColorCode(){
    		return colorCode;
    	}
    	
	private Image img = null;
    	public void setImage(Image img){
    		this.img = img;
    	}
    	public Image getImage(){
    		return this.img;
    	}
    
   
    public void setButtonName(String name) {
    	super.setLabel(name);
    }

    public String getLabel() {
        return super.getLabel();
    }
    
    protected void showNotify() {		
		if (LannovelOpenAnim.iScreenWidth<=180 && getColorCode()!=0){
			labelComponentForButton.visible(true);
		} else {
    	text.visible(true);
		}
    	super.showNotify();
    }
    
    protected void hideNotify() {
		if (LannovelOpenAnim.iScreenWidth<=180 && getColorCode()!=0){
			labelComponentForButton.visible(false);
		} else {
		text.visible(false);
		}
		super.hideNotify();
    }

    protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean focused) {
			
			boolean colorflag = false;
        // Background
        final int backgroundColor = focused ? theme.getHighlightColor() : theme.getBackgroundColor();
               g.setColor(backgroundColor);
        	g.drawRect(0, 0, width-1, height-1);
    	   
			// The grey fill checks the label text recorded by getPreferredTextSize, which sets it
			// only on the branch that uses the plain label.
			if(!focused) colorflag = true;
			else colorflag =false;
    	  // An unfocused "Menu" button gets a grey fill, everything else the default fill
			if(text.getLabel()!=null && text.getLabel().equals("Menu") && colorflag) {
				g.setColor(0xC0C0C0);
			} else {
				g.setColor(LannovelTheme.LANNOVEL_GREEN);
			}
    		if(getColorCode()!=0) {
    		    g.setColor(getColorCode());
	    	}
    	 // A 5-pixel inset keeps the fill inside the outline drawn above.
    	 g.fillRect(5, 5,width-10, height-10);

        int[] neededSize = getSubmenuIndicatorSize(theme, width, height);
        // The 9 pixels are reserved beside the text along with the submenu indicator's width.
        int textWidth = width - 9 - neededSize[0];

        // Text

        int[] textSize = getPreferredTextSize(theme, textWidth, height);
        int textHeight = textSize[1];
        int textY = (height - textHeight) / 2;
        int textX = HORIZONTAL_MARGIN;
        paintText(g, theme, textX, textY, textWidth, textHeight, focused);

    }

    protected void paintText(Graphics g, Theme theme, int x, int y, int width, int height, boolean focused) {
    	
        int color = focused ? theme.getBackgroundColor() : theme.getFontColor();
        text.setFont(theme.getTitleFont());
        text.setFontColor(color);
		
		labelComponentForButton.setFont(theme.getTitleFont());
		labelComponentForButton.setFontColor(color);
		

		// A non-zero colour code requires setImage to have been called, because the image width is
		// read to place the label.
		if(getColorCode()!=0) {
			Font ivfont = theme.getFont();
			if (LannovelOpenAnim.iScreenWidth==128) {
						

						g.drawImage(getImage(),x+15, y-6, Graphics.TOP|Graphics.LEFT);

						labelComponentForButton.paint(g, theme, getScreen(), x+getImage().getWidth()+15, y, width, height, focused);
						
					}else if (LannovelOpenAnim.iScreenWidth<=180) {
						int p = ivfont.stringWidth(labelComponentForButton.getLabel());
			
				// Example: with x 3, text 60 wide and a 16-pixel image, the total is 114; if the
				// width is 100, the image is drawn at y rather than 8 pixels higher.
				if((x+p+(getImage().getWidth())+35)>width) {
					g.drawImage(getImage(),x+30, y, Graphics.TOP|Graphics.LEFT);
				} else {
					g.drawImage(getImage(),x+30, y-8, Graphics.TOP|Graphics.LEFT);
				}

				labelComponentForButton.paint(g, theme, getScreen(), x+getImage().getWidth()+30, y, width, height, focused);
				
			} else {
				int p = ivfont.stringWidth(text.getLabel());
			
				// The image is anchored by its right edge, 2 pixels left of where the centred
				// title starts: for width 200 and text 60 wide, xx is 68.
				int xx = (width/2)-p/2-2;

				g.drawImage(getImage(),xx, y-4, Graphics.TOP|Graphics.RIGHT);

				text.setHorizontalAlignment(Graphics.HCENTER);
				text.paint(g, theme, getScreen(), x, y, width, height, focused);
				
			}
		} else {
			text.setHorizontalAlignment(Graphics.HCENTER);
			if (LannovelOpenAnim.iScreenWidth==128) {
				text.paint(g, theme, getScreen(), x+4, y, width, height, focused);
			}else {
			text.paint(g, theme, getScreen(), x, y, width, height, focused);
		}

		}

    }

    protected int[] getPreferredComponentSize(Theme theme, int maxWidth, int maxHeight){
        int[] neededSize = getSubmenuIndicatorSize(theme, maxWidth, maxHeight);

        int textWidth = maxWidth - 9 - neededSize[0];
        int[] textSize = getPreferredTextSize(theme, textWidth, maxHeight);
        int componentHeight = Math.max(textSize[1], neededSize[1]);
        // The preferred width is always the full maxWidth; only the height depends on the content.
        componentHeight = componentHeight+ 2 * VERTICAL_MARGIN;
        return new int[]{maxWidth, componentHeight};
    }

    protected int[] getPreferredTextSize(Theme theme, int maxWidth, int maxHeight) {
    	
		// Copies the current title into whichever label will paint it, so the size and the painted
		// text stay in step.
		if (LannovelOpenAnim.iScreenWidth<=180 && getColorCode()!=0) {
			
			labelComponentForButton.setLabel(getLabel());
			return labelComponentForButton.getPreferredSize(theme, maxWidth, maxHeight);
			
		} else {
		
        // We setup this local variable in order to give accurate preferred sizes of the text.
        text.setLabel(getLabel());
        return text.getPreferredSize(theme, maxWidth, maxHeight);
		}
    }
}
