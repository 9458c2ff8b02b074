/*
 * Shows one image of an ad, picked by index from a list of image URLs, with buttons to step to the
 * next image, return to the ad page or go to the main menu. The constructor downloads and displays
 * the image at once. Pressing FIRE routes the selected component through declineNotify to
 * functionOfButtonComponent, which dispatches on the button label. Moving to the next image shows
 * a progress screen on one thread, then builds a new instance with the index plus one on another
 * thread, passing this screen as its previous so Back steps back one image.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Picture;
import org.j4me.ui.components.Whitespace;

public class LannovelViewImages  extends Menu  {

	//*****************For Look and Feel storing the variable **********
	private DeviceScreen previous;
	private Image image=null;
	private int imgCounter;
	private String imgUrl=null;
    private String title= null;
    private Vector vImageURL;
    private DeviceScreen adDetails=null;
    
	//************For Implementing the click function******************
    int key;
    
	/**
	 * Back soft key returns to the screen given to the constructor; for every image after the
	 * first, that is the preceding image screen.
	 */
	public 	void 	acceptNotify()
	{
		this.previous.show();
	}
	
	public	void 	declineNotify()
	{		
        // Only ButtonComponent selections act; labels, spacers and the picture are ignored.
        Component component = get(getSelected());
        if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
            functionOfButtonComponent(component);
	}
	
    public void functionOfButtonComponent(Component component)
    {
    	ButtonComponent buttonComponent=(ButtonComponent)component;
        if(buttonComponent.getLabel().equalsIgnoreCase("Menu"))
        {
		    new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.EXCLAMOTRY_MSG,"Are you sure wanna go back to main Menu.","menu").show();
        }
    	else if(buttonComponent.getLabel().equalsIgnoreCase("View Next Image"))
        {
    		progressBarNextImg();
        }
    	else if(buttonComponent.getLabel().equalsIgnoreCase("Back To Ad Page"))
    	{
    		adDetails.show();
    	}
    }
   
	public 	void 	failure(String unique)
	{
	}
	
	public 	void 	success(String unique)
	{
		LannovelMidlet.MIDLET.animBeforeExit();
	}
	
	public void keyPressed(int k)
    {
         // FIRE triggers the selected button, MENU_LEFT is swallowed, and every other key gets the
         // default Menu handling.
         if(k==FIRE)
         {
        	 key=k;
        	 declineNotify();
         }
        else if(k==MENU_LEFT)
        {
        	key=k;
       	// nothing happens when this key is pressed
        }
        else
        	super.keyPressed(k);
    }

	//Constructor for creating the  view image of ads
	public LannovelViewImages(final DeviceScreen previous, DeviceScreen adDetails, String title, Vector vImageURL, final int imgCounter) {
		super();
		
		this.previous=previous;
		this.adDetails=adDetails;
		setTitle("");
		this.title=title;
		this.imgCounter=imgCounter;
		this.vImageURL = vImageURL;
		
		LabelWrapper lwAdDetail = new LabelWrapper("Ad Image",Font.STYLE_BOLD);
	    lwAdDetail.setHorizontalAlignment( Graphics.HCENTER);
	    this.append(lwAdDetail); 
	 	this.append(new Whitespace(5));

	 	Label lbAdTitle = new Label(title);
	 	lbAdTitle.setHorizontalAlignment( Graphics.HCENTER);	 	
	    this.append(lbAdTitle);
	    
	    this.append(new Whitespace(5));
	 	
	    // imgCounter must be a valid index into vImageURL, otherwise elementAt throws before the
	    // try block is reached.
	    imgUrl=vImageURL.elementAt(imgCounter).toString();	 	
	    
	    try
	    {
	 	    byte[] bytes = HttpRequestResponse.getInstance(this).retrieveDataGETMethod(imgUrl);

            // When the helper's pngImage flag is set after the request, a bundled /images.png
            // resource is shown in place of the downloaded bytes.
            if(HttpRequestResponse.getInstance(this).pngImage)
            	image = Image.createImage("/images.png");
            else
            	image = Image.createImage(bytes, 0, bytes.length);

			if(image != null)
			{
			    Picture p = new Picture();
			    p.setImage(image);
			    p.setHorizontalAlignment( Graphics.HCENTER);
			    this.append(p);
			}
			
	    }
	    catch (Exception e)
	    {
	    	// On any failure an error message is shown that returns to previous, and construction
	    	// still goes on to add the buttons.
	    	LannovelSuccessErrorMessage successErrorMessage= new LannovelSuccessErrorMessage(previous,LannovelSuccessErrorMessage.ERROR_MSG,"Not getting the image from server","");
	    	successErrorMessage.show();
	    }	    
	    
	    this.append(new Whitespace(5));

	    // The next-image button is added only when another URL remains: with 3 URLs and imgCounter
	    // 2, the size 3 equals 2+1, so the button is left out.
	    if(vImageURL.size()!=imgCounter+1)
	    {
	    	ButtonComponent bcViewNxtImg=new ButtonComponent("View Next Image",this);
		    this.append(bcViewNxtImg);
		    this.append(new Whitespace(5));
	    }
	    ButtonComponent bcBackToAd=new ButtonComponent("Back To Ad Page",this);
	    this.append(bcBackToAd);
	    this.append(new Whitespace(5));		
	    
	    ButtonComponent buttonMenu=new ButtonComponent("Menu",this);
	    this.append(buttonMenu);	
	    setMenuText("Select","Back");
	}
	
	public void progressBarNextImg()
	{		
		try
		{							
			Thread t1 = new Thread() {
				public void run() {
					ProgressBarExample b = new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};			
			
			// The caller sleeps briefly and joins t1 so that the progress screen's show call has
			// returned before the next screen is built on thread t.
			t1.start();

			Thread.sleep(1);
			t1.join();
			
			Thread t = new Thread() {
				public void run() {
					
					callingNextImage();					
				}
			};
			t.start();			
		}
		catch(Exception e)
		{			
		}
	}
	
    public void callingNextImage()
    {
    	LannovelViewImages lannovelViewImages=new LannovelViewImages(this,adDetails,title,vImageURL,imgCounter+1);
    	lannovelViewImages.show();    	
    }
}
