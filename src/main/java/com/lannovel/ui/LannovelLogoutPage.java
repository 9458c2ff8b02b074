/*
 * Shows the logged-in user's account screen: a Logout button, an editable mobile number, city and
 * locality pickers, and Continue and Menu buttons. FIRE key presses go through keyPressed to
 * declineNotify, which dispatches on the exact class name of the selected component to the list
 * box or button handler. Continue saves any changed details to the settings record store, then a
 * worker thread posts them to the server and loads the first page of the home listing. Much of the
 * state is shared through the static LannovelMidlet.MIDLET object, including the saved details,
 * the cached city list and the chosen city.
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
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.HorizontalRule;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelLogoutPage extends Menu implements IModelDialogListener{
	
	private TextBoxComponent tbMobileNo = null;
	private ListBoxComponent lbCity = null;
	private ListBoxComponent lbLocation = null;
	private Login login;
	
	private DeviceScreen previous;
	private LannovelRMS lannovelRMS;
    	private Home home;
    	private String mail;
    	private String pswd;

	public LannovelLogoutPage(DeviceScreen previous)
	{ 
		 
		// The record store is read before the widgets are built, so the saved details used to fill
		// them are already loaded.
		calling_RMS();
		this.previous = previous;
		this.setTitle("");
		
		ButtonComponent logout = new ButtonComponent("Logout",this);
		this.append(logout);
		this.append(new Whitespace(5));
		
		//Horizontal Line
		this.append(new HorizontalRule());
		this.append(new Whitespace(10));
		LabelWrapper lwTitle = new LabelWrapper("Edit Details",Graphics.HCENTER);
		lwTitle.setHorizontalAlignment(Graphics.HCENTER);
		this.append(lwTitle);
		this.append(new Whitespace(10));
		
		Label lbMailId = new Label("Email ID:  "+LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
		lwTitle.setHorizontalAlignment(Graphics.HCENTER);
		this.append(lbMailId);
		this.append(new Whitespace(10));
		
		tbMobileNo = new TextBoxComponent();
		tbMobileNo.setLabel("Mobile No");
		tbMobileNo.setMaxSize(10);
		tbMobileNo.setForPhoneNumber();
		tbMobileNo.setString(LannovelMidlet.MIDLET.nonLoginDetails.getMobileNumber());
		this.append(tbMobileNo);
		this.append(new Whitespace(5));
		
		lbCity = new ListBoxComponent();
		lbCity.setLabel("City");
		// Each picker starts with the saved value followed by "Select"; Continue rejects the form
		// while either picker shows "Select".
		lbCity.append(LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName());
		lbCity.append("Select");
		this.append(lbCity);
		this.append(new Whitespace(5));
		
		 lbLocation = new ListBoxComponent();
		lbLocation.setLabel("Locality");
		lbLocation.append(LannovelMidlet.MIDLET.getLocalityObject().getLocalityName());
		lbLocation.append("Select");
		this.append(lbLocation);
		this.append(new Whitespace(5));
		
		ButtonComponent buttonContinue = new ButtonComponent("Continue",this);
		this.append(buttonContinue);
		this.append(new Whitespace(10));
		
		ButtonComponent buttonMenu = new ButtonComponent("Menu",this);
		this.append(buttonMenu);
		this.append(new Whitespace(5));
		
		this.setMenuText("Select","Back");	
	}

	public void acceptNotify(){		
			previous.show();
	}

	public void declineNotify()
	{		
		// The comparison uses exact class names, so a subclass of one of these components matches
		// no branch and nothing happens.
		Component component = get(getSelected());
		if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")){
			functionOfButtonComponent(component);
		}else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent")){
			functionOfListBoxComponent(component);
		}else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent")){
			// For a text box the key stored by keyPressed is forwarded, so this relies on key
			// having been set just before this method runs.
			super.keyPressed(key);
		}
	}
	
	// set once the city list has been opened on this screen
	private boolean flag=false;

	/**
	 * Opening City fills lbCity (and resets lbLocation) from the cached city list, or downloads
	 * the list if none is cached; opening Locality works out the city and downloads its localities
	 * into lbLocation.
	 */
	public void functionOfListBoxComponent(Component component){
		ListBoxComponent lbComponent= (ListBoxComponent)component;
		CallCityAndLocality cal = new CallCityAndLocality();
		String url = "";
		if(lbComponent.getLabel().equalsIgnoreCase("City")){
			flag=true;
			if(LannovelMidlet.MIDLET.getObjectsOfCity() != null){
			cal.progressBarForCity(lbCity,lbLocation,lbCity.getSelectedIndex());
			}
			else{
				url = cal.getUrl("City", null);
				cal.progressBar(this,lbCity,lbLocation, url);
			}
		} else if(lbComponent.getLabel().equalsIgnoreCase("Locality")){
			int index = -1;
			String temp = null;
			if(!flag){
				// Without a city pick on this screen, the saved city is looked up by name in the
				// cached list; index is the list position plus one, matching the selected-index
				// path below. If the list is absent or the name is not found, index stays -1.
				for(int i=0;LannovelMidlet.MIDLET.getObjectsOfCity()!=null && i<LannovelMidlet.MIDLET.getObjectsOfCity().size();i++){
					City c = (City)LannovelMidlet.MIDLET.getObjectsOfCity().elementAt(i);
					if(c.getCityName().equals(LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName())){
						index = i+1;
						break;
					}
				}
			}
			else{
				index = lbCity.getSelectedIndex();
				temp = lbCity.getString(index);
			}
			if(temp != null && temp.equals("Select")){
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "First Select The City.", "").show();
			}
			else{
				// This undoes the +1 offset, e.g. list box index 3 becomes list element 2; a saved
				// city that was not found becomes -2.
				index = index-1;
				// the saved city when the city list is not loaded or does not hold it
				LannovelMidlet.MIDLET.setCityObject(index<0 ? LannovelMidlet.MIDLET.nonLoginDetails.getCity() : (City)LannovelMidlet.MIDLET.getObjectsOfCity().elementAt(index));
				url = cal.getUrl("Locality", LannovelMidlet.MIDLET.getCityObject().getCityID());
				cal.progressBar(this,lbLocation,null, url);
			}
		}
	}
	
	public void functionOfButtonComponent(Component component){
		ButtonComponent buttonComponent = (ButtonComponent)component;
		if(buttonComponent.getLabel().equalsIgnoreCase("Continue")){
			// The mobile number must hold all 10 characters allowed by setMaxSize, and neither
			// picker may still show "Select".
			if(tbMobileNo.size()<10 || tbMobileNo.getString().equals("")||(lbCity.getSelectedValue().equalsIgnoreCase("select"))||(lbLocation.getSelectedValue().equalsIgnoreCase("select")))
			{
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "All Fields Are Compulsory.", "").show();
			}
			else{
				
				// The store is reread so that the email and password posted later come from the
				// saved settings, not from the widgets.
				LannovelRMS rms = new LannovelRMS();
				rms.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
				rms.retrieveDataFromRMS();
				mail = LannovelMidlet.MIDLET.nonLoginDetails.getEmailID();
				pswd = LannovelMidlet.MIDLET.nonLoginDetails.getPassword();
				rms.closeRMS();
				
				rms.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
				// When mobile number, city and locality all match the saved values, nothing is
				// written and the details are submitted as they are.
				if((tbMobileNo.getString().equalsIgnoreCase(LannovelMidlet.MIDLET.nonLoginDetails.getMobileNumber()))&&(lbCity.getSelectedValue().equalsIgnoreCase(LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName()))&&(lbLocation.getSelectedValue().equalsIgnoreCase(LannovelMidlet.MIDLET.getLocalityObject().getLocalityName()))){
					
					progressBarSubmitUserInfo();
				}
				else{
					
				// The record is written in the order email, mobile, city ID, city name, password.
				Vector details = new Vector();
				details.addElement(mail);
				details.addElement(tbMobileNo.getString());
				details.addElement(LannovelMidlet.MIDLET.getCityObject().getCityID());
				details.addElement(lbCity.getSelectedValue());
				details.addElement(pswd);
				rms.insertingDataIntoRMS(details);
				rms.retrieveDataFromRMS();
				rms.closeRMS();

				// Category lists cached for the old city are cleared so that they are fetched
				// again for the new one.
				LannovelMidlet.MIDLET.setObjectsOfMetaCat(null);
				LannovelMidlet.MIDLET.setObjectsOfSubCat(null);
				progressBarSubmitUserInfo();
			}
			}
		}else if(buttonComponent.getLabel().equalsIgnoreCase("Menu")){
			new LannovelFirstScreen().show();
		}
		else if(buttonComponent.getLabel().equalsIgnoreCase("Logout")){
			// The settings store is closed and then deleted, so the next login starts without
			// saved details.
			lannovelRMS.closeRMS();
			lannovelRMS.deleteRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
			new LannovelLoginPage(this, "You are successfully logged out.").show();
		}

	}
	
	public void failure(String dialogUniqueID){}
	public void success(String dialogUniqueID) 
	{
		// When a dialog reports success, the app runs its exit animation.
		LannovelMidlet.MIDLET.animBeforeExit();
	}
	
	public void calling_RMS(){
		lannovelRMS = new LannovelRMS();
		lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);                   
		lannovelRMS.retrieveDataFromRMS();                
		lannovelRMS.closeRMS();
	}
	
	final void submitUserInfo(){
		
		try{
			String authURL = "method=updateUserInfo";
			HttpRequestResponse http = HttpRequestResponse.getInstance(this);
			// Email and password are URL-encoded, but the mobile number and city ID are added as
			// they stand. The city ID comes from the saved details, which the store reread in
			// functionOfButtonComponent has refreshed.
			String postLoginData = "userId="+http.urlEncoder(mail)+"&password="+http.urlEncoder(pswd)+"&mobile="+tbMobileNo.getString()+"&cityId="+LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID();
			String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod(authURL,postLoginData));
			Vector vXmlData = XmlResponceParser.getInstance().parseLogin(xml);
			
			// This field is kept because homePage later reads its auth message for the success
			// banner.
			login = (Login)vXmlData.elementAt(0);
			// Either authentication "1" or auth code "updated" counts as success; anything else
			// shows the server's message.
			if(login.getAuthentication().equalsIgnoreCase("1") || login.getAuthCode().equalsIgnoreCase("updated")){
				homePage();
			}
			else{
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, login.getAuthMessage(), "").show();
			}
			
		}
		catch(Exception e){
			System.out.println("Error in login info send==="+e);
			HttpRequestResponse.getInstance(this).showError();
		}
	}
	
	public void progressBarSubmitUserInfo(){
		try{
			// The progress screen is shown on its own thread, and join waits for that thread to
			// end before the request starts.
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
			
			// The network call runs on a second thread that is not joined, so this method returns
			// at once and the key handler is not blocked.
			Thread t1 = new Thread() {
	            public void run() {
	            	submitUserInfo();
	            }
		};
		t1.start();
			}
		catch(Exception e){
			System.out.println("Exception in LannovelLogoutPage-->progressBarSubmitUserInfo==="+e);
		}
	}
	
	/**
	 * function to go to home page
	 */
	public void homePage(){
		try{
			// Details are reread so that the home URL is built from the values just saved.
			calling_RMS();
			// The filter value has the form "city-<id>", e.g. "city-12" for city ID 12.
			String homeURL = getUrlHomePage(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID(), LannovelMidlet.MIDLET.nonLoginDetails.getPassword(), "city-"+LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
			int page = 1;
			Hashtable table = new Hashtable();
			table.put("page", String.valueOf(page));
			table.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
			String url = homeURL +"&"+LannovelMidlet.MIDLET.createUrl(table);
			// The method parameter is empty, and the whole query string, including the method key
			// from getUrlHomePage, goes in the POST body.
			String xml = new String(HttpRequestResponse.getInstance(this)
					.retrieveDataPOSTMethod("", url));
			Vector vXmlData = XmlResponceParser.getInstance().parseHome(xml);
			this.home=(Home)vXmlData.elementAt(0);
			// Auth "0" means the server rejected the credentials, so a Login marked "notfound" is
			// built to drive the error screen.
			if(home.getAuth().equalsIgnoreCase("0"))
			{
				Login login=new Login();
				login.setAuthCode("notfound");
				login.setAuthentication("");
				login.setAuthMessage("");
				new LannovelErrorLogin(this, login,LannovelMidlet.MIDLET.nonLoginDetails.getEmailID()).show();
			}
			else{
				// The result screen gets its banner as a two-element vector: the success type as a
				// string, then the message from the last login response.
				Vector vMsg = new Vector();
				vMsg.addElement(String.valueOf(LannovelSuccessErrorMessage.SUCCESS_MSG));
				vMsg.addElement(login.getAuthMessage());
				new LannovelResultsForHomePage(this,home,"All",homeURL,page,0,vMsg).show();
			}
		 }catch(Exception e)
		 {
			System.out.println("Error in homePage in LannovelLogout==="+e);
			HttpRequestResponse.getInstance(this).showError();
		 }
	}
	
	/**
	 * Packs the method name, credentials and filter into a table and lets the midlet turn it into
	 * a query string.
	 */
	public String getUrlHomePage(String userID,String pswd, String cityId){
		 String url = "";
		 Hashtable dataTable = new Hashtable();
		 dataTable.put("method", "adsbyuseremailalerts");
		 dataTable.put("userId", userID);
		 dataTable.put("password", pswd);
		 dataTable.put("filter", cityId);
		 
		 
		 
		 url = LannovelMidlet.MIDLET.createUrl(dataTable);
		 return url;
  }
	int key;
	/**
	 * FIRE records the key and runs the same dispatch as declineNotify. MENU_LEFT is only recorded
	 * and not passed on. All other keys get the default Menu handling.
	 */
	public void keyPressed(int eventCode) {

		 if(eventCode == FIRE){
			 	this.key=eventCode;
				declineNotify(); 
				
			}else if(eventCode == MENU_LEFT){
				this.key=eventCode;
			}else{
			 super.keyPressed(eventCode);
			}
		
		
	}
}
