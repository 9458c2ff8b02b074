/*
 * Builds the main menu as a column of labelled buttons and sends each selection, matched by its
 * label text, to another screen or to the logout routine. Choosing "Favourite Ads" starts a
 * loading-bar thread and waits for it. It then starts a loader thread that calls back into
 * homePageForNonLogin or homePage, depending on whether the shared nonLoginDetails holds a
 * password. Drag gestures are recorded point by point, and on release they become a move of the
 * selection up or down the list.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.core.LannovelTheme;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.Home;
import com.lannovel.model.IModelDialogListener;
import com.lannovel.model.Login;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Whitespace;

public class LannovelFirstScreen extends Menu implements IModelDialogListener {

	/**
	 * Holds the parsed reply of the last homePage request and is set only there.
	 */
	private Home home;

	public LannovelFirstScreen() {

		setTitle("");
		LannovelMidlet.MIDLET.googleAnalyticsForPage("menu_page");

		LabelWrapper mainTitle = new LabelWrapper("Main Menu", 1);
		mainTitle.setHorizontalAlignment(Graphics.HCENTER);
		append(mainTitle);
		append(new Whitespace(5));

		ButtonComponent buttonComponentHome = new ButtonComponent(
				"Favourite Ads", this);
		buttonComponentHome
				.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentHome
				.setImage(LannovelMidlet.MIDLET.getHomeIcon());
		append(buttonComponentHome);
		append(new Whitespace(5));

		ButtonComponent buttonComponentAlerts = new ButtonComponent("Alerts",
				this);
		buttonComponentAlerts.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentAlerts.setImage(LannovelMidlet.MIDLET
				.getAlertIcon());
		append(buttonComponentAlerts);
		append(new Whitespace(5));

		ButtonComponent buttonComponentAds = new ButtonComponent("Ads", this);
		buttonComponentAds.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentAds.setImage(LannovelMidlet.MIDLET
				.getAdIcon());
		append(buttonComponentAds);
		append(new Whitespace(5));

		ButtonComponent buttonComponentSearch = new ButtonComponent(
				"Find Ads", this);
		buttonComponentSearch.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentSearch.setImage(LannovelMidlet.MIDLET
				.getSearchIcon());
		append(buttonComponentSearch);
		append(new Whitespace(5));

		ButtonComponent buttonComponentSettings = new ButtonComponent(
				"Settings", this);
		buttonComponentSettings.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentSettings.setImage(LannovelMidlet.MIDLET
				.getSettingsIcon());
		append(buttonComponentSettings);
		append(new Whitespace(5));

		String label = "";
		Image loginOrLogoutIcon = null;
		// A null password in the shared nonLoginDetails marks the user as logged out, so the last
		// button reads "Login" then and "Logout" otherwise; the home loader thread branches on the
		// same test.
		if (LannovelMidlet.MIDLET.nonLoginDetails.getPassword() == null) {
			label = "Login";
			loginOrLogoutIcon = LannovelMidlet.MIDLET
					.getLoginIcon();
		} else {
			label = "Logout";
			loginOrLogoutIcon = LannovelMidlet.MIDLET
					.getLogoutIcon();
		}

		ButtonComponent buttonComponentLoginAndLogout = new ButtonComponent(
				label, this);
		buttonComponentLoginAndLogout.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentLoginAndLogout.setImage(loginOrLogoutIcon);
		append(buttonComponentLoginAndLogout);
		append(new Whitespace(5));

		setMenuText("Select", "Exit");
	}

	/**
	 * Matches on the button label ignoring case, so these strings must stay in step with the
	 * labels given in the constructor; a label that matches none of them does nothing.
	 */
	public void functionOfFirstScreenComponent(Component component) {

		ButtonComponent firstScreenComponent = (ButtonComponent) component;
		if (firstScreenComponent.getLabel().equalsIgnoreCase("Favourite Ads")) {

			progressBarHomePage();

		} else if (firstScreenComponent.getLabel().equalsIgnoreCase("Alerts")) {

			new LannovelAlertPage(this).show();

		} else if (firstScreenComponent.getLabel().equalsIgnoreCase("Ads")) {

			new LannovelAdspage(this).show();

		} else if (firstScreenComponent.getLabel().equalsIgnoreCase("Find Ads")) {

			new LannovelFindsAds(this).show();

		} else if (firstScreenComponent.getLabel().equalsIgnoreCase("Settings")) {

			new LannovelNonLoginSettingstPage(this).show();

		} else if (firstScreenComponent.getLabel().equalsIgnoreCase("Login")) {

			new LannovelLoginPage(this, null).show();

		} else if (firstScreenComponent.getLabel().equalsIgnoreCase("Logout")) {
			LannovelMidlet.MIDLET.googleAnalyticsForPage("bye");

			// Clearing the password is what logs the user out; the rest of this branch rewrites
			// the stored settings without it.
			LannovelMidlet.MIDLET.nonLoginDetails
					.setPassword(null);

			// The stored record holds, in this order, email, mobile number, city id and city name,
			// and no password.
			Vector nonLoginDetailsInRMS = new Vector();

			nonLoginDetailsInRMS
					.addElement(LannovelMidlet.MIDLET.nonLoginDetails
							.getEmailID());
			nonLoginDetailsInRMS
					.addElement(LannovelMidlet.MIDLET.nonLoginDetails
							.getMobileNumber());

			nonLoginDetailsInRMS
					.addElement(LannovelMidlet.MIDLET.nonLoginDetails
							.getCity().getCityID());

			nonLoginDetailsInRMS
					.addElement(LannovelMidlet.MIDLET.nonLoginDetails
							.getCity().getCityName());

			LannovelRMS lannovelRMS = new LannovelRMS();
			// The settings store is deleted and reopened before the insert, so the record is
			// written into a fresh store.
			lannovelRMS.deleteRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
			lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
			lannovelRMS.insertingDataIntoRMS(nonLoginDetailsInRMS);
			lannovelRMS.closeRMS();
			nonLoginDetailsInRMS = null;
			lannovelRMS = null;

			// A new menu is built so the constructor runs its password test again and the last
			// button now reads "Login".
			new LannovelFirstScreen().show();

		}
	}

	/**
	 * Reached from the FIRE key; the cast in functionOfFirstScreenComponent is used only when the
	 * selected component's class name is ButtonComponent, while the title label or a Whitespace
	 * spacer instead gets the key stored by keyPressed passed to the base Menu.
	 */
	public void declineNotify() {

		Component component = get(getSelected());
		if (component.getClass().getName()
				.equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
			functionOfFirstScreenComponent(component);
		} else {
			super.keyPressed(key);
		}
	}

	/**
	 * The loading-bar thread only creates and shows a progress screen, so join returns soon after
	 * it is up, and the loader thread then runs its network work while that screen is shown. Any
	 * exception, including an interrupt, is discarded, and the loader is then never started.
	 */
	public void progressBarHomePage() {

		Thread t = null;

		try {

			t = new LannovelFirstScreenLoadingBar(this);

			t.start();
			Thread.sleep(1);
			t.join();
			t = new LannovelFirstScreenHomeLoader(this);

			t.start();

		} catch (Exception e) {
		}

	}

	/**
	 * When the first stored alert element is the string "false", which is also the value used when
	 * nothing is stored, this shows the favourite-ads results with no Home data, no URL and page
	 * 1, under a new menu instance. Otherwise it converts the stored data into the shared
	 * alertInfo and lets LannovelNonLogin fetch the rest.
	 */
	final void homePageForNonLogin() {

		LannovelMidlet.MIDLET.googleAnalyticsForPage("home_page");
		Vector alertInfo = getAllAlertIds();
		if (alertInfo.elementAt(0).equals("false")) {

			Home home = null;
			int pageNos = 1;
			String favouriteAdsUrl = null;
			Vector vMsg = null;
			String postDataOfNonLogin = null;
			new LannovelResultsForFavouriteAds(new LannovelFirstScreen(), home, "All",
					favouriteAdsUrl, postDataOfNonLogin, pageNos, 0, vMsg).show();

		} else {

			LannovelMidlet.MIDLET.alertInfo = LannovelMidlet.MIDLET
					.getAlertInfo(alertInfo);

			new LannovelNonLogin(null)
					.progressBarForCallFurtherInfo(this);
		}

	}

	/**
	 * A null read from the alerts store is replaced by a one-element vector holding "false", so
	 * homePageForNonLogin always finds an element at index 0 in that case.
	 */
	private Vector getAllAlertIds() {

		LannovelRMS lannovelRMS = new LannovelRMS();
		lannovelRMS.openRMS(Constants.RMS_ALERTS_INFO);
		Vector alertInfo = lannovelRMS.retrieveDataFromRMS();
		if (alertInfo == null) {

			alertInfo = new Vector();
			alertInfo.addElement("false");
		}
		lannovelRMS.closeRMS();
		lannovelRMS = null;
		return alertInfo;
	}

	/**
	 * The filter is "city-" plus the city id; for example, city id 12 gives "city-12".
	 */
	public void homePage() {
		try {

			String url = getUrlHomePage(
					LannovelMidlet.MIDLET.nonLoginDetails
							.getEmailID(),
					LannovelMidlet.MIDLET.nonLoginDetails
							.getPassword(),
					"city-"
							+ LannovelMidlet.MIDLET.nonLoginDetails
									.getCity().getCityID());
			int pageNos = 1;
			Hashtable table = new Hashtable();
			table.put("page", String.valueOf(pageNos));
			table.put("per_page_items",
					String.valueOf(LannovelMidlet.MIDLET.per_page_items));
			// url, without paging, is kept for the results screen, while url1 adds page=1 and
			// per_page_items and is what gets sent, as the second argument with an empty first.
			String url1 = url + "&"
					+ LannovelMidlet.MIDLET.createUrl(table);

			HttpRequestResponse httpRequestResponse = HttpRequestResponse
					.getInstance(this);
			String xml = new String(httpRequestResponse
					.retrieveDataPOSTMethod("", url1));
			Vector vXmlData = XmlResponceParser.getInstance().parseHome(xml);

			home = (Home) vXmlData.elementAt(0);

			// A Login carrying auth code "notfound" and empty texts is built so that
			// LannovelErrorLogin can report the failure against the stored email.
			if (home.getAuth().equalsIgnoreCase("0")) {

				// not authenticated
				Login login = new Login();
				login.setAuthCode("notfound");
				login.setAuthentication("");
				login.setAuthMessage("");

				new LannovelErrorLogin(this, login,
						LannovelMidlet.MIDLET.nonLoginDetails
								.getEmailID()).show();

			} else {

				Vector vMsg = null;
				new LannovelResultsForFavouriteAds(this, home, "All", url,
						null, pageNos, 0, vMsg).show();
			}
		} catch (Exception e) {

			// Any failure in the request, the parsing or the missing first element ends here: it
			// is logged and the shared HTTP error display is shown.
			System.out.println("Error in FirstScreen===" + e);
			HttpRequestResponse.getInstance(this).showError();

		}

	}

	/**
	 * Puts the method name, user id, password and filter into a table and lets createUrl turn it
	 * into the query string.
	 */
	public String getUrlHomePage(String userID, String pswd, String cityId) {

		String url = "";

		Hashtable table = new Hashtable();
		table.put("method", "adsbyuseremailalerts");
		table.put("userId", userID);
		table.put("password", pswd);
		table.put("filter", cityId);
		url = LannovelMidlet.MIDLET.createUrl(table);
		return url;
	}

	/**
	 * Asks the midlet to exit, passing this screen as both arguments; the success callback below
	 * then runs the exit animation.
	 */
	public void acceptNotify() {

		LannovelMidlet.MIDLET.exitApp(this, this);
	}

	public void failure(String unique) {
	}

	public void success(String unique) {
		LannovelMidlet.MIDLET.animBeforeExit();
	}

	/**
	 * The last FIRE or MENU_LEFT code, which declineNotify passes to the base Menu when the
	 * selection is not a button.
	 */
	int key;

	/**
	 * FIRE acts as selecting the current button; MENU_LEFT is only recorded and is not forwarded,
	 * and every other key goes to Menu.
	 */
	public void keyPressed(int key) {
		if (key == FIRE) {
			this.key = key;
			declineNotify();
		} else if (key == MENU_LEFT) {
			this.key = key;
		} else {
			super.keyPressed(key);
		}
	}

	public void pointerPressed(int x, int y) {
	}

	/**
	 * True while a drag is being recorded; xAxis and yAxis hold one string coordinate per drag
	 * event.
	 */
	boolean callPointerReleased = false;
	Vector xAxis, yAxis;

	public void pointerDragged(int x, int y) {

		super.pointerDragged(x, y);
		// The first drag event of a gesture starts fresh coordinate vectors.
		if (callPointerReleased == false) {
			xAxis = new Vector();
			yAxis = new Vector();
			callPointerReleased = true;
		}
		xAxis.addElement("" + x);
		yAxis.addElement("" + y);

	}

	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (callPointerReleased) {
			callPointerReleased = false;
			// Only the first and last y samples decide the direction: a drag from y=200 to y=120
			// gives -80, which is "up", and equal values do nothing.
			int yStart = Integer.parseInt(yAxis.elementAt(0).toString());
			int yEnd = Integer.parseInt(yAxis.elementAt(yAxis.size() - 1)
					.toString());

			if ((yEnd - yStart) < 0) {
				scrollingUpOrDown(xAxis, yAxis, "up");
			} else if ((yEnd - yStart) > 0) {
				scrollingUpOrDown(xAxis, yAxis, "down");
			}

		}

	}

	/**
	 * Counts how often the component under the sampled points changes; index 0 counts as "none
	 * yet". For example, points over components 3, 3, 5, 5 and 7 give j=7 and countComponents=2,
	 * so "up" targets get(9), or get(8) if 9 is Whitespace.
	 */
	public void scrollingUpOrDown(Vector xAxis, Vector yAxis, String scroll) {

		int previousIndex = 0;
		int countComponents = 0;
		int j = 0;
		for (int i = 0; i < xAxis.size(); i++) {
			int x1 = Integer.parseInt(xAxis.elementAt(i).toString());
			int y1 = Integer.parseInt(yAxis.elementAt(i).toString());
			j = getAt(x1, y1);
			if (j != -1) {
				if (previousIndex == 0)
					previousIndex = j;
				else if (previousIndex != j || previousIndex == 0) {
					previousIndex = j;
					countComponents++;
				}
			}
		}

		int cpSelected = getSelected();
		boolean flag = true;

		Component c = null;
		while (flag) {

			if (scroll.equals("up")) {
				c = get(j + countComponents);
			} else if (scroll.equals("down")) {
				// Each pass steps back two positions, the width of one button plus its Whitespace
				// spacer as the constructor appends them, and returns early once the target index
				// would fall below zero.
				cpSelected = cpSelected - 2;
				if ((cpSelected) - (countComponents) < 0) {
					return; // already at the top
				}
				c = get((cpSelected) - (countComponents));
			}
			if (c instanceof Whitespace) {
				countComponents--;
			} else {
				flag = false;
			}

		}
		// The repaint call is what shows the new selection.
		setSelected(c);

		repaint();

	}
}
