/*
 * Offers two actions for one saved alert: listing the ads that match it, or deleting it. Pressing
 * FIRE on a button calls progressBarForMatchingAlert, which shows a progress screen and then runs
 * the chosen network call on a worker thread. Fetching builds the alert's ads URL, requests page 1
 * and opens a results screen. Deleting posts a request whose parameters depend on whether the user
 * has a password; for users without one it also rewrites the alert list kept in the RMS store,
 * removing the entry with this alertID and seed.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.AdsAfterCreationOfAlert;
import com.lannovel.model.AlertsOrAdsInfo;
import com.lannovel.model.Login;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Whitespace;

/************************************************************************************************
 * Class : LannovelViewOrDeleteAlerts
 * 
 * Description : This class will show the menu options which are for view ads for an alert and
 * to delete an alert.
 *************************************************************************************************/


public class LannovelViewOrDeleteAlerts extends Menu{	
	
	private DeviceScreen previous = null;
	private String alertID = null;
	/**
	 * Screen the refreshed alert list returns to after a deletion.
	 */
	private DeviceScreen lannovelAlertPage = null;
	/**
	 * Sent with the delete request for users without a password, and used together with alertID to
	 * find the local RMS entry to remove.
	 */
	private String seed=null;
	
	int key;
	public 	void 	acceptNotify()
	{
		previous.show();
	}
	
		
	public	void 	declineNotify()
	{
        // Selected buttons are dispatched by label; for any other component, the stored key is
        // passed to the default Menu key handling.
        Component component = get(getSelected());
        if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
        	functionOfButtonComponent(component);
        else
            super.keyPressed(key);
	}	

	/**
	 * FIRE acts on the selected item, MENU_LEFT does nothing, and other keys fall through to Menu.
	 */
	public void keyPressed(int k)
	{
	    if(k==FIRE)
	    {
	   	 key=k;
	   	 declineNotify();
	    }
	   else if(k==MENU_LEFT)
	   {
		   //nothing happens when this key is pressed
	   		key=k;     	
	   }
	   else
	    	super.keyPressed(k);
	}	
	
	public void functionOfButtonComponent(Component component) {
		ButtonComponent buttonComponent=(ButtonComponent)component;
		if(buttonComponent.getLabel().equalsIgnoreCase("View Matching Ads")){
			progressBarForMatchingAlert("View Matching Ads");
		}
		else if(buttonComponent.getLabel().equalsIgnoreCase("Delete Alert")){
			progressBarForMatchingAlert("Delete Alert");
		}
	}
	
	public LannovelViewOrDeleteAlerts(DeviceScreen previous, DeviceScreen lannovelAlertPage, String alertID,String seed)
	{
		this.previous = previous;
		this.lannovelAlertPage = lannovelAlertPage;
		this.alertID = alertID;		
		this.seed=seed;
		
		setTitle("");
		
		ButtonComponent viewAdsMatchingAlert = new ButtonComponent("View Matching Ads",this);
        append(viewAdsMatchingAlert);
        append(new Whitespace(5));
		
		ButtonComponent deleteAlert = new ButtonComponent("Delete Alert",this);
        append(deleteAlert);
        append(new Whitespace(5));
        
		setMenuText("Select","Back");
	}	
	
	public void progressBarForMatchingAlert(final String buttonName)
	{
	
		try
		{										
				Thread t1 = new Thread() {
					public void run() {
						ProgressBarExample b = new ProgressBarExample();
						b.setTitle("Loading....");
						b.show();
					}
				};			
				
				t1.start();

				// Joining t1 makes the progress screen's show call finish before the worker thread
				// starts the network request.
				Thread.sleep(1);
				t1.join();
				
				Thread t = new Thread() {
					public void run() {
						try
						{
							// Any label other than "Delete Alert" leads to the ads fetch.
							if(buttonName.equalsIgnoreCase("Delete Alert"))
							{
								deleteAlert();
							}
							else
							{
								adsMatchingUserSingleEmailAlert();
							}
						}
						catch (Exception e)
						{
							System.out.println("parsing in create alert12232==="+e);						
						}											
					}
				};
				t.start();			
		}
		catch(Exception e)
		{			
		}
	}


	//Fetching the ads matching this alert from the server and showing them
	public void adsMatchingUserSingleEmailAlert()
	{
		LannovelMidlet.MIDLET.googleAnalyticsForPage("alert_ads");
		//getting alertID ad Url(to create the base url)
		String url = getUrlOfAdsMatchingUserAlerts(alertID);
	
		int page = 1;	//starting page number

    	Hashtable hashTable1 = new Hashtable();
		hashTable1.put("page",String.valueOf(page));
		hashTable1.put("per_page_items",String.valueOf(LannovelMidlet.MIDLET.per_page_items));

		// The paging parameters, page 1 and the midlet's per_page_items, are joined with "&" after
		// the alert URL.
		String sUrl = url + "&" + LannovelMidlet.MIDLET.createUrl(hashTable1);
		String xmlOfAdsMatching=new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(sUrl));
	
		Vector adsMatching  = null;
	 	try
	 	{
	 		 adsMatching  = XmlResponceParser.getInstance().parseAdsAfterCreationOfAlert(xmlOfAdsMatching);
	 	}
	 	catch (Exception e)
	 	{
	 		
	 		System.out.println("LannovelViewOrDeleteAlert in adsMatchingUserSingleEmailAlert method===="+e);
	 		// On a parse failure the helper's error screen is shown and no results screen is
	 		// opened.
	 		HttpRequestResponse.getInstance(this).showError();
	 		return;
	 	}

		// Only the first parsed element is used, as an AdsAfterCreationOfAlert; the results screen
		// gets this screen as previous, the base URL and the page number.
		AdsAfterCreationOfAlert adsAfterCreationAlert= (AdsAfterCreationOfAlert)adsMatching.elementAt(0);		
		LannovelResultsForCreateAlerts lannovelResultsAfterCreationOfAlert=new LannovelResultsForCreateAlerts(this, null, adsAfterCreationAlert,url,page);
    	lannovelResultsAfterCreationOfAlert.show();		
	
	}

	public void deleteAlert()
	{
		LannovelMidlet.MIDLET.googleAnalyticsForPage("alert_delete");
		String url = getUrlOfDeleteAlert();
		// The delete request is a POST with an empty body; all parameters travel in the URL built
		// by getUrlOfDeleteAlert.
		String xml=new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod("", url));
		System.out.println("delete xml =="+xml);
		Vector result  = null;
		try
		{
			result = XmlResponceParser.getInstance().parseDeleteAlert(xml);
			// A one-element result is treated as a login failure: a Login with auth code
			// "notfound" is passed to the error-login screen along with the user's email.
			if(result.size() == 1)
			{
				Login login=new Login();
				login.setAuthCode("notfound");
				login.setAuthentication("");
				login.setAuthMessage("");
	        	new LannovelErrorLogin(this,login,LannovelMidlet.MIDLET.nonLoginDetails.getEmailID()).show();
			}
			else
			{
				// Otherwise element 1 holds the server's message. Without a password, the RMS copy
				// is rewritten before a success message leads to a fresh manage-alerts list; with
				// a password, a LannovelManageAlerts is built with that message.
				if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword()==null)
				{
					deleteLocalAlertFromRMS();
					LannovelManageAlerts lannovelManageAlerts=new LannovelManageAlerts(lannovelAlertPage,null,1,true);
					LannovelSuccessErrorMessage successErrorMessage= new LannovelSuccessErrorMessage(lannovelManageAlerts,LannovelSuccessErrorMessage.SUCCESS_MSG,result.elementAt(1).toString(),"");
				    successErrorMessage.show();								    
				}
				else
				{
					LannovelManageAlerts lannovelManageAlerts=new LannovelManageAlerts(lannovelAlertPage,result.elementAt(1).toString(),1,false);
				}
			}
		}
		catch(Exception e)
		{
			
			System.out.println("delete alert==="+e);
			HttpRequestResponse.getInstance(this).showError();
		}
	}
	  private void deleteLocalAlertFromRMS()
	  {
		  Vector allAlertInfo=getAllAlertIds();
		  Vector alertInformation=LannovelMidlet.MIDLET.getAlertInfo(allAlertInfo);
		  Vector newAlertInfo=null;
		  // Each record is rebuilt as metaCatID!alertID!seed!description! and kept unless both its
		  // alert ID and its seed equal this alert's, so only an exact match is dropped.
		  for(int i=0;i<alertInformation.size();i++)
		  {
			  AlertsOrAdsInfo alertInfo=(AlertsOrAdsInfo)alertInformation.elementAt(i);
			  // newAlertInfo is created on the first pass whatever the match, so the store is
			  // re-created whenever alertInformation had any entry, even if it ends up empty.
			  if(newAlertInfo==null)
	    	    	newAlertInfo= new Vector();
			  if(!alertInfo.getAlertID().equals(alertID) || !alertInfo.getSeed().equals(seed))
				newAlertInfo.addElement(alertInfo.getMetaCatID()+"!"+alertInfo.getAlertID()+"!"+alertInfo.getSeed()+"!"+alertInfo.getAlertDescription()+"!");
			  alertInfo=null;
		  }
		  
		  LannovelRMS lannovelRMS=new LannovelRMS();
		  // The whole record store is deleted and then rewritten from newAlertInfo, rather than
		  // the single record being removed.
		  lannovelRMS.deleteRMS(Constants.RMS_ALERTS_INFO);
		  if(newAlertInfo!=null)
	      {
	    	    lannovelRMS.openRMS(Constants.RMS_ALERTS_INFO);
		    	lannovelRMS.insertingDataIntoRMS(newAlertInfo);
		    	lannovelRMS.closeRMS();
	      }
		  
		  
		  allAlertInfo=null;
		  alertInformation=null;
		  newAlertInfo=null;
		  lannovelRMS=null;
	  }
	  
	  private Vector getAllAlertIds()
		{
			LannovelRMS lannovelRMS=new LannovelRMS();
			
			lannovelRMS.openRMS(Constants.RMS_ALERTS_INFO);
			
			Vector allAlertInfo=lannovelRMS.retrieveDataFromRMS();
			
			// When the store has no records, a vector holding the single string "false" is
			// returned instead of null.
			if(allAlertInfo==null)
			{
				allAlertInfo= new Vector();
				allAlertInfo.addElement("false");
			}
			lannovelRMS.closeRMS();
			lannovelRMS=null;
			return allAlertInfo;
		}
	  
	//getting the url of the ads matching the alert option
	public String getUrlOfAdsMatchingUserAlerts(String alert_id)
	{
		String url = "";
		Hashtable parameters = new Hashtable();
		parameters.put("method","adsbyemailalert");
		parameters.put("alertid",alert_id);

		url=LannovelMidlet.MIDLET.createUrl(parameters);												
		return url;
	}
	//getting the url of the delete alert option
	public String getUrlOfDeleteAlert()
	{
		String url = "";
		Hashtable parameters = new Hashtable();

		parameters.put("alertid",alertID);
		parameters.put("userId", LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
		// Without a password the request uses method deleteEmailAlert2 with the alert's seed; with
		// one it uses deleteEmailAlert and sends the password.
		if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword()==null)
		{
			parameters.put("method","deleteEmailAlert2");
			parameters.put("seed",seed);
		}
		else
		{
			parameters.put("method","deleteEmailAlert");
			parameters.put("password", LannovelMidlet.MIDLET.nonLoginDetails.getPassword());
		}
		url=LannovelMidlet.MIDLET.createUrl(parameters);												

		return url;
	}
	
}
