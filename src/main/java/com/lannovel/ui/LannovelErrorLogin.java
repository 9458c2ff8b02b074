/*
 * Shows a login retry screen after a failed login. The constructor picks an error message from the
 * previous Login result's auth code, message, authentication and message-type fields, then adds
 * email and password boxes and three buttons. FIRE calls declineNotify, which acts on the selected
 * button by its label. Login checks that both fields are filled, shows a progress screen on one
 * thread, then runs userAuth on another. userAuth posts the credentials, parses the reply, and on
 * success saves them to the midlet's shared nonLoginDetails and the record store; on any other
 * code it shows a new instance of this screen.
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
import org.j4me.ui.components.Whitespace;

public class LannovelErrorLogin extends Menu implements IModelDialogListener{
	private TextBoxComponent tbEmailID = null;
	private TextBoxComponent tbPassword = null;

	/**
	 * Replaced by the parsed server reply each time userAuth runs.
	 */
	private Login login = null;
	/**
	 * Decides whether the right soft key exits or goes back, and is passed unchanged to any retry
	 * screen built after another failed login.
	 */
	private DeviceScreen previous = null;
	public LannovelErrorLogin(DeviceScreen previous,Login log,String emailID) {

		setTitle("");
		// Only the first matching branch adds a message. A "notfound" code with exactly this
		// message gets the unregistered text, while any other "notfound" falls to the mismatch
		// branch below. If no branch matches, no message is shown.
		if (log.getAuthCode().equalsIgnoreCase("notfound") && log.getAuthMessage().equalsIgnoreCase("Emailid is not registered in Lannovel")) {
			LabelWrapper labelMsg = new LabelWrapper("The Email ID entered is not registered with Lannovel.");
			append(labelMsg);
			append(new Whitespace(5));
		}
		else if ((log.getAuthentication().equals("0")&& log.getAuthCode().equalsIgnoreCase("badpw"))|| log.getAuthCode().equalsIgnoreCase("notfound")|| log.getAuthCode().equalsIgnoreCase("incomplete")){
			LabelWrapper labelMsg = new LabelWrapper("The Email ID and Password entered do not match. Please check your login details or click the Create / Forgot Password button.");
			append(labelMsg);
			append(new Whitespace(5));
		}
		else if ((log.getAuthentication().equals("0")&& log.getAuthCode().equalsIgnoreCase("alreadyreg"))){
			LabelWrapper labelMsg = new LabelWrapper("The Email ID entered is already registered with Lannovel. Please check your login details or click the Create / Forgot Password button.");
			append(labelMsg);
			append(new Whitespace(5));
		}
		else if (log.getAuthCode().equalsIgnoreCase("notify11")|| log.getAuthCode().equalsIgnoreCase("notify10")){
			LabelWrapper labelMsg = new LabelWrapper("Your temporary password has been emailed and SMS to you.");
			append(labelMsg);
			append(new Whitespace(5));
		}
		else if (log.getAuthCode().equalsIgnoreCase("banned")){
			LabelWrapper labelMsg = new LabelWrapper("The Email ID entered is banned.");
			append(labelMsg);
			append(new Whitespace(5));
		}
		else if ((log.getAuthentication().equalsIgnoreCase("0")&& log.getMsgType().equalsIgnoreCase("mobileinvalid"))|| log.getMsgType().equalsIgnoreCase("cityblank")|| log.getMsgType().equalsIgnoreCase("mobileblank")){
			LabelWrapper labelMsg = new LabelWrapper("The Mobile Number entered is not valid. Please check the same.");
			append(labelMsg);
			append(new Whitespace(5));
		}
		this.login = log;
		this.previous = previous;
		tbEmailID = new TextBoxComponent();
		tbEmailID.setLabel("Enter Email-ID");
		tbEmailID.setEmailFormat(true);
		// Prefilled with the email passed in; retries from userAuth pass it lowercased.
		tbEmailID.setString(emailID);
		append(tbEmailID);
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
		ButtonComponent buttonForgetPwd = new ButtonComponent("Create/Forgot Password", this);
		append(buttonForgetPwd);
		append(new Whitespace(5));
		// When the previous screen is LannovelOpenAnim this is the first screen, so the right key
		// exits instead of going back.
		if(previous instanceof LannovelOpenAnim){
			setMenuText("Select" , "Exit");
		}else{
			setMenuText("Select" , "Back");
		}
	}
	/**
	 * Exits the application when this screen follows the opening animation; otherwise returns to
	 * the previous screen.
	 */
	public void acceptNotify()
	   {
		 if(previous instanceof LannovelOpenAnim){	
	        LannovelMidlet.MIDLET.exitApp(this,this);
	        }else{
	            previous.show();
	        }
	    }
	
	
	public void failure(String message) {
	}
	
	/**
	 * Starts the midlet's exit animation, while failure does nothing.
	 */
	public void success(String uniqueIdentifier) {
		LannovelMidlet.MIDLET.animBeforeExit();
		
	}
	/**
	 * Last code recorded by keyPressed for FIRE or MENU_LEFT. It is forwarded by declineNotify when the
	 * selection is not a button.
	 */
	int key;
	public void declineNotify() {

    // The class name is compared as a string, so only an exact ButtonComponent counts as a button.
    // Any other component gets the stored key through the Menu's own keyPressed, which avoids
    // re-entering this override.
    Component component = get(getSelected());
    if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")){
    	functionOfButtonComponent(component);
    }else{
    super.keyPressed(key);
    }

}
	public void functionOfButtonComponent(Component component){
		ButtonComponent buttonComponent = (ButtonComponent) component;
	
		// Labels are compared case-insensitively and must match the labels given in the
		// constructor.
		if (buttonComponent.getLabel().equalsIgnoreCase("Login")) {	
			submitAllInfo();
		}
		else if (buttonComponent.getLabel().equalsIgnoreCase("Register")) {
			// The Register and password screens receive this screen as their previous screen.
			LannovelLoginRegister loginRegister = new LannovelLoginRegister(this);
			loginRegister.show();
		}
		else if (buttonComponent.getLabel().equalsIgnoreCase("Create/Forgot Password")) {
			LannovelForgotPassword forgotPassword = new LannovelForgotPassword(this);
			forgotPassword.show();
		}
	}
	//Login Screen Submit Data
	private void submitAllInfo() {
			// Both fields must be non-empty; a value of only spaces still passes.
			if (!tbEmailID.getString().equals("") && !tbPassword.getString().equals("")){
				progressBarUserAuth();
			} else {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "All Fields Are Compulsory", "").show();
			}
	}
	public void progressBarUserAuth() {
		// The progress thread only shows the progress screen, so join returns quickly. The auth
		// thread then runs the blocking network call off the caller's thread. Exceptions are
		// printed and not shown to the user.
		try {
			Thread t = new ProgressBarThread(this);
			t.start();
			Thread.sleep(1);
			t.join();
			t = new UserAuthThread(this);
			t.start();
		}
		catch (Exception userAuthEx) {
			System.out.println("Exception in LannovelError -->progressBarUserAuth===" + userAuthEx);
		}
	}
	final void userAuth() {
		try {
			String authURL = getUrlOfUserAuth();
			String postLoginInfo = postDataOfLoginInfo();
			// The URL comes from method=login and the body from userId and password. The reply
			// bytes are turned into text with the platform's default encoding, and only the first
			// parsed Login is used. An empty result throws and is handled by the catch below.
			String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod(authURL, postLoginInfo));
			Vector vXmlData = XmlResponceParser.getInstance().parseLogin(xml);
			login = (Login)vXmlData.elementAt(0);

			if (login.getAuthCode().equalsIgnoreCase("success")) {
			
				// The email is lowercased before storing, while the password is kept as typed.
				login.setUserId(tbEmailID.getString().toLowerCase());
				login.setUserPswd(tbPassword.getString());
				LannovelMidlet.MIDLET.nonLoginDetails.setEmailID(tbEmailID.getString().toLowerCase());
				LannovelMidlet.MIDLET.nonLoginDetails.setPassword(tbPassword.getString());
				
				// Stored in the order email, mobile number, city ID, city name, password.
				Vector nonLoginDetailsInRMS = new Vector();
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getMobileNumber());
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName());
				nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getPassword());
				LannovelRMS lannovelRMS = new LannovelRMS();
				//Deleting the pre Record
				
				lannovelRMS.deleteRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
				
				//creating the Record Store
				lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
				
				//adding Info in Record Store
				lannovelRMS.insertingDataIntoRMS(nonLoginDetailsInRMS);
				
				//closing the Record Store
				lannovelRMS.closeRMS();
				
				nonLoginDetailsInRMS = null;
				lannovelRMS = null;
				
				new LannovelFirstScreen().show();
			
			}
			else {
				// The retry screen keeps the same previous screen, so Back or Exit behaves the
				// same across repeated failures.
				LannovelErrorLogin erlogin = new LannovelErrorLogin(previous, login,tbEmailID.getString().toLowerCase());
				erlogin.show();	//for error
			}
		}
		catch (Exception dataSubmitEx) {
			System.out.println("Error in ErrorLogin===" + dataSubmitEx);
			HttpRequestResponse.getInstance(this).showError();
		}

	}
	private String postDataOfLoginInfo() {
		String url = "";
		Hashtable ht = new Hashtable();
		ht.put("userId", tbEmailID.getString());
		ht.put("password", tbPassword.getString());
		url = LannovelMidlet.MIDLET.createUrl(ht);
		return url;
	}
	private String getUrlOfUserAuth() {
		String url = "";
		Hashtable ht = new Hashtable();
		ht.put("method", "login");
		url = LannovelMidlet.MIDLET.createUrl(ht);
		return url;
	}
	/**
	 * FIRE acts like Select. MENU_LEFT is only recorded.
	 */
	public void keyPressed(int keyCode) {
		if(keyCode == FIRE)
		{
			key = keyCode;
		declineNotify();
		}
		else if(keyCode == MENU_LEFT)
		{
			key = keyCode;
		}
		else{
		super.keyPressed(keyCode);
		}
	}
}
