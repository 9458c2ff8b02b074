/*
 * Collects a mobile number, city and locality after login and posts them with the stored
 * credentials to the server. The constructor builds the form, and FIRE goes through declineNotify,
 * which picks a handler by the selected component's class name. A list box loads cities or
 * localities through CallCityAndLocality; the Submit button validates the form, then shows a
 * progress bar on one thread, waits for it and runs submitUserInfo on a second. A message passed
 * to the constructor is shown once, on the first show call, in place of the form.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.City;
import com.lannovel.model.Home;
import com.lannovel.model.IModelDialogListener;
import com.lannovel.model.Login;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

/**
 * @about LannovelLoginInformation class use to get Information from Login and CityLocality.
 */
public class LannovelLoginInformation extends Menu implements IModelDialogListener {

	private DeviceScreen previous;
	private TextBoxComponent tbMobileNo = null;
	private ListBoxComponent lbCity = null;
	private ListBoxComponent lbLocation = null;
	/**
	 * Holds this same instance, set in the constructor.
	 */
	LannovelLoginInformation loginInformation;
	Home home;
	/**
	 * Credentials object whose city id and name are overwritten when a locality list is opened,
	 * and read again on submit.
	 */
	private Login login = null;
	private String msg=null;

	/**
	 * LannovelLoginInformation constructor
	 * @param previous
	 * @param login
	 * @param msg
	 */
	public LannovelLoginInformation(DeviceScreen previous, Login login,String msg) {
		this.msg=msg;
		this.previous=previous;
		setTitle("");

		loginInformation = this;
		this.login=login;
		
		Label lbTitle = new Label("Please enter information below to help us know you better.");
		lbTitle.setHorizontalAlignment(Graphics.HCENTER);
		append(lbTitle);
		
		append(new Whitespace(10));
		
		tbMobileNo = new TextBoxComponent();
		tbMobileNo.setLabel("Mobile No");
		// Max size 10 pairs with the size check in functionOfButtonComponent, so only exactly ten
		// digits can pass.
		tbMobileNo.setMaxSize(10);
		tbMobileNo.setForPhoneNumber();
		tbMobileNo.setForNumericOnly();
		append(tbMobileNo);
		
		setSelected(tbMobileNo);
		
		append(new Whitespace(5));
		
		lbCity = new ListBoxComponent();
		lbCity.setLabel("City");
		// The "Select" placeholder sits at index 0 and shifts every city by one;
		// functionOfListBoxComponent subtracts 1 to reach the city objects, and submit rejects it
		// while still selected.
		lbCity.append("Select");
		append(lbCity);
		
		append(new Whitespace(5));
		
		lbLocation = new ListBoxComponent();
		lbLocation.setLabel("Locality");
		lbLocation.append("Select");
		append(lbLocation);
		
		append(new Whitespace(10));
		
		ButtonComponent buttonSubmit = new ButtonComponent("Submit", this);
		append(buttonSubmit);

		append(new Whitespace(10));
		
		setMenuText("Select", "Back");
	}

	/**
	 * if msg is not null, show it in LannovelSuccessErrorMessage (with a menu for the update notice)
	 * and clear it, else show super.show();
	 */
	public void show(){
		// msg is cleared after its first display, so a later call to show draws the form itself.
		if(msg!=null){
			String menuType="";
			// Only this exact update text gets the "menu" type; any other message passes an empty
			// type.
			if(msg.equals("An updated version of this application called \"Lannovel\" is available. Would you like to download it?")){
				menuType = "menu";
			}		
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG, msg,menuType).show();
			msg=null;
		}else{
			super.show();
		}
	}
	
	/**
	 *  override acceptNotify,declineNotify,keyPressed mthds
	 */
	public void acceptNotify() {
		previous.show();
	}
	
	public void declineNotify() {
		Component component = get(getSelected()); 
		
		// Class names are compared in full, so a subclass of these components matches no branch
		// and the press does nothing.
		if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")){
			functionOfButtonComponent(component);
		}else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent")){
			functionOfListBoxComponent(component);
		}else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent")){
			// key holds the FIRE set in keyPressed, so the text box gets that press.
			super.keyPressed(key);	
		}
	}
	
	/**
	 * CallCityAndLocality for complete All field.
	 * @param component
	 */
	public void functionOfListBoxComponent(Component component) {
		ListBoxComponent listBoxComponent=(ListBoxComponent)component;
		CallCityAndLocality callCityAndLocality=new CallCityAndLocality();
		if(listBoxComponent.getLabel().equalsIgnoreCase("City")){
			// A cached city list is reused; otherwise the list is fetched from the server first.
			if(LannovelMidlet.MIDLET.getObjectsOfCity()!=null)
			{
				callCityAndLocality.progressBarForCity(lbCity, lbLocation, lbCity.getSelectedIndex()); 
			}else
			{
				String url = callCityAndLocality.getUrl("City",null);
				callCityAndLocality.progressBar(this, lbCity, lbLocation, url);
			}
		}else if(listBoxComponent.getLabel().equalsIgnoreCase("Locality"))
		{
			int index = lbCity.getSelectedIndex();
			String label = lbCity.getString(index);
			if(label.equals("Select")){
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "Please select the City", "").show();
			}else{
				// Undo the placeholder shift: choosing the entry at index 2 reads the city object
				// at index 1.
				index=index-1;
				LannovelMidlet.MIDLET.setCityObject((City)(LannovelMidlet.MIDLET.getObjectsOfCity().elementAt(index)));
				// The city id is set before the locality URL is built, so both the locality
				// request and a later submit use this city.
				login.setUserCityId(LannovelMidlet.MIDLET.getCityObject().getCityID());
				login.setCityName(LannovelMidlet.MIDLET.getCityObject().getCityName());
				String url = callCityAndLocality.getUrl("Locality", login.getUserCityId());
				callCityAndLocality.progressBar(this, lbLocation, null, url);
			}
		}
	}

	/**
	 *  if label equals submit then check condition.
	 *  if tbMobileNo.size() less than 10, or listBoxComponent is equals only select.
	 *  else progressBarForSubmitUserInfo that submits the user information.
	 * @param component
	 */
	public void functionOfButtonComponent(Component component) {
		ButtonComponent buttonComponent=(ButtonComponent)component;
		if(buttonComponent.getLabel().equalsIgnoreCase("Submit")){
			
			if(tbMobileNo.size()<10)
			{
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "Mobile Number Should be 10 digit", "").show();
			}else if(lbCity.getSelectedValue().equalsIgnoreCase("select"))
			{
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "Please select the City", "").show();
			}else if(lbLocation.getSelectedValue().equalsIgnoreCase("select"))
			{
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "Please select the Locality", "").show();
			}else{
				
				progressBarForSubmitUserInfo();
			}
		}
	}
	   
	/**
	 * Last FIRE or MENU_LEFT seen, read by the text box branch of declineNotify.
	 */
	int key;
	public void keyPressed(int key) {
		
		if (key==FIRE) {
			this.key=key;
			declineNotify();
			
		} else if (key==MENU_LEFT) {
			this.key=key;
		}else{
			super.keyPressed(key);
		}
	}

	/**
	 * if user press Ok button of LannovelSuccessErrorMessage the application exits.
	 */
	public void failure(String unique) {}

	/**
	 * Any OK on a message screen this listener receives exits the application, whatever unique is.
	 */
	public void success(String unique) {
		LannovelMidlet.MIDLET.animBeforeExit();
	}

	
	/**
	 * use to create Threads that show the progress bar and then call submitUserInfo
	 */
	public void progressBarForSubmitUserInfo(){
		try {
			Thread  t = new Thread() {
				public void run(){
					ProgressBarExample b=new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();
		
			// Joining the progress-bar thread lets its show call finish before submitUserInfo
			// starts on the second thread.
			Thread.sleep(1);
			t.join();
		
			Thread t1 = new Thread(){
				public void run() {
					submitUserInfo();
				}
			};
			t1.start();
		}
		catch (Exception e) 
		{}
	}
	
	/**
	 * posts the mobile number and city of the user to the server.
	 * if login authentication==1 or AuthCode equalsIgnoreCase success or updated, track login_success,
	 * else display the authmessage in LannovelSuccessErrorMessage.
	 */
	final void submitUserInfo(){
	
		try {
			
			HttpRequestResponse http = HttpRequestResponse.getInstance(this);
			// userId and password are URL-encoded; the mobile number and city id go in as they
			// are.
			String postLoginData = "userId="+http.urlEncoder(this.login.getUserId())+"&password="+http.urlEncoder(this.login.getUserPswd())+"&mobile="+tbMobileNo.getString()+"&cityId="+this.login.getUserCityId();
			
			String authURL  = "method=updateUserInfo";
			
			String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod(authURL,postLoginData));
			Vector vXmlData = XmlResponceParser.getInstance().parseLogin(xml);
			Login login = (Login)vXmlData.elementAt(0);
			
			// Any one of the three checks counts as success, and success only logs the analytics
			// event without changing screen.
			if(login.getAuthentication().equals("1") || login.getAuthCode().equalsIgnoreCase("success") ||  login.getAuthCode().equalsIgnoreCase("updated")){
				LannovelMidlet.MIDLET.googleAnalyticsForPage("login_success");
			}else{
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, login.getAuthMessage(), "").show();
			}
			
			
		} catch (Exception e) {
			System.out.println("Error in login in LannovelLoginInfo==="+e);
			HttpRequestResponse.getInstance(this).showError();
		}
	}
	
	/**
	 * getUrlHomePage method use to get the url of homepage.
	 * @param userID
	 * @param pswd
	 * @param cityId
	 * @return
	 */
	public String getUrlHomePage(String userID, String pswd, String cityId) {
		String url = "";
		
		Hashtable table = new Hashtable();
			
			
			// filter carries the city id; createUrl turns the table into the request URL.
			table.put("method","adsbyuseremailalerts");
			
			table.put("userId",userID);
			table.put("password",pswd);
			table.put("filter",cityId);
		
		url = LannovelMidlet.MIDLET.createUrl(table);
		
		return url;
	}
	
	
}
