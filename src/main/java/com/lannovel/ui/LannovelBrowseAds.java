/*
 * Builds a list of ads from one parsed browse or search result page and lets the user open an ad,
 * fetch the next page, sign up for alerts or go back to the menu. The constructor appends a
 * heading, a gap, one SecondScreenComponent per ad showing the default image, and then the
 * buttons. show() starts a background thread that downloads each ad's first image and swaps it
 * into the matching row. Select and FIRE go through declineNotify, which acts on the class of the
 * selected component. View More Ads fetches page+1 on a worker thread and opens a new instance of
 * this screen, with this one as its previous screen.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.SecondScreenComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.Ads;
import com.lannovel.model.SearchOrBrowse;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelBrowseAds extends Menu {
	private DeviceScreen previous;
	private Ads ads = null;
	private SearchOrBrowse browse = null;
	/**
	 * Counts the components appended ahead of the first ad row (the heading and the gap, so 2).
	 * functionOfSecondScreenComponent uses it to map a selected row back to its ad.
	 */
	private int countAppendedComponent = 0;	
	private int page = 0;
	private int per_page_items = 0;
	private String urlOfBrowse = null;
	Image adImage = null;
	private String postSuccessMsg = null;
	/**
	 * Index of the next ad whose image still has to be loaded. It persists across show() calls, so
	 * a later load resumes where the last one stopped.
	 */
	private int countAds = 0;

	public LannovelBrowseAds(DeviceScreen previous, SearchOrBrowse browse, String postSuccessMsg ,String urlOfBrowse, int page, int per_page_items, String adType) {
		this.urlOfBrowse = urlOfBrowse;
		this.page = page;
		this.per_page_items = per_page_items;
		this.browse = browse;
		this.previous = previous;
		setTitle("");

		// The message is shown inline only when coming from LannovelFindsAds; otherwise it is kept
		// for show() to display as a dialog.
		if(postSuccessMsg != null && previous instanceof LannovelFindsAds){
			Label lbHome = new Label(postSuccessMsg);
			lbHome.setHorizontalAlignment(Graphics.HCENTER);
			append(lbHome); countAppendedComponent++;
			
			postSuccessMsg = null;
		}else{
			Label lbHome = new Label("Here are related Ads that matches your interest.");
			lbHome.setHorizontalAlignment(Graphics.HCENTER);
			append(lbHome); countAppendedComponent++;
			
			/* Kept so that show() can display the success message
			 * after an ad has been posted. */ 
			
			this.postSuccessMsg = postSuccessMsg;
		}
		
		append( new Whitespace(10) );countAppendedComponent++;
		
		// getTotalAds is compared as text, so only the string "0" takes the empty-result branch.
		if(browse.getTotalAds().equalsIgnoreCase("0")){
			LabelWrapper lwSearchMsg = new LabelWrapper("There are no specified results.", 1);
			lwSearchMsg.setHorizontalAlignment(Graphics.HCENTER);
			append(lwSearchMsg);
			append( new Whitespace(10) );
		}
		else{			
			// Every row starts with the default image, so the list can appear before any download
			// finishes.
			Image image = LannovelMidlet.MIDLET.getDefaultImage();
			for (int i = 0; i < browse.getAdsObjects().size(); i++) {
				ads = (Ads) browse.getAdsObjects().elementAt(i);
				SecondScreenComponent ssc = new SecondScreenComponent(ads.getTitle(), image, this);
				append(ssc);
			}
			
			/* hasNext = 1 then there are more ads available in the server else
			 * there are no more ads available in the server.
			 */

			if(browse.getHasNext().equalsIgnoreCase("1") && LannovelMidlet.MIDLET.searchFlag == false){
				append(new Whitespace(5));
				ButtonComponent bcViewMoreAds_Search = new ButtonComponent("View More Ads", this);
				append(bcViewMoreAds_Search);
				append(new Whitespace(10));
			}

			/* if search then below code adds 'view more' & 'sign up for alerts' buttons
			 */

			if(browse.getHasNext().equalsIgnoreCase("1") && (LannovelMidlet.MIDLET.searchFlag == true)){		
				ButtonComponent bcViewMoreAds_Search = new ButtonComponent("View More Ads", this);
				append(bcViewMoreAds_Search);
				append(new Whitespace(10));
				ButtonComponent buttonSignUp = new ButtonComponent("SignUp For Alerts", this);
				append(buttonSignUp);
				append(new Whitespace(10));
			}
		}
		
		ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
		append(buttonMenu);
		append(new Whitespace(5));
		setMenuText("Select", "Back" );
	}
	
	/* To load images in background */
	
	final void loadImagesInbackground() {
		Image defaultImage = LannovelMidlet.MIDLET.getDefaultImage();
		
		try {
			// Holds the component positions of the ad rows, stored as strings. Rows were appended
			// in ad order, so entry n is the row for ad n.
			Vector storeIndexOfSecondScreenComponent = new Vector();
			for (int i = 0; i < size(); i++) {
				Component component = get(i);
				if (component instanceof SecondScreenComponent) {
				storeIndexOfSecondScreenComponent.addElement(String.valueOf(i));
				}
			}
			
			// Ads are fetched one at a time on this thread, and setting viewMoreAds stops the loop
			// before the next ad. An ad with no image URL keeps the default image but still
			// advances countAds.
			for (int i = countAds; i < browse.getAdsObjects().size(); i++) {
				if(viewMoreAds)
					break;
				Ads ads = (Ads) browse.getAdsObjects().elementAt(i);
				Image image = LannovelMidlet.MIDLET.getDefaultImage();
				if (ads.getImageURL1() != null) {
					String imgUrl = ads.getImageURL1();
					HttpRequestResponse httpRequestResponse = HttpRequestResponse.getInstanceNewObject(this);
					byte[] bytes = httpRequestResponse.retrieveDataGETMethod(imgUrl);
					// If the response's pngImage flag is set, the default image is used instead of
					// decoding the bytes. A decoding failure also falls back to the default image.
					if(httpRequestResponse.pngImage){
						image = defaultImage;
					}
					else try {
						image = Image.createImage(bytes, 0, bytes.length);
					} catch (Exception e) {
						image = defaultImage;
					}
					// For example, with the heading and gap first, entry 0 is "2", so ad 0's image
					// goes to component 2.
					int index = Integer.parseInt(storeIndexOfSecondScreenComponent.elementAt(i).toString());
					SecondScreenComponent scc = (SecondScreenComponent) get(index);
					scc.setNewImage(image);
					
					// Repaints after each image, so rows update one by one instead of all at the
					// end.
					repaint(); 
				}
				
				countAds++;
				
			}
		} catch (Exception e) {		}
	}

	public void show() {
		// After a post, the first show() opens the success dialog, passing this screen to it, and
		// clears the message. The next call then displays the list and starts loading images.
		if(postSuccessMsg != null && previous instanceof LannovelPostAds){
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG, postSuccessMsg, "").show();
			postSuccessMsg = null;
		}
		else{
			super.show();
			// Each time the list is shown, a new loader thread starts; countAds keeps it from
			// fetching images that are already set.
			new Thread() { public void run() { loadImagesInbackground(); } }.start();
		}
	}

		
	public void declineNotify() {
		Component component = get(getSelected());

		// Matches by exact class name, so a subclass of either component matches neither branch
		// and nothing happens.
		if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
			functionOfButtonComponent(component);
		} else if (component.getClass().getName().equalsIgnoreCase(
				"com.lannovel.components.SecondScreenComponent")) {
			functionOfSecondScreenComponent(component);
		}
	}
	
	/**
	 * Set when View More Ads is chosen, which stops the image loader; it is cleared once the next
	 * page has been parsed.
	 */
	private boolean viewMoreAds = false;
	
	public void functionOfButtonComponent(Component component) {

		ButtonComponent buttonComponent = (ButtonComponent) component;

		if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {
			// From LannovelFindsAds the first screen opens directly; every other caller gets a
			// confirmation dialog first.
			if(previous instanceof LannovelFindsAds){
				new LannovelFirstScreen().show();	
			}else{
				// ask for confirmation before returning to the main menu
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, "Are you sure wanna go back to main Menu.", "menu").show();	

			}
		} 

		else if (buttonComponent.getLabel().equalsIgnoreCase("View More Ads")) {
			viewMoreAds = true;
			progressBarForViewMoreAds();
		}

		else if (buttonComponent.getLabel().equalsIgnoreCase("SignUp For Alerts")) {
			new LannovelCreateAlerts(this).show();
		}
	}

	public void ViewMoreAds(){		
		Hashtable table = new Hashtable();
		
		// Requests the page after this one with the same page size. For example, page 3 is
		// requested when this screen shows page 2. The new screen receives page+1, so repeated
		// presses keep advancing.
		table.put("page", String.valueOf(page+1));
		table.put("per_page_items", String.valueOf(per_page_items));	
		
		String sUrlOfBrowse = urlOfBrowse + "&" + LannovelMidlet.MIDLET.createUrl(table);
		
		// Runs on the worker thread started by progressBarForViewMoreAds, so this blocking GET
		// does not run on the thread that handled the key press.
		String xmlOfBrowse = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(sUrlOfBrowse));	
	
		Vector result = null;

		try {
			// On a parse error, the shared HttpRequestResponse shows its error and no new screen
			// opens.
			result = XmlResponceParser.getInstance().parseSearch(xmlOfBrowse);
				} catch (Exception e) {
					System.out.println("parsing in post free ads123===" + e);
					HttpRequestResponse.getInstance(this).showError();
					return;
					}
		// Only the first parsed element is used as the next page.
		SearchOrBrowse browse = (SearchOrBrowse) result.elementAt(0);
		viewMoreAds = false;
		// The base urlOfBrowse is passed on without the page parameters, so the next screen adds
		// its own page number to it again.
		new LannovelBrowseAds(this, browse, null, urlOfBrowse, page+1, per_page_items, browse.getAdType()).show();
	}

	public void progressBarForViewMoreAds() {
		
		try {
			// The progress screen is shown on its own thread. join waits until that show()
			// returns, and only then does the fetch thread start.
			Thread t = new Thread() {
				public void run() {
					ProgressBarExample b = new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();

			Thread.sleep(1);
			t.join();

			Thread t1 = new Thread() {
				public void run() {
					ViewMoreAds();
				}
			};
			t1.start();

		} catch (Exception e) {
			System.out.println("progressBarForPostFreeAds in LannovelPostAds====" + e);
		}
	}
	
	public void progressBarForAlertSignup() {
		
		try {
			// Uses the same progress-then-worker pattern, here to open the alert sign-up screen.
			Thread t = new Thread() {
				public void run() {
					ProgressBarExample b = new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();

			Thread.sleep(1);
			t.join();

			Thread t1 = new Thread() {
				public void run() {
					alertSignup();
				}
			};
			t1.start();

		} catch (Exception e) {
			System.out.println("progressBarForPostFreeAds in LannovelPostAds====" + e);
		}
	}
	
	final void alertSignup(){
		new LannovelCreateAlerts(this).show();
	}
	
	/**
	 * When coming from LannovelPostAds, Back goes to the first screen rather than to the post form.
	 */
	public void acceptNotify() {
		if(previous instanceof LannovelPostAds){
			new LannovelFirstScreen().show();
		}else
			previous.show();
	}
	boolean flag_manageads = false;
	int key;
	
	public void functionOfSecondScreenComponent(Component component){
		// For example, with countAppendedComponent at 2, selecting component 4 opens ad 2.
		Ads ads = (Ads) browse.getAdsObjects().elementAt(
				getSelected()- countAppendedComponent);
		new LannovelAdsDetailPage(this, ads, flag_manageads,adImage).show();
	}
	
	public void keyPressed(int key){
		// FIRE runs the same selection handling as the Select soft key, and MENU_LEFT is only
		// recorded.
		if(key == FIRE){
			declineNotify();
		}else if(key == MENU_LEFT){
			this.key = key;
		} else{
			super.keyPressed(key);
		}
	}
}
