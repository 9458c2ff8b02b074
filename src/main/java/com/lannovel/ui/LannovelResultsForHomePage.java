/*
 * Shows one page of alert-matched ads as a J4ME menu screen. When the server reports zero alerts
 * or zero total, the screen shows a prompt with a sign-up button instead. Otherwise it shows a
 * category list box, one row per ad with a downloaded or default image, and navigation buttons.
 * FIRE routes through declineNotify to a handler chosen by the selected component's class. "View
 * More Ads" and category changes each run a progress screen, then fetch and parse XML on another
 * thread and open a new instance of this screen, or an alert sign-up screen when the total is "0".
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.SecondScreenComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.Ads;
import com.lannovel.model.Home;
import com.lannovel.model.Login;
import com.lannovel.model.MetaAndSubCategory;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelResultsForHomePage extends Menu {
	private DeviceScreen previous;
	private ListBoxComponent lbMetaCat = null;
	/**
	 * Count of header components (whitespace, list box, whitespace) appended before the ad rows;
	 * it is 3 on the results branch and 0 on the empty branch, and ad rows start at this index.
	 */
	private int countAppendedComponent = 0;
	private Home home = null;
	/**
	 * Page number these results came from; View More Ads requests page + 1.
	 */
	private int page = 0;
	private String urlOfHome = null;
	/**
	 * List box index chosen when this screen was built; it is restored after a category fetch so
	 * this screen's list box still matches its own results.
	 */
	private int selectedIndexOfListBox=0;
	/**
	 * Image given to the most recently built ad row; it is also passed to the detail page.
	 */
	Image image=null;
	/**
	 * Pending message pair (numeric code, text) shown once before this screen on the first show().
	 */
	private Vector msg=null;
	private LannovelRMS lannovelRMS;
	/* Constructor */
	public LannovelResultsForHomePage(DeviceScreen previous,Home home,String selectedValue, String urlOfHome, int page,int selectedIndex, Vector msg) {

		// The menu texts stay null until a branch finishes building components, so declineNotify
		// and acceptNotify ignore key presses during construction.
		this.page = page;
		this.urlOfHome = urlOfHome;
		this.previous = previous;
		this.selectedIndexOfListBox=selectedIndex;
		this.msg = msg;
		setTitle("");
		setMenuText(null, null);

		// Either count being "0" selects the empty-result prompt; homeErrorFlag only chooses which
		// of the two messages appears.
		if(home.getNumAlerts().equalsIgnoreCase("0") || home.getTotal().equalsIgnoreCase("0")){
			if(LannovelMidlet.MIDLET.homeErrorFlag){
				LabelWrapper lbMsg = new LabelWrapper("Tell us what you are looking to find/buy/sell/rent so that our app can always show you the latest interesting listings first.", 1);
				append(lbMsg);
				lbMsg.setHorizontalAlignment(Graphics.HCENTER);
				append(new Whitespace(5));
			}
			else{
				LannovelMidlet.MIDLET.homeErrorFlag = false;
				Label lbMsg = new Label("You do not have alerts in this section.Would you like to create an alert?");
				append(lbMsg);
				lbMsg.setHorizontalAlignment(Graphics.HCENTER);
				append(new Whitespace(5));
			}
			// Clearing the flag here means a later empty result shows the "no alerts in this
			// section" message instead.
			LannovelMidlet.MIDLET.homeErrorFlag=false;
			ButtonComponent buttonSignUp = new ButtonComponent("SignUp For Alerts", this);
			append(buttonSignUp);
			append(new Whitespace(5));
			ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
			append(buttonMenu);
			append(new Whitespace(5));
			setMenuText("Select","Back");
		}
		else{
			append(new Whitespace(10));
			countAppendedComponent++;

			lbMetaCat = new ListBoxComponent();
			lbMetaCat.setLabel("Alerts across Categories");
			lbMetaCat.append(selectedValue);
			append(lbMetaCat);
			setSelected(lbMetaCat);

			countAppendedComponent++;

			append(new Whitespace(5));
			countAppendedComponent++;
			this.home = home;
			CreationComponentsDynamic();
		}
	}

	public void show()
	{
		// parseInt throws if element 0 is not numeric. Clearing msg afterwards makes the next
		// show() display this screen itself, for example when the message screen returns here.
		if(msg!=null){
			LannovelSuccessErrorMessage successErrorMessage = new LannovelSuccessErrorMessage(this, Integer.parseInt(msg.elementAt(0).toString()), msg.elementAt(1).toString(), "");
			successErrorMessage.show();
			msg = null;
		}else{
			super.show();
		}
	}

	/**
	 * Rebuilds the ad rows after the header, then appends the View More and Menu buttons.
	 */
	public void CreationComponentsDynamic(){

		deleteAllComponentsIfExists();
		Image defaultImage = null;
	    // If the resource cannot be loaded, defaultImage stays null and rows are built with a null
	    // image.
	    try{
			 defaultImage = Image.createImage("/images.png");
		}catch(Exception e){
			System.out.println("Erro at Image Creation of car===="+e);
		}
		try
		{
			// Each ad gets one row, so row order matches home.getAdsObjects() order, which
			// functionOfSecondScreenComponent relies on.
			for(int i=0;i<home.getAdsObjects().size();i++){
				Ads ads = (Ads)home.getAdsObjects().elementAt(i);
				if(ads.getImageURL1()==null){
	               SecondScreenComponent ssc = new SecondScreenComponent(ads.getTitle(), defaultImage,this);
	               append(ssc);
				}
				else{
					String imgUrl = ads.getImageURL1();
					byte []imgContent = HttpRequestResponse.getInstance(this).retrieveDataGETMethod(imgUrl);
					// The HTTP helper's pngImage flag makes the default image be used instead of
					// decoding the downloaded bytes.
					if(HttpRequestResponse.getInstance(this).pngImage){
						 image = defaultImage;
					}
					else try {
						 // A decode failure also falls back to the default image, so one bad
						 // download does not stop the remaining rows.
						 image = Image.createImage(imgContent,0,imgContent.length);
					} catch (Exception e) {
						 image = defaultImage;
					}
					 SecondScreenComponent ssc = new SecondScreenComponent(ads.getTitle(), image,this);
			         append(ssc);
				}
			}
		}catch(Exception e){}

		// The "View More Ads" button is added only when the server reports more pages ("1").
		if(home.getHasNext().equalsIgnoreCase("1")){
			ButtonComponent bcViewMoreAds_Home = new ButtonComponent("View More Ads", this);
			append(bcViewMoreAds_Home);
			append(new Whitespace(5));
		}
		ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
		append(buttonMenu);
		append(new Whitespace(5));
		setMenuText("Select","Back");
	}

	/**
	 * Removes components from the first ad row onward and keeps the header components counted by
	 * countAppendedComponent.
	 */
	public void deleteAllComponentsIfExists(){
		for (int i = countAppendedComponent; i < size(); i++)
		{
		      this.delete(i);
		}
	}

	public void declineNotify() {
		// A null left menu text means construction has not finished, so the press is ignored.
		if(getLeftMenuText() != null)
		{
		Component  component = get(getSelected());
		// Dispatch compares exact fully qualified class names, so a subclass of these components
		// matches no branch.
		if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
		{
			functionOfButtonComponent(component);
		}
		else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent")){
			functionOfListBoxComponent(component);
		}
		else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.SecondScreenComponent")){
			functionOfSecondScreenComponent(component);

		}
		}
	}

	public void functionOfButtonComponent(Component component) {

		ButtonComponent buttonComponent = (ButtonComponent) component;
		// Labels are compared case-insensitively, so the "SignUp For Alerts" button matches the
		// "SignUp for Alerts" branch.
		if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {
			new LannovelFirstScreen().show();
		} else if (buttonComponent.getLabel().equalsIgnoreCase(
				"View More Ads")) {
			progressBarForViewMoreAds();
		}
		else if(buttonComponent.getLabel().equalsIgnoreCase("SignUp for Alerts")){
			new LannovelCreateAlerts(this).show();
		}
	}

	public void ViewMoreAds(){

		Hashtable homeCalling=new Hashtable();
		// For example, on page 1 the request asks for page=2 with the app-wide per_page_items,
		// appended to the stored urlOfHome after "&".
		homeCalling.put("page", String.valueOf(page + 1));
		homeCalling.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
		String homeURL = urlOfHome + "&"
				+ LannovelMidlet.MIDLET.createUrl(homeCalling);
		String xml = new String(HttpRequestResponse.getInstance(this)
				.retrieveDataPOSTMethod("", homeURL));
		System.out.println("xml====="+xml);
		Vector vXmlData=null;
		try
		{
			vXmlData = XmlResponceParser.getInstance().parseHome(
					xml);
		}
		catch (Exception e)
		{
			System.out.println("exception in viewmoreads in resulsofhomepage======"+e);
			HttpRequestResponse.getInstance(this).showError();
			return;
		}
		Home home=(Home)vXmlData.elementAt(0);
		// A zero total means there are no further ads, so the alert sign-up screen opens.
		// Otherwise a new results screen opens with this screen as previous, so Back returns here.
		if(home.getTotal().equalsIgnoreCase("0")){
			String metaCatValue = lbMetaCat.getSelectedValue();
			LannovelAlertSignup alertSignup = new LannovelAlertSignup(this, home, metaCatValue);
			alertSignup.show();
		}
		else{
			LannovelResultsForHomePage resultsForHomePage = new LannovelResultsForHomePage(this,home,lbMetaCat.getSelectedValue(),urlOfHome,page+1,selectedIndexOfListBox,null);
			resultsForHomePage.show();
		}
	}

	public void progressBarForViewMoreAds() {
		try {
			// The first thread shows the progress screen and is joined, so the progress screen is
			// shown before the fetch thread starts. ViewMoreAds then runs on its own thread, and
			// this method returns without waiting for the network call.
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

			// for switching screen
			Thread t1= new Thread() {

				public void run() {
					ViewMoreAds();
				}
			};
			t1.start();
		} catch (Exception e) {
			System.out.println("progressBarForPostFreeAds in LannovelPostAds===="+ e);
		}
	}

	public void acceptNotify()
	{
		// Back from a screen reached from the opening animation goes to the first screen rather
		// than back to the animation.
		if(previous instanceof LannovelOpenAnim){
			new LannovelFirstScreen().show();
		}
		else if(getRightMenuText() != null )
		{
			previous.show();
		}
	}

	/**
	 * Never set to true in this screen, so the detail page always receives false from here.
	 */
	boolean flag_manageads = false; //used to check a user selecting the ManageAds screen or not.
	int key;// used for getting user pressed key.
	public void functionOfSecondScreenComponent(Component component) {
		// The selected index minus the header count gives the ad index. For example, with 3 header
		// components, selected row 5 maps to ad 2.
		Ads ads = (Ads)home.getAdsObjects().elementAt(getSelected()-countAppendedComponent);

		LannovelAdsDetailPage adsDetailPage = new LannovelAdsDetailPage(this, ads,flag_manageads,image);
        adsDetailPage.show();
	}

	public void functionOfListBoxComponent(Component component) {
		ListBoxComponent listBoxComponent = (ListBoxComponent) component;
		CallMetaCatAndSubCat callMetaCatAndSubCat = new CallMetaCatAndSubCat(true);

		if (listBoxComponent.getLabel().equalsIgnoreCase(
				"Alerts across Categories")) {
			//call method for getting Meta categories
			if(LannovelMidlet.MIDLET.getObjectsOfMetaCat()!=null){
				callMetaCatAndSubCat.progressBarForMetaCat(lbMetaCat, null, lbMetaCat.getSelectedIndex());
			}
			else{
				String url=callMetaCatAndSubCat.getUrl("Metacategory", null);
				callMetaCatAndSubCat.progressBar(this, lbMetaCat, null, url);
			}
		}
	}

	public void progressBarHomePageForDifferentCategories() {
		try {
			// Same two-thread pattern as progressBarForViewMoreAds; any exception here is
			// swallowed without output.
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

			// for switching screen
			Thread t1 = new Thread() {

				public void run() {
					HomePageForDifferentCategories();
				}
			};
			t1.start();
		} catch (Exception e) {

		}
	}

	public void calling_RMS(){
		//reading stored user data from RMS
		lannovelRMS=new LannovelRMS();
		lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
		lannovelRMS.retrieveDataFromRMS();
		lannovelRMS.closeRMS();
	}

	public void HomePageForDifferentCategories(){

		try{

			String homeURL="";
			calling_RMS();
			// "All" filters by the user's city. Any other entry indexes the cached meta categories
			// at selectedIndex - 1, so list index 3 maps to element 2, because the list's first
			// entry is not in that vector.
			if(lbMetaCat.getSelectedValue().equalsIgnoreCase("All")){

				homeURL = getUrlHomePage(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID(),LannovelMidlet.MIDLET.nonLoginDetails.getPassword(),"city-"+LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
			}else{
				MetaAndSubCategory metaCatObj = (MetaAndSubCategory)LannovelMidlet.MIDLET.getObjectsOfMetaCat().elementAt(lbMetaCat.getSelectedIndex()-1);
				LannovelMidlet.MIDLET.setMetaCategoryObject(metaCatObj);
				homeURL = getUrlHomePage(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID(),LannovelMidlet.MIDLET.nonLoginDetails.getPassword(),"category-"+LannovelMidlet.MIDLET.getMetaCategoryObject().getId());
			}
			//Sending Selected Category calling to Server
			int page=1;
			Hashtable homeCalling = new Hashtable();
			homeCalling.put("page", String.valueOf(page));
			homeCalling.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
			String url = homeURL + "&"
					+ LannovelMidlet.MIDLET.createUrl(homeCalling);
			String xml = new String(HttpRequestResponse.getInstance(this)
					.retrieveDataPOSTMethod("", url));

			try
			{
				Vector vXmlData  = XmlResponceParser.getInstance().parseHome(xml);
				Home home = (Home)vXmlData.elementAt(0);
				// An auth value of "0" builds a login error with auth code "notfound" for the
				// stored email.
				if (home.getAuth().equalsIgnoreCase("0"))
				{
					Login login = new Login();
					login.setAuthCode("notfound");
					login.setAuthentication("");
					login.setAuthMessage("");
					new LannovelErrorLogin(this, login, LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
				}
				else if(home.getTotal().equalsIgnoreCase("0")){
					String metaCatValue=lbMetaCat.getSelectedValue();
					lbMetaCat.setSelectedIndex(selectedIndexOfListBox);
					LannovelAlertSignup alertSignup = new LannovelAlertSignup(this, home, metaCatValue);
					alertSignup.show();
				}
				else{
					// The newly chosen index and label are captured before the list box is reset,
					// then passed to the new screen as its own selection.
					int indexOfListBox=lbMetaCat.getSelectedIndex();
					lbMetaCat.setSelectedIndex(selectedIndexOfListBox);
					LannovelResultsForHomePage resultsForHomePage = new LannovelResultsForHomePage(this,home,lbMetaCat.getString(indexOfListBox),homeURL,page,indexOfListBox,null);
					resultsForHomePage.show();
				}
			}catch(Exception e){
				System.out.println("quikrsearchresult in homepage====="+e);
			}
		}catch(Exception e){
			System.out.println("quikrsearchresult in homepage====="+e);
		}

	}

	/**
	 * The third argument goes into "filter" unchanged, so callers pass a "city-" or "category-"
	 * prefixed id.
	 */
	public String getUrlHomePage(String userID, String pswd, String cityId)
	{
		String url = "";
		Hashtable homePageHash = new Hashtable();
		homePageHash.put("method", "adsbyuseremailalerts");
		homePageHash.put("userId", userID);
		homePageHash.put("password", pswd );
		homePageHash.put("filter",cityId);
		url = LannovelMidlet.MIDLET.createUrl(homePageHash);
		return url;
	}

	public void keyPressed(int key) {

		// FIRE acts on the selected component. MENU_LEFT is only recorded and does not reach the
		// superclass. All other keys get default Menu handling.
		if (key == FIRE) {
			this.key = key;
			declineNotify();
		} else if (key == MENU_LEFT) {
			this.key = key;
		} else {
			super.keyPressed(key);
		}
	}
}
