/*
 * Shows the user's email alerts, one page at a time, either from the server when a password is
 * stored or from local RMS storage otherwise. The constructor builds the page and item parameters;
 * loading starts at once unless deleteLocalAlert postpones it until show(). Loading runs on a
 * worker thread behind a progress screen, appends one menu option per alert, then
 * AppendOtherButtons adds the navigation buttons and displays the screen itself. Choosing an alert
 * opens a view/delete screen, and "View More Alerts" creates a new instance for the next page that
 * shows itself once loaded.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.AlertsOrAdsInfo;
import com.lannovel.model.Login;
import com.lannovel.model.ViewAlerts;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Whitespace;

/**
 * This class shows the alerts available ,if Successfully fetches from server
 */
public class LannovelManageAlerts extends Menu {
	private DeviceScreen previous = null;
	/**
	 * Number of header components before the first alert option; set to 2 by the constructor.
	 */
	private int countAppendedComponents = 0;
	private String deleteMessage = null;
	private int page = 0;

	public LannovelManageAlerts(DeviceScreen previous, String deleteMessage, int page, boolean deleteLocalAlert) {
		this.previous = previous;
		this.deleteMessage = deleteMessage;
		this.page = page;
		setTitle("");
		this.deleteLocalAlert = deleteLocalAlert;

		LabelWrapper label = new LabelWrapper("Manage Alert", 1);
		label.setHorizontalAlignment(Graphics.HCENTER);
		append(label);
		countAppendedComponents++;
		// seperator
		append(new Whitespace(10));

		countAppendedComponents++;
		Hashtable table = new Hashtable();

		table.put("page", String.valueOf(page));
		table.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
		// The leading "&" lets this string be appended directly to the URL from
		// getUrlOfManageAlert.
		urlForPageAndItems = "&" + LannovelMidlet.MIDLET.createUrl(table);

		// When deleteLocalAlert is true, loading is deferred until show() is called.
		if (!deleteLocalAlert) {
			progressBarForManageAlert(urlForPageAndItems);

		}
	}

	public void progressBarForManageAlert(final String urlForPageAndItems) {

		try {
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

					// Without a stored password, alerts are read from RMS instead of the server.
					if (LannovelMidlet.MIDLET.nonLoginDetails.getPassword() == null) {
						callLocalAlerts();
					} else {
						manageAlert(urlForPageAndItems);
					}
				}
			};
			t1.start();
		} catch (Exception e) {
			System.out.println("progressBarForManageAlert in LannovelManageAlerts====" + e);
		}
	}

	final void callLocalAlerts() {

		Vector allAlertInfo = getAllAlertIds();

		// getAllAlertIds returns the single marker "false" when RMS holds no alert data.
		if (allAlertInfo.elementAt(0).equals("false")) {

			new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, "No alerts found", null).show();
		} else {
			Vector alertInformation = LannovelMidlet.MIDLET.getAlertInfo(allAlertInfo);
			furtherProcessOfViewAlerts(alertInformation);

			// null hasNext means local alerts never get a "View More Alerts" button.
			AppendOtherButtons(null);

		}

	}

	/**
	 * Each alert adds two components, an option and a spacer, so alertsObjects also gets two
	 * entries per alert, the alert and an "" placeholder, keeping both indexes in step.
	 */
	private void furtherProcessOfViewAlerts(Vector vAlerts) {

		AlertsOrAdsInfo alerts = null;

		alertsObjects = new Vector();
		for (int i = 0; i < vAlerts.size(); i++) {

			alerts = (AlertsOrAdsInfo) vAlerts.elementAt(i);
			appendMenuOption(alerts.getAlertDescription(), this);

			alertsObjects.addElement(alerts);
			// ******************seperator************************
			append(new Whitespace(5));

			alertsObjects.addElement("");
		}

		setMenuText("Select", "Back");
	}

	public String getUrlOfManageAlert() {
		String url = "";

		Hashtable table = new Hashtable();
		table.put("method", "viewemailalerts");
		table.put("userId", LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
		table.put("password", LannovelMidlet.MIDLET.nonLoginDetails.getPassword());

		url = LannovelMidlet.MIDLET.createUrl(table);
		return url;

	}

	private Vector alertsObjects = null;
	boolean deleteLocalAlert;
	private String urlForPageAndItems;
	int key;

	public void manageAlert(String urlForPageAndItems) {
		String url = getUrlOfManageAlert() + urlForPageAndItems;
		String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod("", url));
		Vector result = null;
		try {
			result = XmlResponceParser.getInstance().parseViewAlerts(xml);
		} catch (Exception e) {
			System.out.println("ManageAlert==>parsing in view alerts===" + e);
			HttpRequestResponse.getInstance(this).showError();
			return;
		}

		// Only the first parsed element is used as the result.
		ViewAlerts viewAlerts = (ViewAlerts) result.elementAt(0);
		if (viewAlerts.getAuth().equalsIgnoreCase("0")) {
			Login login = new Login();
			login.setAuthCode("notfound");
			login.setAuthentication("");
			login.setAuthMessage("");
			new LannovelErrorLogin(this, login, LannovelMidlet.MIDLET.nonLoginDetails.getEmailID()).show();
			return;
		} else if (viewAlerts.getTotal().equalsIgnoreCase("0")) {
			LabelWrapper lwAlertMsg = new LabelWrapper("Please sign up for Alerts to access this section.", 1);
			lwAlertMsg.setHorizontalAlignment(Graphics.HCENTER);
			append(lwAlertMsg);
			append(new Whitespace(5));

			// No list is shown in this case, so only Back is offered.
			setMenuText(null, "Back");
		} else {

			Vector vAlerts = viewAlerts.getAlerts();

			furtherProcessOfViewAlerts(vAlerts);
		}

		AppendOtherButtons(viewAlerts.getHasNext());

	}

	/**
	 * Also makes the screen visible, which is why callers construct a new instance without calling
	 * show().
	 */
	public void AppendOtherButtons(String hasNext) {
		append(new Whitespace(5));

		// hasNext must be exactly "1", ignoring case, for the next-page button to appear.
		if (hasNext != null && hasNext.equalsIgnoreCase("1")) {
			ButtonComponent viewMoreAds = new ButtonComponent("View More Alerts", this);
			append(viewMoreAds);
			append(new Whitespace(5));
		}

		ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
		append(buttonMenu);

		append(new Whitespace(10));

		if (deleteMessage != null) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG, deleteMessage, "").show();
			deleteMessage = null;
		} else
			super.show();

	}

	private Vector getAllAlertIds() {
		// open rms
		LannovelRMS lannovelRMS = new LannovelRMS();
		lannovelRMS.openRMS(Constants.RMS_ALERTS_INFO);

		// retrieve all the alert ids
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
	 * A pending delete message takes priority; otherwise a deferred load runs once, and the flag
	 * is cleared so a later show() just displays the screen.
	 */
	public void show() {

		if (deleteMessage != null) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG, deleteMessage, "").show();
			deleteMessage = null;
		} else if (deleteLocalAlert) {
			deleteLocalAlert = false;
			progressBarForManageAlert(urlForPageAndItems);

		} else
			super.show();
	}

	public void acceptNotify() {
		previous.show();
	}

	public void declineNotify() {
		Component component = get(this.getSelected());
		if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
			functionOfButtonComponent(component);
		} else if (component.getClass().getName().equalsIgnoreCase("org.j4me.ui.components.MenuOption")) {
			functionOfMenuOption(component);
		} else {
			super.keyPressed(key);
		}
	}

	// *************** This funtion handles all the select operation of
	// MenuOption **********************
	public void functionOfMenuOption(Component component) {
		// With a two-component header, selecting index 2 yields alert 0 and index 4 yields element
		// 2, the second alert; the odd placeholder slots belong to spacers.
		AlertsOrAdsInfo alerts = (AlertsOrAdsInfo) alertsObjects.elementAt(this.getSelected() - countAppendedComponents);
		new LannovelViewOrDeleteAlerts(this, previous, alerts.getAlertID(), alerts.getSeed()).show();
	}

	// *************** This funtion handles all the select operation of Button
	// **********************
	public void functionOfButtonComponent(Component component) {
		ButtonComponent buttonComponent = (ButtonComponent) component;
		if (buttonComponent.getLabel().equalsIgnoreCase("View More Alerts")) {
			// The new screen loads and shows itself; this screen becomes its parent.
			new LannovelManageAlerts(this, null, page + 1, false);
		} else if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {
			new LannovelFirstScreen().show();
		}
	}

	/**
	 * FIRE performs selection; the left menu key is only recorded and is not forwarded.
	 */
	public void keyPressed(int key) {
		if (key == FIRE) {
			this.key = key;
			this.declineNotify();

		} else if (key == MENU_LEFT) {
			this.key = key;
		} else {super.keyPressed(key);}
		
	}

}
