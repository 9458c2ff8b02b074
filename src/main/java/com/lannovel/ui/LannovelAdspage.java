package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.core.LannovelTheme;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.AlertsOrAdsInfo;
import com.lannovel.model.Login;
import com.lannovel.model.ViewAds;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Whitespace;

/**
 * This class consists of components - a) Post Ads Button Component b) Manage
 * Ads Button Component c) Select and Back Menu
 * 
 **/
public class LannovelAdspage extends Menu {

	/** Stores the reference to the previous screen **/
	private DeviceScreen previous;

	public static LannovelAdspage adsPage;

	/** Stores the reference of ViewAds object. **/
	private ViewAds viewAds = null;

	/**
	 * Message passed on to the manage ads results screen.
	 **/
	private String editMsgSuccess = null;

	/** When set, show() reloads the ads instead of showing this page **/
	public static boolean pageRefresh = false;

	/**
	 * Constructor storing the message passed on to the manage ads results
	 * screen.
	 **/
	public LannovelAdspage(String msg) {
		if (!msg.equals(""))
			this.editMsgSuccess = msg;
	}

	/**
	 * Creates the component on the screen. The components are the Post Ads
	 * Button Component and the Manage Ads Button Component.
	 * 
	 * @param previous
	 *            The previous screen.
	 */
	public LannovelAdspage(DeviceScreen previous) {
		this.previous = previous;
		setTitle("");
		adsPage = this;

		// Button Post Ads
		ButtonComponent buttonComponentPostAd = new ButtonComponent("Post Ads",
				this);
		buttonComponentPostAd.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentPostAd.setImage(LannovelMidlet.MIDLET.getPostAdIcon());
		append(buttonComponentPostAd);
		append(new Whitespace(5));
		// Button Manage Ads
		ButtonComponent buttonComponentManageAd = new ButtonComponent(
				"Manage Ads", this);
		buttonComponentManageAd.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentManageAd.setImage(LannovelMidlet.MIDLET
				.getManageAdIcon());
		append(buttonComponentManageAd);
		append(new Whitespace(5));

		setMenuText("Select", "Back");
	}

	/**
	 * Method to navigate to previous screen.
	 **/
	public void acceptNotify() {
			previous.show();
	}

	/**
	 * Method responsible for providing the functionality of the selected
	 * Button Component.
	 * 
	 * @param comp
	 */
	public void functionOfButtonComponent(Component comp) {
		ButtonComponent buttonComponent = (ButtonComponent) comp;
		if (buttonComponent.getLabel().equalsIgnoreCase("Post Ads")) {
			
			new LannovelPostAds(adsPage).show();

		} else if (buttonComponent.getLabel().equalsIgnoreCase("Manage Ads")) {
			progressBarForManageAds("1");
		} 
	}

	/** Reloads the ads when pageRefresh is set, otherwise shows this page **/
	public void show() {
		if (pageRefresh) {
			pageRefresh = false;
			progressBarForManageAds("1");
		} else {
			super.show();
		}
	}

	/**
	 * Invokes on right buton of keypad. Runs the functionality of the selected
	 * Button Component, otherwise passes the key on.
	 **/
	public void declineNotify() {
		Component comp = get(this.getSelected());
		if (comp.getClass().getName()
				.equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
			functionOfButtonComponent(comp);
		else
			super.keyPressed(key);
	}

	/**
	 * For Showing the page with progress bar of Loading... 
	 * while Fetching the data 
	 * @param page
	 */
	public void progressBarForManageAds(final String page) {
		try {
			Thread t = new Thread () {
				public void run () {
					ProgressBarExample b = new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			
			t.start();
			Thread.sleep(1);
			t.join();	
			
			
			Thread t1 = new Thread () {
				public void run () {
					if (LannovelMidlet.MIDLET.nonLoginDetails.getPassword() == null)
						manageLocalAds();
					else
						manageAds(page);
				}
			};
			t1.start();	
			
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Method to fetch the data for the ads whose ids are stored locally
	 **/
	final void manageLocalAds() {
		LannovelMidlet.MIDLET.googleAnalyticsForPage("manage_ads_page");
		
		Vector adsInfo = getAllAdsIds();
		if(adsInfo.elementAt(0).equals("false")) {
			new LannovelSuccessErrorMessage(adsPage,LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, "No ads found", null).show();
		} else {
			try {
				String url = getUrl();
				
				Vector alertInformation = LannovelMidlet.MIDLET.getAlertInfo(adsInfo);
					
				String postData = getPostData(alertInformation);
				System.out.println("postData of manage local ads==" + postData);
				
				String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod(url, postData));
				
				System.out.println("xml==" + xml + "\n");
				
				Vector vXmlData = XmlResponceParser.getInstance().parseViewAds(xml);

				viewAds = (ViewAds) vXmlData.elementAt(0);
				new LannovelManageAdsResults(adsPage, viewAds, editMsgSuccess)
				.show();
				
			} catch (Exception e) {
				System.out.println("==manageLocalAds==" + e);
			}
		}
	}
	
	
	private String getPostData(Vector alertInfoForFavouriteAds) {
		AlertsOrAdsInfo alertInfoOfNonLogin = null;
		String postData = "";
		
		for(int i=0; i<alertInfoForFavouriteAds.size(); i++) {
			alertInfoOfNonLogin  = (AlertsOrAdsInfo) alertInfoForFavouriteAds.elementAt(i);
			postData = postData + alertInfoOfNonLogin.getAlertID() + ",";
			alertInfoOfNonLogin = null;
		}
		postData = postData.substring(0, postData.length() - 1);
		
		Hashtable hts = new Hashtable();
		hts.put("ads", postData);
		
		postData = LannovelMidlet.MIDLET.createUrl(hts);
		
		hts = null;
		
		return postData;
	}
	
	
	/**
	 * This method will return all ads ids available inside RMS.
	 */
	private Vector getAllAdsIds() {
		Vector alertInfo = null;
		LannovelRMS lannovelRMS = new LannovelRMS();
		lannovelRMS.openRMS(Constants.RMS_ADS_INFO);
		alertInfo = lannovelRMS.retrieveDataFromRMS();
		if (alertInfo == null) {
			alertInfo = new Vector();
			alertInfo.addElement("false");
		}
		lannovelRMS.closeRMS();
		lannovelRMS = null;
		return alertInfo;
	}

	/**
	 * this method will return you url for the desired ads in your RMS
	 */
	private String getUrl() {
		Hashtable hts = new Hashtable();
		hts.put("method", "getSelectedAds");
		String url = LannovelMidlet.MIDLET.createUrl(hts);
		
		hts = null;
		return url;
	}

	/**
	 * Method to fetch the data from the server using the stored credentials
	 * of the user.
	 **/
	final void manageAds(String pageNumber) {
		try {
			LannovelMidlet.MIDLET.googleAnalyticsForPage("manage_ads_page");
			String url = getUrlManageAds(
					LannovelMidlet.MIDLET.nonLoginDetails.getEmailID(),
					LannovelMidlet.MIDLET.nonLoginDetails.getPassword(), "1",
					"" + LannovelMidlet.MIDLET.per_page_items);
			String xml = new String(HttpRequestResponse.getInstance(adsPage)
					.retrieveDataPOSTMethod("", url));

			Vector vXmlData = XmlResponceParser.getInstance().parseViewAds(xml);

			viewAds = (ViewAds) vXmlData.elementAt(0);

			if (viewAds.getAuth().equalsIgnoreCase("0")) {
				Login login = new Login();
				login.setAuthCode("notfound");
				login.setAuthentication("");
				login.setAuthMessage("");
				new LannovelErrorLogin(this, login,
						LannovelMidlet.MIDLET.nonLoginDetails.getEmailID())
						.show();
			} else {
				new LannovelManageAdsResults(adsPage, viewAds, editMsgSuccess)
						.show();
			}
		} catch (Exception e) {
			System.out.println("Error in Manage Ads===manageAds(String page)"
					+ e);
		}
	}

	/**
	 * Method to return the url for viewmyads.
	 **/
	public String getUrlManageAds(String userID, String pswd, String page, String per_page_items) {
		String landingpageUrl = "";
		Hashtable hts = new Hashtable();
		hts.put("method", "viewmyad");
		hts.put("userId", userID);
		hts.put("password", pswd);
		hts.put("per_page_items", per_page_items);
		hts.put("page", page);
		landingpageUrl = LannovelMidlet.MIDLET.createUrl(hts);
		return landingpageUrl;
	}

	int key;

	/**
	 * Invokes when Key is pressed.
	 */
	public void keyPressed(int keyCode) {
		if (keyCode == FIRE) {
			key = keyCode;
			declineNotify();
		} else if (keyCode == MENU_LEFT) {
			key = keyCode;
		} else {
			super.keyPressed(keyCode);
		}
	}

}
