/*
 * Displays one page of the user's own ads as a list of selectable entries, with a "View More Ads"
 * button when the server reports more pages, and swaps each entry's default picture for its
 * downloaded image. The constructor builds the list from a parsed ViewAds result; show() either
 * shows a pending success message or displays the screen and starts a background thread that
 * fetches images. Selecting "View More Ads" increments the shared page counter in LannovelMidlet,
 * then a worker thread requests that page and opens a new instance of this screen with the current
 * one as its parent. Back decrements the same counter, so forward and back moves keep it in step.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.SecondScreenComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.Ads;
import com.lannovel.model.Login;
import com.lannovel.model.ViewAds;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Whitespace;

public class LannovelManageAdsResults extends Menu {
	private DeviceScreen previous;

	/**
	 * Never assigned in this class, so the category lookup in functionOfListBoxComponent receives
	 * it as null.
	 */
	private ListBoxComponent lbMetaCat = null;

	/**
	 * Reference to this screen, usable from the anonymous threads and passed as the parent screen
	 * of detail and next-page screens.
	 */
	private LannovelManageAdsResults manageAdsResults;

	public int selectedIndex;

	private Ads ads = null;
	private ViewAds viewAds = null;
	/**
	 * Counts only the header components (2, or 4 when the total is "0"); ad entries come right
	 * after them, so subtracting this from the selected index gives the ad's position.
	 */
	private int countAppendedComponent = 0;
	private String editMsgSuccess = null;

	/**
	 * Index of the next ad whose image is still to be loaded; it persists across calls, so a later
	 * show() resumes where an earlier loader stopped.
	 */
	private int countAds = 0;

	public LannovelManageAdsResults(DeviceScreen previous, ViewAds viewAds, String editMsgSuccess) {
		this.previous = previous;

		setTitle("");

		manageAdsResults = this;
		this.editMsgSuccess = editMsgSuccess;
		this.viewAds = viewAds;

		LabelWrapper lbMsg = new LabelWrapper("Manage Ads", 1);
		lbMsg.setHorizontalAlignment(Graphics.HCENTER);
		append(lbMsg);
		countAppendedComponent++;
		append(new Whitespace(10));
		countAppendedComponent++;

		// The total arrives as a string, so an empty result is detected by comparing with "0".
		if (viewAds.getTotal().equalsIgnoreCase("0")) {
			LabelWrapper lbMsg1 = new LabelWrapper("There are no specified results.", 1);
			lbMsg1.setHorizontalAlignment(Graphics.HCENTER);
			append(lbMsg1);
			countAppendedComponent++;
			append(new Whitespace(10));
			countAppendedComponent++;
		}

		Image image = LannovelMidlet.MIDLET.getDefaultImage();
		for (int i = 0; i < viewAds.getAdsObjects().size(); i++) {
			ads = (Ads) viewAds.getAdsObjects().elementAt(i);

			SecondScreenComponent ssc = new SecondScreenComponent(ads.getTitle(), image, this);
			append(ssc);
		}
		// The more button is added only when there are results and hasNext is not "0".
		if (viewAds.getTotal().equalsIgnoreCase("0") || viewAds.getHasNext().equalsIgnoreCase("0")) {
		} else {
			ButtonComponent bcViewMoreAds_ManageAds = new ButtonComponent("View More Ads", this);
			append(bcViewMoreAds_ManageAds);
			append(new Whitespace(5));
		}

		ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
		append(buttonMenu);

		append(new Whitespace(5));

		setMenuText("Select", "Back");
	}

	/**
	 * Runs on its own thread: records the component index of every ad entry, then downloads each
	 * ad's first image in list order and repaints after each replacement.
	 */
	final void loadImagesInbackground() {
		Image defaultImage = LannovelMidlet.MIDLET.getDefaultImage();
		try {

			Vector storeIndexOfSecondScreenComponent = new Vector();
			for (int i = 0; i < size(); i++) {
				Component component = get(i);
				if (component instanceof SecondScreenComponent) {
					// Ad entries were appended in the same order as getAdsObjects(), so position i
					// in this vector is the component index of ad i.
					storeIndexOfSecondScreenComponent.addElement(String.valueOf(i));
				}
			}

			Image image = null;
			// Stops early once "View More Ads" sets viewMoreAds, so downloads do not compete with
			// the next-page request.
			for (int i = countAds; i < viewAds.getAdsObjects().size() && !viewMoreAds; i++) {
				Ads ads = (Ads) viewAds.getAdsObjects().elementAt(i);
				if (ads.getImageURL1() != null) {
					String imgUrl = ads.getImageURL1();
					HttpRequestResponse httpRequestResponse = HttpRequestResponse.getInstanceNewObject(this);
					byte data[] = httpRequestResponse.retrieveDataGETMethod(imgUrl);
					// When the helper flags the response as pngImage, the default image is kept
					// instead of decoding the bytes.
					if (httpRequestResponse.pngImage) {
						image = defaultImage;
					} else try {
						image = Image.createImage(data, 0, data.length);
					} catch (Exception e) {
						image = defaultImage;
					}

					int index = Integer.parseInt(storeIndexOfSecondScreenComponent.elementAt(i).toString());
					SecondScreenComponent scc = (SecondScreenComponent) get(index);
					scc.setNewImage(image);
					repaint();
				}
				// Advances even for ads without an image URL, so they are not revisited.
				countAds++;
			}

		} catch (Exception e) {
			return;
		}
	}

	public void show() {
		// The success message is shown once and then cleared, so the next show() displays the list
		// and starts image loading.
		if (editMsgSuccess != null) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG, editMsgSuccess, "").show();
			editMsgSuccess = null;
		} else {
			super.show();

			new Thread() {
				public void run() {
					loadImagesInbackground();
				}
			}.start();

		}
	}

	/**
	 * Reached through keyPressed on FIRE; the action is chosen by the selected component's exact
	 * class name.
	 */
	public void declineNotify() {
		Component component = get(this.getSelected());
		if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
			functionOfButtonComponent(component);
		} else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent")) {
			functionOfListBoxComponent(component);
		} else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.SecondScreenComponent")) {
			functionOfSecondScreenComponent(component);
		}
		else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent") || component.getClass().getName().equalsIgnoreCase("com.lannovel.components.CheckBoxComponent")) {
			super.keyPressed(key);
		}
	}

	private boolean viewMoreAds = false;

	// *************** This funtion handles all the select operation of
	// ButtonComponent
	// **********************
	public void functionOfButtonComponent(Component component) {
		ButtonComponent buttonComponent = (ButtonComponent) component;
		if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, "Are you sure wanna go back to main Menu.", "menu").show();
		}

		else if (buttonComponent.getLabel().equalsIgnoreCase("View More Ads")) {
			viewMoreAds = true;
			// The page number is global state, so the next screen requests page pageCount; for
			// example, going from page 1 to the next page sends page "2".
			LannovelMidlet.MIDLET.pageCount++;
			ProgressBarForManageAds(LannovelMidlet.MIDLET.pageCount + "");
		}
	}

	public void acceptNotify() {
		// Undoes the increment made when this page was opened, but never goes below page 1.
		if (LannovelMidlet.MIDLET.pageCount != 1) {
			LannovelMidlet.MIDLET.pageCount--;
		}
		previous.show();

	}

	boolean flag_manageads = false;
	int key;

	// *************** This funtion handles all the select operation of
	// SecondScreenComponent
	// **********************
	public void functionOfSecondScreenComponent(Component component) {
		// With a two-component header, selecting component index 2 opens ad 0, and index 3 opens
		// ad 1.
		Ads ads = (Ads) viewAds.getAdsObjects().elementAt(getSelected() - countAppendedComponent);
		flag_manageads = true;
		new LannovelAdsDetailPage(manageAdsResults, ads, flag_manageads, null).show();

	}

	// *************** This funtion handles all the select operation of
	// ListBoxComponent
	// **********************
	public void functionOfListBoxComponent(Component component) {
		ListBoxComponent listBoxComponent = (ListBoxComponent) component;
		CallMetaCatAndSubCat callMetaCatAndSubCat = new CallMetaCatAndSubCat(true);
		if (listBoxComponent.getLabel().equalsIgnoreCase("Alerts across Categories")) {
			String url = callMetaCatAndSubCat.getUrl("Metacategory", null);
			callMetaCatAndSubCat.progressBar(this, lbMetaCat, null, url);
		}
	}

	/**
	 * Shows the loading screen on one thread and waits for that thread to finish before starting
	 * the network request on a second thread.
	 */
	public void ProgressBarForManageAds(final String page) {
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
					manageAds(page);
				}
			};
			t1.start();
		} catch (Exception e) {
		}
	}

	/**
	 * On success, opens a new results screen whose parent is this one; on any exception, rolls
	 * back the page counter and shows the helper's error.
	 */
	final void manageAds(String page) {
		try {
			String homeURL = getUrlManageAds(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID(), LannovelMidlet.MIDLET.nonLoginDetails.getPassword(), String.valueOf(LannovelMidlet.MIDLET.per_page_items), page);
			String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod("", homeURL));
			Vector vXmlData = XmlResponceParser.getInstance().parseViewAds(xml);
			viewAds = (ViewAds) vXmlData.elementAt(0);
			// An auth value of "0" means the stored credentials were rejected, so the login error
			// screen is shown instead of results.
			if (viewAds.getAuth().equalsIgnoreCase("0")) {
				Login login = new Login();
				login.setAuthCode("notfound");
				login.setAuthentication("");
				login.setAuthMessage("");
				new LannovelErrorLogin(this, login, LannovelMidlet.MIDLET.nonLoginDetails.getEmailID()).show();
			} else {
				viewMoreAds = false;
				new LannovelManageAdsResults(manageAdsResults, viewAds, editMsgSuccess).show();
			}
		} catch (Exception e) {
			System.out.println("Error in SMS send===" + e);
			viewMoreAds = false;
			LannovelMidlet.MIDLET.pageCount--;
			HttpRequestResponse.getInstance(this).showError();
		}

	}

	public String getUrlManageAds(String userID, String pswd, String perPageItems, String page) {
		String url = "";

		Hashtable table = new Hashtable();
		table.put("method", "viewmyad");
		table.put("userId", userID);
		table.put("password", pswd);

		table.put("per_page_items", perPageItems);

		table.put("page", page);

		url = LannovelMidlet.MIDLET.createUrl(table);
		return url;
	}

	/**
	 * FIRE triggers selection; the left menu key is only recorded and is not passed to the
	 * superclass.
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
