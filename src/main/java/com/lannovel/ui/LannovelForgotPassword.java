package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.IModelDialogListener;
import com.lannovel.model.Login;

import java.util.Hashtable;
import java.util.Vector;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

/**
 * LannovelForgotPassword Class, this class describes the Forget Password screen;
 * the email id entered by the user is sent to the server
 * 
 */

public class LannovelForgotPassword extends Menu implements IModelDialogListener {

	private TextBoxComponent tbEmailID = null;
	private Login login;

	/**
	 * LannovelForgotPassword public Constructor, gets the DeviceScreen
	 * 
	 * @param previous
	 *            Takes the previous Instance
	 */
	public LannovelForgotPassword(DeviceScreen previous) {
		this.previous = previous;
		setTitle("");
		Label lbInstruction = new Label(
				"Enter Email Id below to get temporary password.");
		append(lbInstruction);
		append(new Whitespace(10));
		login = new Login();
		
		tbEmailID = new TextBoxComponent();
		tbEmailID.setLabel("Enter Email-ID");
		tbEmailID.setEmailFormat(true);
		append(tbEmailID);
		setSelected(tbEmailID);
		
		append(new Whitespace(15));
		
		ButtonComponent buttonSubmit = new ButtonComponent("Submit", this);
		append(buttonSubmit);
		
		setMenuText("Select", "Back");
	}

	/**
	 * progressBarUserForgotPwd, shows the loading bar and then sends the
	 * forgot password request
	 */
	private void progressBarUserForgotPwd() {
		Thread t;
		try {
			t = new LannovelForgotPasswordLoadingBar(this);
			t.start();
			Thread.sleep(1);
			t.join();
			t = new LannovelForgotPasswordSender(this);
			t.start();
		} catch (Exception e) {
			System.out.println("Exception in progressBarUserForgotPwd==" + e);
		}
	}

	/**
	 * userForgotPwd, sends the forgot password request to the server and shows
	 * the response
	 */
	final void userForgotPwd() {
		try {
			LannovelMidlet.MIDLET.googleAnalyticsForPage("forget_password");
			String fpswURL = this.getUrlOfForgetPswd();
			String postLoginData = this.getPostDataOfForgetPswd();
			HttpRequestResponse httpRequestResponse = HttpRequestResponse
					.getInstance(this);
			String xml = new String(httpRequestResponse.retrieveDataPOSTMethod(
					fpswURL, postLoginData));

			Vector vXmlData = XmlResponceParser.getInstance().parseLogin(xml);

			login = (Login) vXmlData.elementAt(0);

			new LannovelErrorLogin(this, login, tbEmailID.getString()
					.toLowerCase()).show();

		} catch (Exception e) {
			System.out.println("Error in fwd..password send===" + e);
			HttpRequestResponse.getInstance(this).showError();
		}
	}

	/**
	 * getPostDataOfForgetPswd, builds the post data from the entered email id
	 * 
	 * @return Returns the post data containing the user id
	 */
	private String getPostDataOfForgetPswd() {
		String postData = "";
		Hashtable table = new Hashtable();
		table.put("userId", tbEmailID.getString());
		postData = LannovelMidlet.MIDLET.createUrl(table);
		return postData;
	}

	/**
	 * getUrlOfForgetPswd, builds the url of the forgot password request
	 * 
	 * @return Returns the url containing the method name
	 */
	private String getUrlOfForgetPswd() {
		String url = "";
		Hashtable table = new Hashtable();
		table.put("method", "passwordChangeNotify");
		url = LannovelMidlet.MIDLET.createUrl(table);
		return url;
	}

	public void acceptNotify() {

		previous.show();
	}

	/**
	 * This method indicates that the failure event has occurred
	 * 
	 * @param unique
	 *            Takes input as unique value
	 */
	public void failure(String unique) {
	}

	/**
	 * It indicates the method is in successful mode
	 * 
	 * @param unique
	 *            Takes input as unique value
	 */
	public void success(String unique) {

		previous.show();
	}

	/**
	 * submitAllInfo, gets the email id from the user and checks that it is not
	 * empty
	 */
	private void submitAllInfo() {
		if (tbEmailID.getString().equals("")) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
					"Please enter valid Email ID.", "").show();
		// Call to progress bar for retriving the information from the server
		} else {
			progressBarUserForgotPwd();
		}
	}

	int key;

	public void declineNotify() {
		Component component = get(getSelected());
		if (component.getClass().getName()
				.equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
			functionOfButtonComponent(component);
		} else {
			super.keyPressed(key);
		}
	}

	public void functionOfButtonComponent(Component component) {
		ButtonComponent buttonComponent = (ButtonComponent) component;

		if (buttonComponent.getLabel().equalsIgnoreCase("Submit")) {
			submitAllInfo();
		} else if (buttonComponent.getLabel().equalsIgnoreCase("Register")) {
			new LannovelLoginRegister(this).show();
		}
	}
	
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
}
