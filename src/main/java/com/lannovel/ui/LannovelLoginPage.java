/*
 * Shows a login form prefilled with the saved email, checks that both fields are filled, and
 * authenticates against the server on a background thread. Key presses go through keyPressed,
 * which stores the key and calls declineNotify; that method either runs the selected button's
 * action or forwards the stored key to the base Menu. On the auth code 'success' the entered
 * credentials are copied into the MIDlet's shared nonLoginDetails, written to the record store,
 * and the first screen is shown. Any other code is mapped by loginConditions to a message, and an
 * optional logout message is shown once before the form itself.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.IModelDialogListener;
import com.lannovel.model.Login;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelLoginPage extends Menu implements IModelDialogListener {
	
	private TextBoxComponent tbEmailID = null;
	private TextBoxComponent tbPassword = null;

	private Login login = null;
	/**
	 * Message shown by the first call to show(); null means the form is shown directly.
	 */
	private String logoutMsg=null;
	
	private DeviceScreen previous = null;

	public LannovelLoginPage(DeviceScreen previous, String logoutMsg) {
		this.logoutMsg = logoutMsg;
		this.previous = previous;
		setTitle("");

		Label lbInstruction = new Label("Please enter your login details");
		append(lbInstruction);
		append(new Whitespace(10));

		tbEmailID = new TextBoxComponent();
		tbEmailID.setLabel("Enter Email-ID");
		tbEmailID.setEmailFormat(true);
		// Prefilled from the MIDlet-wide details, which userAuth overwrites after a successful
		// login.
		tbEmailID.setString(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
		append(tbEmailID);
		setSelected(tbEmailID);
		append(new Whitespace(5));

		tbPassword = new TextBoxComponent();
		tbPassword.setLabel("Enter Password");
		tbPassword.setPassword(true);
		append(tbPassword);
		append(new Whitespace(5));

		ButtonComponent buttonSubmit = new ButtonComponent("Login", this);
		append(buttonSubmit);
		append(new Whitespace(5));

		ButtonComponent buttonSignup = new ButtonComponent("Register", this);
		append(buttonSignup);
		append(new Whitespace(5));

		ButtonComponent buttonForgetPwd = new ButtonComponent("Create / Forgot Password", this);
		append(buttonForgetPwd);

		setMenuText("Select", "Back");
	}
	
	public void show() {
		// The message screen gets this page as its parent, and clearing logoutMsg means a later
		// show() displays the form instead of repeating the message.
		if(logoutMsg != null) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG, logoutMsg, "").show();
			logoutMsg = null;
		} else {
			super.show();
		}
	}

	// back to previous screen.
	public void acceptNotify() {
		previous.show();
	}
	
	/**
	 * Listener callbacks: failure does nothing, and success asks the MIDlet to run animBeforeExit.
	 */
	public void failure(String unique){}
	
	public void success(String unique){
		LannovelMidlet.MIDLET.animBeforeExit();
	}
	// get selected component.
	public void declineNotify() {
		// Dispatch compares the exact runtime class name, so only a plain ButtonComponent takes
		// the button path and everything else falls to the else branch.
		Component component = this.get(this.getSelected());
		if (component.getClass().getName().equalsIgnoreCase(
				"com.lannovel.components.ButtonComponent")) {
			functionOfButtonComponent(component);
		}else {
			// Forwards the key last stored by keyPressed, which is FIRE on the normal path, so the
			// base Menu handles it for non-button components.
			super.keyPressed(key);
		}
	}

	// to perform the action of the button
	public void functionOfButtonComponent(Component component) {
		// getting the selected component.
		ButtonComponent buttonComponent = (ButtonComponent) component;
		// checking for the button login.
		if (buttonComponent.getLabel().equalsIgnoreCase("Login")) {
			// Labels are compared case-insensitively with the exact texts given to the buttons in
			// the constructor, so renaming a button must be matched here.
			login();
			// checking for the button register.
		} else if (buttonComponent.getLabel().equalsIgnoreCase("Register")) {
			new LannovelLoginRegister(this).show();
			// checking for the button forget password.
		} else if (buttonComponent.getLabel().equalsIgnoreCase("Create / Forgot Password")) {
			new LannovelForgotPassword(this).show();
		}
	}
	
	// to login with the email-id and password.
	public void login() {
		// Only empty strings are rejected, and email is checked first, so with both fields empty
		// only the email message appears.
		if (tbEmailID.getString().equals("")) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
					"Please enter the email-id.", "").show();
		} else if (tbPassword.getString().equals("")) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
					"Please enter the password.", "").show();
		} else {
			progressBarUserAuth();
		}
	}

	// to create a progress bar while authentinticating the user from the
	// server.
	public void progressBarUserAuth() {
		// If sleep or join is interrupted, the exception is caught and ignored and t1 is never
		// started, so no request is sent.
		try {
			// This thread shows the progress screen and is joined, so that screen has been shown
			// before the second thread starts the network work.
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
					userAuth();
				}
			};
			// t1 is started but not joined, so the caller returns at once and userAuth shows its
			// result screens from that thread.
			t1.start();

		} catch (Exception e) {
		}
	}

	// set while the login request is being sent.
	public static boolean loginVersion = false;
	/**
	 * Last key stored by keyPressed and read by declineNotify; it starts at 0.
	 */
	int key;
	
	// to authenticate the user.
	public void userAuth() {
		try {
			LannovelMidlet.MIDLET.googleAnalyticsForPage( "login_page" );
			// Both the URL and the body come from createUrl: the URL from method=login, the body
			// from the credentials plus the saved mobile and city.
			String authURL = getUrlOfUserAuthentication();
			String postLoginData = getPostDataOfLogin();
			// POST Method.
			loginVersion = true;
			String xml = new String(HttpRequestResponse.getInstance(this)
					.retrieveDataPOSTMethod(authURL, postLoginData));
			loginVersion = false;
			Vector vXmlData = XmlResponceParser.getInstance().parseLogin(xml);
			// get the parsing data into the object of login.
			login = (Login) vXmlData.elementAt(0);
			if (login.getAuthCode().equalsIgnoreCase("success")) {
				// The email is lowercased both in the POST body and in the saved details, so later
				// logins prefill the lowercased form.
				login.setUserId(tbEmailID.getString().toLowerCase());
				login.setUserPswd(tbPassword.getString());
				LannovelMidlet.MIDLET.nonLoginDetails.setEmailID(tbEmailID.getString().toLowerCase());
				LannovelMidlet.MIDLET.nonLoginDetails.setPassword(tbPassword.getString());

				// create a object of vector.
				Vector nonLoginDetailsInRMS = new Vector();
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails
						.getEmailID());
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails
						.getMobileNumber());
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails
						.getCity().getCityID());
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails
						.getCity().getCityName());
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails
						.getPassword());
				LannovelRMS lannovelRMS = new LannovelRMS();
				// The settings store is deleted, reopened, written and closed in that order.
				lannovelRMS.deleteRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
				lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
				lannovelRMS.insertingDataIntoRMS(nonLoginDetailsInRMS);
				lannovelRMS.closeRMS();
				nonLoginDetailsInRMS = null;
				lannovelRMS = null;

				new LannovelFirstScreen().show();

			} else {
				// loginConditions returns null when no branch matches, and that null is passed on
				// as the message.
				String errorMsg = loginConditions(login);
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, errorMsg, null).show();
			}
		} catch (Exception e) {
			System.out.println("Error in Login page user Auth()===" + e);
			HttpRequestResponse.getInstance(this).showError();
		}
	}

	// maps the server's login response to an error message.
	private String loginConditions(Login login) {
		String errorMsg = null;

		// Branches are tested in order. 'notfound' with this exact message gets the not-registered
		// text, while 'notfound' with any other message reaches the next branch and gets the
		// mismatch text. For example, 'badpw' with authentication '1' passes every branch until
		// the msgType checks and returns null unless msgType is cityblank or mobileblank.
		if (login.getAuthCode().equalsIgnoreCase("notfound")
				&& login.getAuthMessage().equalsIgnoreCase(
						"Emailid is not registered in Lannovel")) {
			errorMsg = "The Email ID entered is not registered with Lannovel.";
		} else if ((login.getAuthentication().equals("0") && login
				.getAuthCode().equalsIgnoreCase("badpw"))
				|| login.getAuthCode().equalsIgnoreCase("notfound")
				|| login.getAuthCode().equalsIgnoreCase("incomplete")) {
			errorMsg = "The Email ID and Password entered do not match. Please check your login "
					+ "details or click the Create / Forgot Password button.";
		} else if ((login.getAuthentication().equals("0") && login
				.getAuthCode().equalsIgnoreCase("alreadyreg"))) {
			errorMsg = "The Email ID entered is already registered with Lannovel. Please check your login "
					+ "details or click the Create / Forgot Password button.";
		} else if (login.getAuthCode().equalsIgnoreCase("notify11")
				|| login.getAuthCode().equalsIgnoreCase("notify10")) {
			errorMsg = "Your temporary password has been emailed and SMS to you.";
		} else if (login.getAuthCode().equalsIgnoreCase("banned")) {
			errorMsg = "The Email ID entered is banned.";
		} else if ((login.getAuthentication().equalsIgnoreCase("0") && login
				.getMsgType().equalsIgnoreCase("mobileinvalid"))
				|| login.getMsgType().equalsIgnoreCase("cityblank")
				|| login.getMsgType().equalsIgnoreCase("mobileblank")) {
			errorMsg = "The Mobile Number entered is not valid. Please check the same.";
		}

		return errorMsg;
	}

	// get the url for user authentication.
	private String getUrlOfUserAuthentication() {
		String url = "";
		Hashtable table = new Hashtable();
		table.put("method", "login");
		// The table holds only method=login, and the string createUrl returns is passed to
		// retrieveDataPOSTMethod as the URL.
		url = LannovelMidlet.MIDLET.createUrl(table);
		return url;
	}

	// create the post data of login.
	private String getPostDataOfLogin() {
		String postData = "";
		Hashtable table = new Hashtable();
		// Mobile and city come from the saved details, not from this form; a null city throws
		// here, and userAuth's catch turns that into the error screen.
		table.put("userId", tbEmailID.getString().toLowerCase());
		table.put("password", tbPassword.getString());
		table.put("mobile", LannovelMidlet.MIDLET.nonLoginDetails
				.getMobileNumber());
		table.put("cityId", LannovelMidlet.MIDLET.nonLoginDetails.getCity()
				.getCityID());
		postData = LannovelMidlet.MIDLET.createUrl(table);
		return postData;
	}

	public void keyPressed(int key) {
		// FIRE is remembered and routed to declineNotify, MENU_LEFT is remembered but not passed
		// to the base Menu, and every other key gets the default handling.
		if(key == FIRE) { 
			this.key = key;
			declineNotify();
		} else if(key == MENU_LEFT) {
			this.key = key;
		} else {
			super.keyPressed(key);
		}
	}
	
}
