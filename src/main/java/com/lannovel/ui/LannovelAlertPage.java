package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.core.LannovelTheme;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Whitespace;

/**
 * This class consists of components - a) Create Alerts Button Component b)
 * Manage Alerts Button Component c) Select and Back Menu
 * 
 **/
public class LannovelAlertPage extends Menu {
	/** Stores the reference to the previous screen **/
	private DeviceScreen previous;

	ListBoxComponent rbAllAlert = null;
	ListBoxComponent rbMetaCat = null;
	ListBoxComponent rbSubCat = null;
	ListBoxComponent rbDeliveryMethods = null;

	/**
	 * Creates the component on the screen. The components are the Create
	 * Alerts Button Component and the Manage Alerts Button Component.
	 * 
	 * @param previous
	 *            The previous screen.
	 */
	public LannovelAlertPage(DeviceScreen previous) {
		this.previous = previous;
		setTitle("");

		// Button Create Alerts
		ButtonComponent buttonComponentCreateAlert = new ButtonComponent(
				"Create Alerts", this);
		buttonComponentCreateAlert.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentCreateAlert.setImage(LannovelMidlet.MIDLET
				.getCreateAlertIcon());
		append(buttonComponentCreateAlert);
		append(new Whitespace(5));

		// Button Manage Alerts
		ButtonComponent buttonComponentManageAlert = new ButtonComponent(
				"Manage Alerts", this);
		buttonComponentManageAlert.setColorCode(LannovelTheme.LANNOVEL_MENU);
		buttonComponentManageAlert.setImage(LannovelMidlet.MIDLET
				.getManageAlertIcon());
		append(buttonComponentManageAlert);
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
	 * Method responsible for providing the functionality of the selected
	 * Button Component.
	 * 
	 * @param comp
	 */
	public void functionOfButtonComponent(Component comp) {
		ButtonComponent buttonComponent = (ButtonComponent) comp;
		if (buttonComponent.getLabel().equalsIgnoreCase("Create Alerts")) {
			new LannovelCreateAlerts(this).show();
		} else if (buttonComponent.getLabel().equalsIgnoreCase("Manage Alerts")) {
			LannovelMidlet.MIDLET.googleAnalyticsForPage("manage_alerts_page");
			new LannovelManageAlerts(this, null, 1, false);
		}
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
