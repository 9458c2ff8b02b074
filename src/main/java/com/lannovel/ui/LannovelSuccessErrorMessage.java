package com.lannovel.ui;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.util.Constants;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Picture;
import org.j4me.ui.components.Whitespace;

/**
 * This class is used for all sort off success or error mesages
 * and is also used for alerts of communication
 * 
 *
 */
public class LannovelSuccessErrorMessage extends Menu {
	/**
	 * msgType picks the icon: 0 error, 1 success, and any other value the exclamation icon.
	 */
	public static final int ERROR_MSG = 0;
	public static final int SUCCESS_MSG = 1;
	public static final int EXCLAMOTRY_MSG = 2;
	private DeviceScreen previous = null;
	private DeviceScreen previousClass = null;
	private LabelWrapper labelWrapper = null;
	private String menuType = null;
	/**
	 * The exact wording of msg selects a special icon and special decline actions, so altering
	 * those texts where they are created disables these branches.
	 */
	private String msg = null;

	/**
	 * public constructor with four arguments for success or error or exclamatory
	 * @param previous
	 * @param msgType
	 * @param msg
	 * @param menuType
	 */
	public LannovelSuccessErrorMessage(DeviceScreen previous, int msgType, String msg, String menuType) {
		this.menuType = menuType;
		this.msg = msg;
		// msg must be set before commonInBothConstructor, which reads it to pick the icon.
		commonInBothConstructor(previous, msgType);
		AppendLabel(msg);
	}

	/**
	 * public constructor with five arguments in this class mainly when need to show that from wheere request is occur 
	 * @param previous
	 * @param previousClass
	 * @param msgType
	 * @param msg
	 * @param menuType
	 */
	public LannovelSuccessErrorMessage(DeviceScreen previous, DeviceScreen previousClass, int msgType, String msg, String menuType) {
		this.menuType = menuType;
		this.msg = msg;
		this.previousClass = previousClass;
		commonInBothConstructor(previous, msgType);
		AppendLabel(msg);
	}

	/**
	 * public constructor with three argument in this class mainly when passing string vector object 
	 * @param previous
	 * @param msgType
	 * @param data
	 */
	public LannovelSuccessErrorMessage(DeviceScreen previous, int msgType, Vector data) {
		// msg stays null here, so the special icon and decline actions never apply. Labels are
		// separated by whitespace with none after the last, and an empty vector shows only the
		// icon.
		commonInBothConstructor(previous, msgType);
		for (int i = 0; i < data.size(); i++) {
			AppendLabel(data.elementAt(i).toString());
			if (i < data.size() - 1) {
				append(new Whitespace(5));
			}
		}
	}

	/**
	 * this method is used by constructor for calling there common thing
	 */
	private void commonInBothConstructor(DeviceScreen previous, int msgType) {
		setTitle("");
		this.previous = previous;
		Picture p = new Picture();
		try {
			if (msg != null && msg.equals("An updated version of this application called \"Lannovel\" is available. Would you like to download it?")) {
				p.setImage("/lannovel_q.png");
			} else if (msgType == ERROR_MSG) {
				p.setImage("/error.png");
			} else if (msgType == SUCCESS_MSG) {
				p.setImage("/success.png");
			} else {
				p.setImage("/Exclamation.png");
			}
		} catch (Exception e) {
			System.out.println("success and error msg==" + e);
		}
		p.setHorizontalAlignment(Graphics.HCENTER);
		append(p);

		append(new Whitespace(10));

		// "menu" in any case gives Yes/No; anything else, null included, gives only Dismiss.
		if (menuType != null && menuType.equalsIgnoreCase("menu")) {
			setMenuText("Yes", "No");
		} else {
			setMenuText(null, "Dismiss");
		}
	}

	/**
	 * appending the message in this label
	 * @param msg
	 */
	private void AppendLabel(String msg) {
		labelWrapper = new LabelWrapper(msg, 1);
		labelWrapper.setHorizontalAlignment(Graphics.HCENTER);
		append(labelWrapper);
	}

	/**
	 * this method called when user press yes
	 * allow to show previouse screen
	 */
	public void acceptNotify() {
		// Confirming from a LannovelOpenAnim screen hands off to animBeforeExit instead of showing it
		// again.
		if (previous instanceof LannovelOpenAnim) {
			LannovelMidlet.MIDLET.animBeforeExit();
		} else {
			previous.show();
		}
	}

	/**
	 * this method called when user press No 
	 * depend upon the previousClass object and according to that direction takes and shows the
	 * respected screen
	 */
	public void declineNotify() {
		if ("An updated version of this application called \"Lannovel\" is available. Would you like to download it?".equals(msg)) {
			// For the update prompt this opens the latest-version address and ends the app; if the
			// platform refuses, the error is printed and this screen stays.
			try {
				LannovelMidlet.MIDLET.platformRequest(Constants.LATEST_VERSION_URL);
				LannovelMidlet.MIDLET.notifyDestroyed();
			} catch (ConnectionNotFoundException e) {
				System.out.println("error in platform request==" + e);
			}
		} else if (Constants.RESET_MSG.equals(msg)) {
			// Deletes both local record stores, then restarts at the first screen.
			LannovelRMS lannovelRMS = new LannovelRMS();
			lannovelRMS.deleteRMS(Constants.RMS_ALERTS_INFO);
			lannovelRMS.deleteRMS(Constants.RMS_ADS_INFO);
			lannovelRMS = null;
			new LannovelFirstScreen().show();
		} else {
			// Any other message returns to previousClass when given, else to the first screen.
			if (previousClass != null) {
				previousClass.show();
			} else {
				new LannovelFirstScreen().show();
			}
		}
	}

}
