package com.lannovel.components;

import com.lannovel.ui.LannovelPostAds;

import java.util.Vector;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.UIManager;
import org.j4me.ui.components.CheckBox;

/**
 * One option of a radio group: the options of a group share one Vector, and pressing one checks
 * it and unchecks the rest. An option of the Post Ad screen then loads the attributes that the
 * chosen ad type asks for.
 */
public class RadioButtonComponent extends CheckBox {

	private String name = null;
	private String title = null;
	private Vector radio = null;
	private LannovelPostAds lannovelPostAds = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Vector getRadio() {
		return radio;
	}

	public void setRadio(Vector radio) {
		this.radio = radio;
	}

	public void setLannovelPostAdsObject(LannovelPostAds lannovelPostAds) {
		this.lannovelPostAds = lannovelPostAds;
	}

	public void keyPressed(int key) {
		if (key == DeviceScreen.FIRE || key == DeviceScreen.MENU_LEFT) {
			for (int i = 0; radio != null && i < radio.size(); i++) {
				((RadioButtonComponent) radio.elementAt(i)).setChecked(false);
			}
			setChecked(true);
			if (lannovelPostAds != null) {
				// Runs once the key is handled, so the screen has taken the ad type by then.
				final LannovelPostAds postAds = lannovelPostAds;
				UIManager.getDisplay().callSerially(new Runnable() {
					public void run() {
						postAds.progressBarForGetLackingAttributes();
					}
				});
			}
		}
	}
}
