/*
 * Shows a registration form whose City and Locality list boxes are loaded through
 * CallCityAndLocality, checks every field locally, then posts the registration on a background
 * thread. declineNotify routes FIRE to the selected component: buttons start validation, list
 * boxes start loading, and text boxes get the base Menu's key handling. Opening Locality stores
 * the chosen city in the MIDlet, and loginRegister later reads that stored city for both the
 * request and the saved details. On success the new details replace the MIDlet's shared
 * nonLoginDetails, are written to the record store, and a thank-you message leads to the first
 * screen.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.City;
import com.lannovel.model.IModelDialogListener;
import com.lannovel.model.Login;
import com.lannovel.model.NonLoginDetails;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelLoginRegister extends Menu implements IModelDialogListener {

	private DeviceScreen previous;

	private TextBoxComponent tbEmailID = null;
	private TextBoxComponent tbPassword = null;
	private TextBoxComponent tbConfirmPassword = null;
	private TextBoxComponent tbMobileNo = null;

	private ListBoxComponent lbCity = null;
	private ListBoxComponent lbLocation = null;

	private Login login;

	public LannovelLoginRegister(DeviceScreen previous) {
		this.previous = previous;
		setTitle("");
		Label lbInstruction = new Label(
				"Please Enter Information below to help us know you better.");
		append(lbInstruction);
		append(new Whitespace(10));
		tbEmailID = new TextBoxComponent();
		tbEmailID.setLabel("Enter Email-ID");
		tbEmailID.setEmailFormat(true);
		append(tbEmailID);
		setSelected(tbEmailID);
		append(new Whitespace(5));

		tbPassword = new TextBoxComponent();
		tbPassword.setLabel("Create / Enter Password");
		tbPassword.setPassword(true);
		append(tbPassword);
		append(new Whitespace(5));

		tbConfirmPassword = new TextBoxComponent();
		tbConfirmPassword.setLabel("Confirm Password");
		tbConfirmPassword.setPassword(true);
		append(tbConfirmPassword);
		append(new Whitespace(5));

		tbMobileNo = new TextBoxComponent();
		tbMobileNo.setLabel("Mobile No");
		// Caps entry at 10 characters; with the size() < 10 check in functionOfButtonComponent,
		// only a full 10 passes.
		tbMobileNo.setMaxSize(10);
		tbMobileNo.setForPhoneNumber();
		append(tbMobileNo);
		append(new Whitespace(5));

		// List box of city .
		lbCity = new ListBoxComponent();
		lbCity.setLabel("City");
		// 'Select' is a placeholder at index 0 of each list; validation rejects it, and the
		// locality lookup subtracts one to skip it.
		lbCity.append("Select");
		append(lbCity);
		append(new Whitespace(5));

		// List box of location.
		lbLocation = new ListBoxComponent();
		lbLocation.setLabel("Locality");
		lbLocation.append("Select");
		append(lbLocation);
		append(new Whitespace(5));

		// Register button.
		ButtonComponent buttonRegister = new ButtonComponent("Register", this);
		append(buttonRegister);
		append(new Whitespace(10));

		setMenuText("Select", "Back");
	}

	// back to previous screen.
	public void acceptNotify() {
		previous.show();
	}

	// get selected component.
	public void declineNotify() {
		Component component = this.get(this.getSelected());
		if (component.getClass().getName().equalsIgnoreCase(
				"com.lannovel.components.ButtonComponent")) {
			functionOfButtonComponent(component);
		} else if (component.getClass().getName().equalsIgnoreCase(
				"com.lannovel.components.ListBoxComponent")) {
			functionOfListBoxComponent(component);
		} else if (component.getClass().getName().equalsIgnoreCase(
				"com.lannovel.components.TextBoxComponent")) {
			// Text boxes get the stored key, normally FIRE, forwarded to the base Menu; any other
			// component type is ignored.
			super.keyPressed(key);
		}
	}

	// to perform the action with the listbox component.
	public void functionOfListBoxComponent(Component component) {
		ListBoxComponent listBoxComponent = (ListBoxComponent) component;
		String url;
		CallCityAndLocality callCityAndLocality = new CallCityAndLocality();

		// getting the city name from server.
		if (listBoxComponent.getLabel().equalsIgnoreCase("City")) {
			// When the MIDlet already holds city objects, no URL is built and progressBarForCity
			// gets the current city index instead.
			if (LannovelMidlet.MIDLET.getObjectsOfCity() != null) {
				callCityAndLocality.progressBarForCity(lbCity, lbLocation,
						lbCity.getSelectedIndex());
			} else {
				// Otherwise the city list is requested, with both list boxes passed to the helper.
				url = callCityAndLocality.getUrl("City", null);
				callCityAndLocality.progressBar(this, lbCity, lbLocation, url);
			}
			// getting the location of the corresponding city.
		} else if (listBoxComponent.getLabel().equalsIgnoreCase("Locality")) {
			int index = lbCity.getSelectedIndex();
			String label = lbCity.getString(index);
			if (label.equals("Select")) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"First Select The City.", "").show();
			} else {
				// Index 0 is the placeholder, so list entry 3 maps to element 2 of the city
				// vector.
				index = index - 1;
				// The chosen city is stored MIDlet-wide; loginRegister reads it back as the city
				// id sent to the server and the city saved with the details.
				LannovelMidlet.MIDLET.setCityObject((City) LannovelMidlet.MIDLET.getObjectsOfCity().elementAt(index));
				url = callCityAndLocality.getUrl("Locality", LannovelMidlet.MIDLET.getCityObject().getCityID());
				callCityAndLocality.progressBar(this, lbLocation, null, url);
			}
		}
	}

	// to perform the action of the button
	public void functionOfButtonComponent(Component component) {
		// getting the selected component.
		ButtonComponent buttonComponent = (ButtonComponent) component;
		// checking for the button register.
		if (buttonComponent.getLabel().equalsIgnoreCase("Register")) {

			// Checks run in this order and stop at the first failure: email, password,
			// confirmation match, mobile empty, mobile length, city, locality.
			if (tbEmailID.getString().equals("")) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Please enter the email-id.", "").show();
			} else if (tbPassword.getString().equals("")) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Please enter the password.", "").show();
			} else if (!tbPassword.getString().equals(
					tbConfirmPassword.getString())) {
				new LannovelSuccessErrorMessage(
						this,
						LannovelSuccessErrorMessage.ERROR_MSG,
						"The Passwords entered do not match. Please check the same.",
						"").show();
			} else if (tbMobileNo.getString().equals("")) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Mobile number cannot be blank.", "").show();
			} else if (tbMobileNo.size() < 10) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Mobile number should be 10 digit.", "").show();
			} else if (lbCity.getSelectedValue().equalsIgnoreCase("select")) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Please select " + lbCity.getLabel(), "").show();
			} else if (lbLocation.getSelectedValue()
					.equalsIgnoreCase("select")) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Please select " + lbLocation.getLabel(), "").show();
			} else {
				progressBarLoginRegister();
			}
		}
	}

	/**
	 * Listener callbacks: failure does nothing, and success asks the MIDlet to run animBeforeExit.
	 */
	public void failure(String unique){}
	
	public void success(String unique){
		LannovelMidlet.MIDLET.animBeforeExit();
	}
	
	// to create a progress bar while authentinticating the user from the
	// server.
	public void progressBarLoginRegister() {
		// The progress thread is joined before loginRegister starts on its own thread, which is
		// not joined. An interruption during sleep or join is swallowed, and then registration
		// never starts.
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
					loginRegister();
				}
			};
			t1.start();

		} catch (Exception e) {
		}
	}

	// to register the user with the corresponding details.
	public void loginRegister() {
		LannovelMidlet.MIDLET.googleAnalyticsForPage( "register_page" );
		try {
			NonLoginDetails nonLoginDetails;
			Vector nonLoginDetailsInRMS;

			HttpRequestResponse http = HttpRequestResponse.getInstance(this);
			// The body is built by hand: the lowercased email and the password go through
			// urlEncoder, while the mobile and city id are appended as they are.
			String postLoginData = "userId="
					+ http.urlEncoder(tbEmailID.getString().toLowerCase()) + "&password="
					+ http.urlEncoder(tbPassword.getString()) + "&mobile="
					+ tbMobileNo.getString() + "&cityId="
					+ LannovelMidlet.MIDLET.getCityObject().getCityID();
			// Passed directly as the URL argument rather than built with createUrl.
			String authURL = "method=registerUser";

			// POST Method.
			String xml = new String(HttpRequestResponse.getInstance(this)
					.retrieveDataPOSTMethod(authURL, postLoginData));
			Vector vXmlData = XmlResponceParser.getInstance().parseLogin(xml);
			// Only the first parsed Login is read; an empty result throws and is handled by the
			// catch block.
			login = (Login) vXmlData.elementAt(0);
			// Success needs both authentication '1' and authCode 'usercreated'. 'alreadyreg' and
			// 'incomplete' both open the error-login screen, and any other code shows nothing
			// further.
			if (login.getAuthentication().equals("1")
					&& login.getAuthCode().equalsIgnoreCase("usercreated")) {
				LannovelMidlet.MIDLET.googleAnalyticsForPage( "register_success" );
				nonLoginDetails = new NonLoginDetails();
				// The saved details keep the email as typed, while the request sent it lowercased.
				nonLoginDetails.setEmailID(tbEmailID.getString());
				nonLoginDetails.setMobileNumber(tbMobileNo.getString());
				nonLoginDetails.setCity(LannovelMidlet.MIDLET.getCityObject());
				nonLoginDetails.setPassword(tbPassword.getString());
				// Replaces the shared object outright, so a login page built afterwards prefills
				// this email.
				LannovelMidlet.MIDLET.nonLoginDetails = nonLoginDetails;
				// create a object of vector.
				nonLoginDetailsInRMS = new Vector();
				nonLoginDetailsInRMS.addElement(nonLoginDetails.getEmailID());
				nonLoginDetailsInRMS.addElement(nonLoginDetails
						.getMobileNumber());
				nonLoginDetailsInRMS.addElement(nonLoginDetails.getCity()
						.getCityID());
				nonLoginDetailsInRMS.addElement(nonLoginDetails.getCity()
						.getCityName());
				nonLoginDetailsInRMS.addElement(nonLoginDetails.getPassword());
				LannovelRMS lannovelRMS = new LannovelRMS();
				lannovelRMS.deleteRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
				lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
				lannovelRMS.insertingDataIntoRMS(nonLoginDetailsInRMS);
				lannovelRMS.closeRMS();
				nonLoginDetailsInRMS = null;
				lannovelRMS = null;

				// The message's parent is a new first screen rather than this form.
				new LannovelSuccessErrorMessage(new LannovelFirstScreen(), LannovelSuccessErrorMessage.SUCCESS_MSG,
						"Thank you for registering with Lannovel", null).show();
			} else if (login.getAuthCode().equalsIgnoreCase("alreadyreg")) {

				new LannovelErrorLogin(this, login,
						tbEmailID.getString().toLowerCase()).show();
			} else if (login.getAuthCode().equalsIgnoreCase("incomplete")) {

				new LannovelErrorLogin(this, login,
						tbEmailID.getString().toLowerCase()).show();
			}

		} catch (Exception e) {
			System.out.println("Error in loginRegister===" + e);
			HttpRequestResponse.getInstance(this).showError();
		}

	}

	/**
	 * Builds a createUrl string from method adsbyuseremailalerts, with the user id, the password,
	 * and the city id as filter.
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

	// register user.
	public String getUrlRegister(String userID, String pswd, String mobile,
			String cityId) {
		// Same fields as loginRegister's hand-built body plus method=registerUser, but assembled
		// by createUrl.
		String url = "";
		Hashtable table = new Hashtable();
		table.put("method", "registerUser");
		table.put("userId", userID);
		table.put("password", pswd);
		table.put("mobile", mobile);
		table.put("cityId", cityId);
		url = LannovelMidlet.MIDLET.createUrl(table);
		return url;
	}

	/**
	 * Last key stored by keyPressed and forwarded by declineNotify for text boxes; it starts at 0.
	 */
	int key;

	public void keyPressed(int key) {
		// FIRE drives declineNotify, MENU_LEFT is stored but withheld from the base Menu, and
		// other keys use the default handling.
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
