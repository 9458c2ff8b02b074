package com.lannovel.core;

import com.emobtech.googleanalyticsme.Event;
import com.emobtech.googleanalyticsme.PageView;
import com.emobtech.googleanalyticsme.Tracker;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.MessageForm;
import com.lannovel.model.AlertsOrAdsInfo;
import com.lannovel.model.City;
import com.lannovel.model.IModelDialogListener;
import com.lannovel.model.Locality;
import com.lannovel.model.MetaAndSubCategory;
import com.lannovel.model.NonLoginDetails;
import com.lannovel.ui.LannovelOpenAnim;
import com.lannovel.util.Constants;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.UIManager;

/**
 * A main MIDlet class which activates Application
 */
public class LannovelMidlet extends MIDlet {
	/* Singleton instance of the MIDlet. */
	public static LannovelMidlet MIDLET = null;

	/* This Flag Indicate the pause and resume State of the MIDlet */
	private boolean midletPaused = false;

	public boolean rmsFlag = false;

	public boolean createPswdflag = false;

	/* variable to store number of ads fetched per page */
	public int per_page_items = 5;

	/* Variable declared to store The images of Post Ad */
	private Vector postAdImages = null;

	private Vector urlOfPostAdImages = null;

	private Image titleQuickr = null;

	/* variable declared to store city object */
	private City cityObject = null;

	/* variable declared to store locality object */
	private Locality localityObject = null;

	/*
	 * variable declared to store objects of Meta category object for its value
	 * like ID and Title
	 */
	private MetaAndSubCategory metaCategoryObject = null;

	/*
	 * variable declared to store objects of sub category object for its value
	 * like ID and Title
	 */
	private MetaAndSubCategory subCategoryObject = null;

	/* variable declared to store objects of Meta category Object */
	private Vector objectsOfMetaCat = null;

	/* variable declared to store objects of sub category Objects */
	private Vector objectsOfSubCat = null;

	/* variable declared to store objects of city Objects */
	private Vector objectsOfCity = null;

	/* variable declared to store objects of locality Objects */
	private Vector objectsOfLocality = null;

	/*
	 * variable store the currently selected page count by user
	 */
	public int pageCount = 1;

	public boolean homeErrorFlag = false;

	/*
	 * This class contains the information in case user donot login.
	 */
	public NonLoginDetails nonLoginDetails = null;

	/*
	 * variable declared of images of Home icon
	 * 
	 */
	private Image homeIcon = null;
	/*
	 * variable declared of images of Alert icon
	 * 
	 */
	private Image alertIcon = null;

	/*
	 * variable declared of images of Create Alert icon
	 * 
	 */
	private Image createAlertIcon = null;

	/*
	 * variable declared of images of Manage Alert icon
	 * 
	 */
	private Image manageAlertIcon = null;

	/*
	 * variable declared of images of ad icon
	 * 
	 */
	private Image adIcon = null;

	/*
	 * variable declared of images of pst ad icon
	 * 
	 */
	private Image postAdIcon = null;

	/*
	 * variable declared of images of manage ad icon
	 * 
	 */
	private Image manageAdIcon = null;

	/*
	 * variable declared of images of search icon
	 * 
	 */
	private Image searchIcon = null;

	/*
	 * variable declared of images of settings icon
	 * 
	 */
	private Image settingsIcon = null;

	/*
	 * variable declared of images of login icon
	 * 
	 */
	private Image loginIcon = null;
	
	/*
	 * variable declared of images of logout icon
	 * 
	 */
	private Image logoutIcon = null;

	/*
	 * variable declared for default image
	 * 
	 */
	private Image defaultImage = null;

	public Vector temporaryImage = null;

	public Vector alertInfo = null;

	/**
	 * The vector is created on the first call. Images are only appended, never replaced.
	 */
	public void setTemporaryImage(Image img) {
		if (temporaryImage == null) {
			temporaryImage = new Vector();
		}
		temporaryImage.addElement(img);
	}

	public Vector getTemporaryImage() {
		return this.temporaryImage;
	}

	/**
	 * This clears all three post-ad collections together. The next set call starts new, empty
	 * vectors.
	 */
	public void setImagesOfPostAdAsNull() {
		this.postAdImages = null;
		this.urlOfPostAdImages = null;
		this.temporaryImage = null;
	}

	/**
	 * An insertLocation of -1 appends. Any other value replaces an existing slot and must be below
	 * the current size, or setElementAt throws ArrayIndexOutOfBoundsException.
	 */
	public void setImagesOfPostAd(Image img, int insertLocation) {
		if (this.postAdImages == null) {
			this.postAdImages = new Vector();
		}
		if (insertLocation != -1) {
			this.postAdImages.setElementAt(img, insertLocation);
		} else {
			this.postAdImages.addElement(img);
		}
	}

	/**
	 * This stores a String into the same vector as the Image overload, so callers must check the
	 * element type when reading getImagesOfPostAd().
	 */
	public void setImagesOfPostAd(String img, int insertLocation) {
		if (this.postAdImages == null) {
			this.postAdImages = new Vector();
		}
		if (insertLocation != -1) {
			this.postAdImages.setElementAt(img, insertLocation);
		} else {
			this.postAdImages.addElement(img);
		}
	}

	public Vector getImagesOfPostAd() {
		return this.postAdImages;
	}

	/**
	 * The -1 and index rules are the same as for setImagesOfPostAd.
	 */
	public void setUrlOfPostAdImages(String url, int insertLocation) {
		if (urlOfPostAdImages == null) {
			urlOfPostAdImages = new Vector();
		}
		if (insertLocation != -1) {
			this.urlOfPostAdImages.setElementAt(url, insertLocation);
		} else {
			this.urlOfPostAdImages.addElement(url);
		}
	}

	public Vector getUrlOfPostAdImages() {
		return this.urlOfPostAdImages;
	}

	/**
	 * @return the defaultImage
	 */
	public Image getDefaultImage() {
		return defaultImage;
	}

	/**
	 * @param defaultImage
	 *            the defaultImage to set
	 */
	public void setDefaultImage(Image defaultImage) {
		this.defaultImage = defaultImage;
	}

	/*
	 * variable to check searchFlag
	 * 
	 */
	public boolean searchFlag = false;
	/*
	 * variable to check cityChanged
	 * 
	 */
	public boolean cityChanged = false;

	/**
	 * @return the homeIcon
	 */
	public Image getHomeIcon() {
		return homeIcon;
	}

	/**
	 * @param homeIcon
	 *            the homeIcon to set
	 */
	public void setHomeIcon(Image homeIcon) {
		this.homeIcon = homeIcon;
	}

	/**
	 * @return the alertIcon
	 */
	public Image getAlertIcon() {
		return alertIcon;
	}

	/**
	 * @param alertIcon
	 *            the alertIcon to set
	 */
	public void setAlertIcon(Image alertIcon) {
		this.alertIcon = alertIcon;
	}

	/**
	 * @return the createAlertIcon
	 */
	public Image getCreateAlertIcon() {
		return createAlertIcon;
	}

	/**
	 * @param createAlertIcon
	 *            the createAlertIcon to set
	 */
	public void setCreateAlertIcon(Image createAlertIcon) {
		this.createAlertIcon = createAlertIcon;
	}

	/**
	 * @return the manageAlertIcon
	 */
	public Image getManageAlertIcon() {
		return manageAlertIcon;
	}

	/**
	 * @param manageAlertIcon
	 *            the manageAlertIcon to set
	 */
	public void setManageAlertIcon(Image manageAlertIcon) {
		this.manageAlertIcon = manageAlertIcon;
	}

	/**
	 * @return the adIcon
	 */
	public Image getAdIcon() {
		return adIcon;
	}

	/**
	 * @param adIcon
	 *            the adIcon to set
	 */
	public void setAdIcon(Image adIcon) {
		this.adIcon = adIcon;
	}

	/**
	 * @return the postAdIcon
	 */
	public Image getPostAdIcon() {
		return postAdIcon;
	}

	/**
	 * @param postAdIcon
	 *            the postAdIcon to set
	 */
	public void setPostAdIcon(Image postAdIcon) {
		this.postAdIcon = postAdIcon;
	}

	/**
	 * @return the manageAdIcon
	 */
	public Image getManageAdIcon() {
		return manageAdIcon;
	}

	/**
	 * @param manageAdIcon
	 *            the manageAdIcon to set
	 */
	public void setManageAdIcon(Image manageAdIcon) {
		this.manageAdIcon = manageAdIcon;
	}

	/**
	 * @return the searchIcon
	 */
	public Image getSearchIcon() {
		return searchIcon;
	}

	/**
	 * @param searchIcon
	 *            the searchIcon to set
	 */
	public void setSearchIcon(Image searchIcon) {
		this.searchIcon = searchIcon;
	}

	/**
	 * @return the settingsIcon
	 */
	public Image getSettingsIcon() {
		return settingsIcon;
	}

	/**
	 * @param settingsIcon
	 *            the settingsIcon to set
	 */
	public void setSettingsIcon(Image settingsIcon) {
		this.settingsIcon = settingsIcon;
	}

	/**
	 * @return the loginIcon
	 */
	public Image getLoginIcon() {
		return loginIcon;
	}

	/**
	 * @return the logoutIcon
	 */
	public Image getLogoutIcon() {
		return logoutIcon;
	}
	
	/**
	 * @return the objectsOfCity
	 */
	public Vector getObjectsOfCity() {
		return objectsOfCity;
	}

	/**
	 * @param objectsOfCity
	 *            the objectsOfCity to set
	 */
	public void setObjectsOfCity(Vector objectsOfCity) {
		this.objectsOfCity = objectsOfCity;
	}

	public int index = 1;

	/*
	 * variable to store Width of main canvas
	 */
	public int w;

	/*
	 * variable to store Height of main canvas
	 */
	public int h;

	/**
	 * @return the objectsOfMetaCat
	 */
	public Vector getObjectsOfMetaCat() {
		return objectsOfMetaCat;
	}

	/**
	 * @param objectsOfMetaCat
	 *            the objectsOfMetaCat to set
	 */
	public void setObjectsOfMetaCat(Vector objectsOfMetaCat) {
		this.objectsOfMetaCat = objectsOfMetaCat;
	}

	/**
	 * @return the objectsOfSubCat
	 */
	public Vector getObjectsOfSubCat() {
		return objectsOfSubCat;
	}

	/**
	 * @param objectsOfSubCat
	 *            the objectsOfSubCat to set
	 */
	public void setObjectsOfSubCat(Vector objectsOfSubCat) {
		this.objectsOfSubCat = objectsOfSubCat;
	}

	/**
	 * @return the objectsOfLocality
	 */
	public Vector getObjectsOfLocality() {
		return objectsOfLocality;
	}

	/**
	 * @param objectsOfLocality
	 *            the objectsOfLocality to set
	 */
	public void setObjectsOfLocality(Vector objectsOfLocality) {
		this.objectsOfLocality = objectsOfLocality;
	}

	/**
	 * @return the localityObject
	 */
	public Locality getLocalityObject() {
		return localityObject;
	}

	/**
	 * @param localityObject
	 *            the localityObject to set
	 */
	public void setLocalityObject(Locality localityObject) {
		this.localityObject = localityObject;
	}

	/**
	 * @return the metaCategoryObject
	 */
	public MetaAndSubCategory getMetaCategoryObject() {
		return metaCategoryObject;
	}

	/**
	 * @param metaCategoryObject
	 *            the metaCategoryObject to set
	 */
	public void setMetaCategoryObject(MetaAndSubCategory metaCategoryObject) {
		this.metaCategoryObject = metaCategoryObject;
	}

	/**
	 * @return the subCategoryObject
	 */
	public MetaAndSubCategory getSubCategoryObject() {
		return subCategoryObject;
	}

	/**
	 * @param subCategoryObject
	 *            the subCategoryObject to set
	 */
	public void setSubCategoryObject(MetaAndSubCategory subCategoryObject) {
		this.subCategoryObject = subCategoryObject;
	}

	/**
	 * @param cityObject
	 *            the cityObject to set
	 */
	public void setCityObject(City cityObject) {
		this.cityObject = cityObject;
	}

	/**
	 * @return the cityObject
	 */
	public City getCityObject() {
		return cityObject;
	}

	public Image getTitleQuickr() {
		return this.titleQuickr;
	}

	/**
	 * Other classes reach the running MIDlet through MIDLET, so this assignment must happen before
	 * any screen or theme code reads it. LannovelTheme, for example, reads the title image through
	 * it.
	 */
	public LannovelMidlet() {
		MIDLET = this;
	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		animBeforeExit();
	}

	/**
	 * When disp is null no dialog is shown. Errors while building or showing the dialog are only
	 * printed.
	 */
	public void exitApp(DeviceScreen disp,
			IModelDialogListener IModelDialogListenerObj) {

		if (disp != null) {
			try {
				MessageForm msg = new MessageForm("Exit ", "Lannovel Mobile App.",
						"Do you want to exit App.?", disp,
						IModelDialogListenerObj, "exit");

				msg.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void animBeforeExit() {
		MIDLET.notifyDestroyed();
	}

	public void resumeMIDlet() {

	}

	/**
	 * This method pauses the MIDlet.
	 */
	protected void pauseApp() {

		// This flag is the only way startApp tells a resume apart from the first start.
		this.midletPaused = true;
	}

	/**
	 * This method starts the MIDlet.
	 */
	protected void startApp() throws MIDletStateChangeException {
		// The system may call startApp again after pauseApp. Only the first start runs
		// initialize(). A resume goes to resumeMIDlet(), which does nothing, so screens already
		// built are kept.
		if (this.midletPaused) {
			resumeMIDlet();
		} else {
			try {
				initialize();// Initializing the MIDlet.
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// This is cleared after either branch, so only a pause that comes between two starts leads
		// to the resume path.
		this.midletPaused = false;
	}

	/**
	 * Hook for identifying device features; currently does nothing.
	 */
	private void identifyDevice() throws InterruptedException {

	}

	/**
	 * The title argument becomes the alert's body text, and the alert's own title is left empty.
	 * With FOREVER the user must dismiss it.
	 */
	public void alertBox(String title, AlertType type) {
		Alert al = new Alert("", title, null, type);
		al.setTimeout(Alert.FOREVER);
		Display.getDisplay(LannovelMidlet.MIDLET).setCurrent(al);
	}

	/**
	 * This method initializes the MIDlet. This should be invoked by Startapp()
	 * method
	 */
	private void initialize() throws InterruptedException {
		// UIManager must be initialised before a theme is set or any J4ME screen such as
		// LannovelOpenAnim is created.
		identifyDevice();
		String server = getAppProperty("Lannovel-API-Server");
		if (server != null) {
			Constants.NEW_REMOTE_SERVER_LANNOVEL = server;
		}
		// Initializing the J4ME framework, by UimanagerInit() method.
		UIManager.init(this);

		// Initializing the Theme for the Application.
		UIManager.setTheme(new LannovelTheme());

		// Intilializing the Open UI Window.
		LannovelOpenAnim lannovelOpenAnim = new LannovelOpenAnim("open");

		// The width is read after the open screen has been created. The title image chosen below
		// depends on this value.
		int iScreenWidth = LannovelOpenAnim.iScreenWidth;// getting the screen
														// width.
		try {
			// All images load inside one try. If one createImage fails, every image after it,
			// including the title, stays null.
			this.homeIcon = Image.createImage("/homeIcon.png");
			this.alertIcon = Image.createImage("/alertIcon.png");
			this.createAlertIcon = Image.createImage("/createAlertIcon.png");
			this.manageAlertIcon = Image.createImage("/manageAlertIcon.png");
			this.adIcon = Image.createImage("/adIcon.png");
			this.postAdIcon = Image.createImage("/postAdIcon.png");
			this.manageAdIcon = Image.createImage("/manageAdIcon.png");
			this.searchIcon = Image.createImage("/searchIcon.png");
			this.settingsIcon = Image.createImage("/settingsIcon.png");
			this.defaultImage = Image.createImage("/images.png");
			this.loginIcon = Image.createImage("/login.png");
			this.logoutIcon = Image.createImage("/logout.png");

			// title image chosen by screen width
			if (iScreenWidth == 128) {
				titleQuickr = Image.createImage("/res_128X160/titleLannovel.png");
			} else if (iScreenWidth == 180 || iScreenWidth == 176) {
				titleQuickr = Image.createImage("/res_176X208/titleLannovel.png");
			} else if (iScreenWidth == 240) {
				titleQuickr = Image.createImage("/res_240X320/titleLannovel123.png");
			} else if (iScreenWidth == 320) {
				titleQuickr = Image
						.createImage("/res_320X240/titleLannovel.png");
			} else if (iScreenWidth == 352) {
				titleQuickr = Image
						.createImage("/res_352X416/titleLannovel.png");
			} else if (iScreenWidth == 360) {
				titleQuickr = Image
						.createImage("/res_360X340/titleLannovel.png");
			} else if (iScreenWidth == 640){
				titleQuickr = Image
						.createImage("/res_640X360/titleLannovel.png");
			} else if (iScreenWidth == 208) {
				titleQuickr = Image
						.createImage("/res_208X208/titleLannovel.png");
			}
		} catch (Exception e) {
			System.out.println("error====LannovelMidlet--initialize()" + e);
		}
		// Showing the Open UI Window.
		lannovelOpenAnim.show();

		/*
		 * starting animation
		 */
		lannovelOpenAnim.startAnimation();
	}

	/**
	 * In this google analytics is used to track aplication usage.
	 * 
	 * @param pageView
	 */
	// GA Centric Code Starts Here
	public void googleAnalyticsForPage(final String pageView) {
		// The tracking request runs on its own thread so that network work does not block the UI.
		// Each call starts a new thread. For example, "search" is sent as page "/search".
		new Thread() {
			public void run() {
				Tracker tracker = Tracker
						.getInstance(Constants.GA_PROFILE_ID);
				tracker.addToQueue(new PageView("/" + pageView));
				tracker.flush(false);
			}
		}.start();
	}

	/**
	 * In this google analytics is used to track clicks on some particular
	 * portion of a page.
	 * 
	 * @param category
	 * @param action
	 */
	public void googleAnalyticsForEvent(final String category,
			final String action) {
		// Both category and action get a leading "/". For example, "ads","click" becomes
		// "/ads","/click".
		new Thread() {
			public void run() {
				Tracker tracker = Tracker
						.getInstance(Constants.GA_PROFILE_ID);
				tracker.addToQueue(new Event("/" + category, "/" + action,
						null, null));
				tracker.flush(false);
			}
		}.start();
	}

	/*
	 * Method to create arguments to be passed during a post method
	 */
	public String createUrl(Hashtable httpBodyData) {
		// Keys and values are URL-encoded and joined as key=value pairs separated by "&". For
		// example, {a=1, b=2} gives "a=1&b=2", in Hashtable enumeration order rather than
		// insertion order. An empty table gives "".
		String argument = "";
		Enumeration nParameterNames = httpBodyData.keys();
		while (nParameterNames.hasMoreElements()) {
			String strKeyData = (String) nParameterNames.nextElement();
			// Every value must be a String, or this cast throws ClassCastException.
			String strValueData = (String) httpBodyData.get(strKeyData);
			strKeyData = HttpRequestResponse.getInstance(null).urlEncoder(
					strKeyData);
			strValueData = HttpRequestResponse.getInstance(null).urlEncoder(
					strValueData);
			argument = argument + strKeyData + "=" + strValueData + "&";
		}
		// This drops the "&" added after the last pair.
		if (argument.length() > 0) {
			argument = argument.substring(0, argument.length() - 1);
		}
		return argument;
	}

	/*
	 * Method to Divide the Message by Deliminators
	 */

	public String[] msgSeperator(String message, String deliminator) {
		Vector nodes = new Vector();
		int rowcounter = 0;
		int i = message.indexOf(deliminator);
		while (i >= 0) {
			nodes.addElement(message.substring(0, i));
			message = message.substring(i + deliminator.length());
			i = message.indexOf(deliminator);
			rowcounter++;
		}
		String result[] = new String[rowcounter];

		if (nodes.size() > 0) {
			for (byte l = 0; l < rowcounter; l++) {
				result[l] = (String) nodes.elementAt(l);
			}
		}
		return result;
	}

	/*
	 * Method to split each '!'-separated alert entry into an AlertsOrAdsInfo
	 */

	public Vector getAlertInfo(Vector alertInfo) {
		Vector alertInfoForFavouriteAds = new Vector();
		AlertsOrAdsInfo alertInfoOfNonLogin = null;
		for (int i = 0; i < alertInfo.size(); i++) {
			System.out
					.println("==" + alertInfo.elementAt(i).toString());
			String arr[] = msgSeperator(
					alertInfo.elementAt(i).toString(), "!");
			alertInfoOfNonLogin = new AlertsOrAdsInfo();
			alertInfoOfNonLogin.setMetaCatID(arr[0]);
			alertInfoOfNonLogin.setAlertID(arr[1]);
			alertInfoOfNonLogin.setSeed(arr[2]);
			// The description field is optional. In "10!55!abc!desc" it has no closing "!", so arr
			// has only three elements and the description is left unset.
			try {
				alertInfoOfNonLogin.setAlertDescription(arr[3]);
			} catch (Exception ex) {

			}

			alertInfoForFavouriteAds.addElement(alertInfoOfNonLogin);
			arr = null;
			alertInfoOfNonLogin = null;
		}
		return alertInfoForFavouriteAds;
	}

}// End of LannovelMidlet Class.
