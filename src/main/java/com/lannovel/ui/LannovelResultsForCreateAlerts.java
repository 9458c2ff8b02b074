/*
 * Menu screen listing the ads that match a newly created alert, one page at a time. The
 * constructor appends, in order, a header and spacer, a "no results" notice when the total is "0",
 * one ad component per ad with the default image, an optional View More Ads button, and a Menu
 * button. show first displays any pending alert message once. Otherwise it shows the list and
 * starts a thread that swaps real images into the ad components. FIRE routes to declineNotify,
 * which dispatches by component class. View More Ads fetches the next page and opens a new
 * instance with this one as its previous screen.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.SecondScreenComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.Ads;
import com.lannovel.model.AdsAfterCreationOfAlert;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

/**
 * 
 * @description This class shows the ads that match a created alert.
 */
public class LannovelResultsForCreateAlerts extends Menu
{
	private DeviceScreen previous;   
	private int page;
	private Ads ads = null;
	private ListBoxComponent lbMetaCat = null;
	private int countAds = 0;
	LannovelResultsForCreateAlerts resultsForCreateAlerts;
	LannovelFindsAds findsAds;
	Image adImage = null;
	public int selectedIndex;
	/**
	 * Cleared after its first display, so the next show call opens the list itself.
	 */
	private String createdAlertMsg=null;
	/**
	 * Counts the components above the first ad, either 2 or 4; functionOfSecondScreenComponent
	 * subtracts it to map a selected index back to an ad.
	 */
	private int countAppendedComponent=0;
	private String urlOfAlerts=null;
	AdsAfterCreationOfAlert adsAfterCreationOfAlert=null;
	
	/**
	 * This constructor builds the list of ads that match the created alert.
	 */
	public LannovelResultsForCreateAlerts(DeviceScreen previous,String createdAlertMsg,AdsAfterCreationOfAlert adsAfterCreationOfAlert,String urlOfAlerts,int page) 
	{
		this.previous = previous;
		setTitle("");
		resultsForCreateAlerts = this;
		this.createdAlertMsg=createdAlertMsg;
		this.adsAfterCreationOfAlert=adsAfterCreationOfAlert;
		this.urlOfAlerts=urlOfAlerts;
		this.page=page;

		Label lbMsg = new Label("Here are Ads that matches your interest.");
		lbMsg.setHorizontalAlignment(Graphics.HCENTER);
		append(lbMsg);
		countAppendedComponent++;
		append(new Whitespace(10));
		countAppendedComponent++;
		
		// The total arrives as a string, so the check compares text with "0" rather than a number.
		if(adsAfterCreationOfAlert.getTotal().equalsIgnoreCase("0"))
		{
			LabelWrapper lbMsg1 = new LabelWrapper("There are no specified results.",Graphics.HCENTER);
			lbMsg1.setHorizontalAlignment(Graphics.HCENTER);
			append(lbMsg1);
			countAppendedComponent++;
			append(new Whitespace(10));
			countAppendedComponent++;
		}
	
		Image image = LannovelMidlet.MIDLET.getDefaultImage();
		for (int i = 0; i < adsAfterCreationOfAlert.getAdsObjects().size(); i++)
		{
			ads = (Ads) adsAfterCreationOfAlert.getAdsObjects().elementAt(i);
			SecondScreenComponent ssc = new SecondScreenComponent(
			ads.getTitle(), image, this);
			append(ssc);
		}
		
		// The button is added only when the total is not "0" and the has-next flag is not "0".
		if(!adsAfterCreationOfAlert.getTotal().equalsIgnoreCase("0")&&!adsAfterCreationOfAlert.getHasNext().equalsIgnoreCase("0"))
		{
			ButtonComponent bcViewMoreAds = new ButtonComponent("View More Ads",this);
			append(bcViewMoreAds);
			append(new Whitespace(5));
		}
		
		ButtonComponent buttonMenu = new ButtonComponent("Menu",this);
		append(buttonMenu);
		append(new Whitespace(5));
		
		setMenuText("Select","Back");
	}

	/**
	 * This method is used to load images in background.
	 */
	final void loadImagesInbackground() 
	{
		Image defaultImage = LannovelMidlet.MIDLET.getDefaultImage();

		try
		{
			// Records the positions of the ad components in list order, so the i-th entry is the
			// component of the i-th ad.
			Vector storeIndexOfSecondScreenComponent = new Vector();
			for (int i = 0; i < this.size(); i++)
			{
				Component component = this.get(i);
				if (component instanceof SecondScreenComponent)
					storeIndexOfSecondScreenComponent.addElement(String.valueOf(i));
			}
			
			
			Image image=null;
			// The loop resumes from countAds and stops as soon as View More Ads sets viewMoreAds.
			for (int i = countAds; (i < adsAfterCreationOfAlert.getAdsObjects().size())&&(!viewMoreAds); i++)
			{
				Ads ads = (Ads) adsAfterCreationOfAlert.getAdsObjects().elementAt(i);
	    
				if (ads.getImageURL1() != null)
				{	
					String imgUrl = ads.getImageURL1();
	    			
					HttpRequestResponse httpRequestResponse=HttpRequestResponse.getInstanceNewObject(this);
					byte[] bytes =httpRequestResponse.retrieveDataGETMethod(imgUrl);
					// When the response is flagged as PNG, or decoding throws, the default image
					// is used instead.
					if(httpRequestResponse.pngImage)
					{
						image=defaultImage;	    	 
					}
					else try
					{
						image=Image.createImage(bytes,0,bytes.length);
					}
					catch (Exception e)
					{
						image=defaultImage;
					}
					       	      
					// With two header components, for example, ad 0 sits at index 2 of the menu.
					int index = Integer.parseInt(storeIndexOfSecondScreenComponent.elementAt(i).toString());
					SecondScreenComponent scc = (SecondScreenComponent) this.get(index);  			
					scc.setNewImage(image);
					repaint();
				    
				}
				// Incremented even for ads without an image URL, so it always equals the index of
				// the next ad to process.
				countAds++;
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * This method shows the pending alert message if there is one, otherwise the screen itself.
	 */
	public void show()
	{
		if(createdAlertMsg!=null)
		{
			// The message screen is given this screen to return to; because the message is
			// cleared, that later show reaches the list branch.
			new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.SUCCESS_MSG,createdAlertMsg,"").show();
			createdAlertMsg=null;
		}
		else
		{
			super.show();
			
			new Thread()
			{
				public void run() 
				{
					loadImagesInbackground();
				}
			        }.start();
		}
	}
	
	/**
	 * Handles selection of the focused component.
	 */
	public void declineNotify()
	{
		Component c= this.get(getSelected());
		
		// The exact class name is compared, so a subclass of either component would match neither
		// branch.
		if(c.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
		{
			functionOfButtonComponent(c);
		}
		else
		{
			if(c.getClass().getName().equalsIgnoreCase("com.lannovel.components.SecondScreenComponent"))
			{
				functionOfSecondScreenComponent(c);
			}
		}
	}
	
	/**
	 * Set by View More Ads so the background image loop stops before the next page is requested.
	 */
	private boolean viewMoreAds=false;
	
	/**
	 * This method is used when user cones out for menu button or view More ads button.
	 * @param c----- component to be checked.
	 */
	public void functionOfButtonComponent(Component c)
	{
		ButtonComponent bc=(ButtonComponent)c;
		if (bc.getLabel().equalsIgnoreCase("Menu"))
		{
			new LannovelFirstScreen().show();
		}
		else if(bc.getLabel().equalsIgnoreCase("View More Ads"))
		{
			viewMoreAds=true;
			progressBarForViewMoreAds();
		}
	}
	
	public void acceptNotify()
	{
		previous.show();	
	}
	
	boolean flag_manageads = false;
	int key;
	
	/**
	 * This method is used when user cones out for any second Screen component.
	 * @param c----- component to be checked.
	 */
	public void functionOfSecondScreenComponent(Component c)
	{
		// For example, with countAppendedComponent equal to 2, selected index 3 opens ad 1.
		Ads ads = (Ads) adsAfterCreationOfAlert.getAdsObjects().elementAt(this.getSelected()-countAppendedComponent);
		new LannovelAdsDetailPage(resultsForCreateAlerts, ads, flag_manageads, adImage).show();				
	}
	
	/**
	 * This method is used when user cones out for any list box component.
	 * @param c----- component to be checked.
	 */
	public void functionOfListBoxComponent(Component c) 
	{
		ListBoxComponent lb=(ListBoxComponent)c;
		CallMetaCatAndSubCat call = new CallMetaCatAndSubCat(true);
		// Only the label "Alerts across Categories" acts: it builds the Metacategory URL and
		// starts its progress bar.
		if(lb.getLabel().equalsIgnoreCase("Alerts across Categories"))
		{
			String url = call.getUrl("Metacategory",null);
			call.progressBar(this,lbMetaCat,null,url);
		}	
	}

	public void ViewMoreAds()
	{
		
		// send url for more ads
		
		Hashtable hash= new Hashtable();
		// Requests the page after the current one, so a screen for page 1 asks for page 2 and the
		// new screen carries page 2.
		hash.put("page", String.valueOf(page+1));
		hash.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
		
		String sUrlOfAlerts=urlOfAlerts+"&"+LannovelMidlet.MIDLET.createUrl(hash);
		String xmlOfAdsMatching =new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(sUrlOfAlerts));
		
		Vector adsMatching=null;
		try
		{
			adsMatching= XmlResponceParser.getInstance().parseAdsAfterCreationOfAlert(xmlOfAdsMatching);
		}catch (Exception e) {
			System.out.println("parsing in post free ads123==="+e);
			HttpRequestResponse.getInstance(this).showError();
			return;
		}
		
		AdsAfterCreationOfAlert adsAfterCreationAlert=(AdsAfterCreationOfAlert)adsMatching.elementAt(0);
		
		// Reset before the new screen opens; the new instance has no alert message, so its show
		// goes straight to the list.
		viewMoreAds=false;
		new LannovelResultsForCreateAlerts(this,null,adsAfterCreationAlert,urlOfAlerts,page+1).show();
    				  			
	}
	
	/**
	 * This method shows a progress bar and loads more ads using threads.
	 */
	public void progressBarForViewMoreAds()
	{
		try
		{
			// This is the same pattern as the start-up screen: show the progress screen, wait for
			// that thread, then fetch on another thread.
			Thread t=new Thread()
			{
				public void run()
				{		
					ProgressBarExample b=new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();
			Thread.sleep(1);
			t.join();
			
			Thread t1 = new Thread()
			{
				public void run()
				{
					ViewMoreAds();
				}
			};
			t1.start();
		}
		catch (Exception e) {
			System.out.println("progressBarForPostFreeAds in LannovelPostAds===="+e);
		}
	}
	
	/**
	 * This method is used when any key is pressed. FIRE selects the focused component, MENU_LEFT is ignored.
	 * @param key ---- key being passed.
	 */
	public void keyPressed(int key)
	{
		// FIRE activates the focused component through declineNotify instead of the Menu's default
		// handling.
		if(key==FIRE)
		{
			this.key=key;
			declineNotify();
		}
		else if(key==MENU_LEFT)
		{
			// MENU_LEFT is only recorded and never reaches the superclass.
			this.key=key;
		}
		else
		{
			super.keyPressed(key);
		}
	} 
}
