/*
 * A J4ME menu screen where the user picks a locality, category and subcategory and then creates an
 * email alert on the server. A FIRE key press goes through declineNotify, which dispatches on the
 * selected component's class. List boxes load their choices through the category and locality
 * helper classes. The create button validates the lists and starts background threads.
 * CreationOfAlerts posts the alert, stores alert details in RMS for users without a password, then
 * fetches the matching ads and opens the results screen. The component counters, the recorded key
 * and AttributesOfPostData are shared between these steps, and AttributesOfPostData must be set
 * before progressBarFindPage runs.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.AdsAfterCreationOfAlert;
import com.lannovel.model.CreateAlert;
import com.lannovel.model.ErrorsInCreateAlertOrPostAdOrEditAd;
import com.lannovel.model.MetaAndSubCategory;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelCreateAlerts extends Menu
{

	/**
	 * Screen passed, together with this one, to the message screen opened by acceptNotify.
	 */
	private DeviceScreen previous = null;

	private ListBoxComponent lbMetaCat = null;
	private ListBoxComponent lbSubCat = null;
	private ListBoxComponent lbLocation = null;
	private ButtonComponent buttonCreateAlert = null;
	private ButtonComponent buttonMenu = null;
	
	/**
	 * Counts the components appended up to and including the whitespace below the subcategory
	 * list; the constructor leaves it at 8.
	 */
	private int countAppendedComponents=0;
	/**
	 * Counts the components appended after that point (create button, whitespace, menu button), so
	 * it is 3 after construction.
	 */
	private int countAppendedComponentsAfterSubCat=0;
	/**
	 * Index of the last fixed component above the buttons: 8 - 1 = 7, the whitespace below the
	 * subcategory list; it is passed with both counters to AddDynamicComponents.
	 */
	private int indexOfAddingComponents=0;
	/**
	 * Attribute string taken from validation just before the alert is sent; while it stays empty,
	 * no "attributes" parameter is posted.
	 */
	private String AttributesOfPostData="";
    
	/**
	 * Key code recorded by keyPressed for FIRE or MENU_LEFT, later replayed to Menu.keyPressed for
	 * components this screen does not handle itself.
	 */
	int key;
	
	public LannovelCreateAlerts(DeviceScreen pre) 
	{
		previous = pre;
		
		setTitle("");

		Label lbHome = new LabelWrapper("Alerts", 1);
		lbHome.setHorizontalAlignment(Graphics.HCENTER);
		append(lbHome);
		countAppendedComponents++;
		
		append(new Whitespace(10));
		countAppendedComponents++;
	
		// Each list starts with a "Select" placeholder at index 0; later code tests for that text
		// and subtracts one from indexes because of it.
		lbLocation = new ListBoxComponent();
		lbLocation.setLabel("Locality");
		lbLocation.append("Select");
		append(lbLocation);
		countAppendedComponents++;
	
		append(new Whitespace(10));
		countAppendedComponents++;
	
		lbMetaCat = new ListBoxComponent();
		lbMetaCat.setLabel("Category");
		lbMetaCat.append("Select");
		append(lbMetaCat);
		countAppendedComponents++;
	
		append(new Whitespace(5));
		countAppendedComponents++;
		
		lbSubCat = new ListBoxComponent();
		lbSubCat.setLabel("Subcategory");
		lbSubCat.append("Select");
		append(lbSubCat);
		countAppendedComponents++;
		
		append(new Whitespace(10));
		countAppendedComponents++;

		// The button labels are compared as text in functionOfButtonComponent, so a label change
		// must be made in both places.
		buttonCreateAlert = new ButtonComponent("Create Alerts", this);
		append(buttonCreateAlert);
		countAppendedComponentsAfterSubCat++;
		
		append(new Whitespace(10));
		countAppendedComponentsAfterSubCat++;

		buttonMenu = new ButtonComponent("Menu", this);
		append(buttonMenu);
		countAppendedComponentsAfterSubCat++;
	
		setMenuText("Select", "Back");
		indexOfAddingComponents=countAppendedComponents-1;
	}
	
	public void acceptNotify()
	   {
		new LannovelSuccessErrorMessage(this,previous, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, Constants.MSG,"menu").show();
	    }
	
	public void declineNotify()
	   {
		   // Dispatch compares the exact runtime class name, so a subclass of one of these
		   // components matches none of the branches and the key is ignored.
		   Component component = this.get(getSelected());
		   
		   if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
		   {
			   functionOfButtonComponent(component);
		   }
		   else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent"))
		   {
			   functionOfListBoxComponent(component);
		   }
		   else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent") || component.getClass().getName().equalsIgnoreCase("com.lannovel.components.RadioButtonComponent"))
		   {
			   // key holds the key code stored in keyPressed, so the key is replayed to the base
			   // class.
			   super.keyPressed(key);
		   }
	  }
	
	/**
	 * Chooses the action by the list box's label text rather than by object identity.
	 */
	public void functionOfListBoxComponent(Component component)
	{
		
		ListBoxComponent ListboxComp = (ListBoxComponent) component;
		CallMetaCatAndSubCat callSubCat = new CallMetaCatAndSubCat();
		
		//For Selecting the Category
		if (ListboxComp.getLabel().equalsIgnoreCase("Category"))
		{
			// Any attributes shown for an earlier subcategory are handled by
			// deleteAllAttributesIfExists before the category list is refilled; cached meta
			// categories are reused, otherwise they are fetched from the server.
			AddDynamicComponents deleteAttrib = new AddDynamicComponents(this, countAppendedComponents, countAppendedComponentsAfterSubCat, indexOfAddingComponents);
	    	deleteAttrib.deleteAllAttributesIfExists();
			
			if(LannovelMidlet.MIDLET.getObjectsOfMetaCat() != null)
			{			
				callSubCat.progressBarForMetaCat(lbMetaCat, lbSubCat,lbMetaCat.getSelectedIndex());
			}
			else
			{	
				String url = callSubCat.getUrl("Metacategory", null);
				callSubCat.progressBar(this, this.lbMetaCat, this.lbSubCat, url);
			}
		}
		//For Selecting the SubCategory
		else if (ListboxComp.getLabel().equalsIgnoreCase("Subcategory"))
		{
		
			int selectedMetaCatIndex = lbMetaCat.getSelectedIndex();
			String SelectedMetaCatName = lbMetaCat.getString(selectedMetaCatIndex);
			
			// A subcategory can only be loaded once a real category is chosen, because its URL
			// needs the category id.
			if (SelectedMetaCatName.equals("Select"))
			{
				new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,"Please select the Category", "").show();
			}
			else
			{
				// the first entry of the list is "Select"
				selectedMetaCatIndex = selectedMetaCatIndex - 1;
				// The list index is one ahead of the cached vector because of the placeholder,
				// e.g. list index 3 maps to element 2.
				LannovelMidlet.MIDLET.setMetaCategoryObject((MetaAndSubCategory)LannovelMidlet.MIDLET.getObjectsOfMetaCat().elementAt(selectedMetaCatIndex));
			
				AddDynamicComponents deleteAttrib = new AddDynamicComponents(this, countAppendedComponents, countAppendedComponentsAfterSubCat, indexOfAddingComponents);
		    	deleteAttrib.deleteAllAttributesIfExists();	 
				
				String url = callSubCat.getUrl("Subcategory", LannovelMidlet.MIDLET.getMetaCategoryObject().getId());
				callSubCat.progressBar(this, this.lbSubCat, null, url);
			}
		}
		//For Selecting the Location
		else if (ListboxComp.getLabel().equalsIgnoreCase("Locality"))
		{
			CallCityAndLocality location = new CallCityAndLocality();
			// Localities are requested for the city held in the midlet's non-login details.
			String url = location.getUrl("Locality", LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
			location.progressBar(this, this.lbLocation, null, url);
		}
		else
		{
			super.keyPressed(key);
		}
	}
	
	//making Url for the createAlert
	public String getUrlOfcreateAlert()
	{
		String urlOfMethod="";
		
		
		Hashtable createAlert = new Hashtable();
		createAlert.put("method", "createAlert");
	
		urlOfMethod=LannovelMidlet.MIDLET.createUrl(createAlert);
		
		 
		return urlOfMethod;
	}
	/**
	 * Builds the POST body; the midlet's meta and sub category objects and its non-login details
	 * must already be set, or the calls below fail.
	 */
	public String getUrlOfCreateAlertPostData()
	{

		//Google Analytics code 
		LannovelMidlet.MIDLET.googleAnalyticsForPage("create_alert_success?subcat=" + LannovelMidlet.MIDLET.getSubCategoryObject().getName() + "&city=" + LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName());
		String urlOfPostData="";
		
		Hashtable createAlertPostData = new Hashtable();
		
		createAlertPostData.put("cityid", LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
		
		createAlertPostData.put("metacat", LannovelMidlet.MIDLET.getMetaCategoryObject().getId());
		
		createAlertPostData.put("subcat", LannovelMidlet.MIDLET.getSubCategoryObject().getId());
		
		createAlertPostData.put("email", LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
		
		if(!(AttributesOfPostData.equalsIgnoreCase("")))
		{
			createAlertPostData.put("attributes", AttributesOfPostData);

		}
		
		
		createAlertPostData.put("mobile", LannovelMidlet.MIDLET.nonLoginDetails.getMobileNumber());
		
		createAlertPostData.put("alerttype", "By Email");
		
		
		createAlertPostData.put("locality", lbLocation.getSelectedValue());
		
		// loginFlag is sent only as "false" when no password is stored; otherwise the parameter is
		// left out.
		if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword()==null)
		{
			createAlertPostData.put("loginFlag","false");
		}
		
		urlOfPostData= LannovelMidlet.MIDLET.createUrl(createAlertPostData);
		
		 
		return urlOfPostData;
	}
	
	
	
	// Shows a progress bar, then creates the alert on a background thread
	public void progressBarFindPage() 
	{
		try 
		{

			// The first thread only puts the progress screen up; join waits for show() to return,
			// not for the loading to end.
			Thread thread = new Thread()
			{
				public void run()
				{

					ProgressBarExample pBexample = new ProgressBarExample();
					pBexample.setTitle("Loading....");
				    pBexample.show();
				}
			};
			thread.start();

			Thread.sleep(1); // ensure the progress bar has been started

			thread.join(); // wait for the progress bar thread to finish
			
			// The network calls run on their own thread so the progress bar can stay on screen.
			// A failure shows the server-down message.
			Thread newthread = new Thread()
			{
				public void run()
				{
					try
					{
						CreationOfAlerts();
					}
					catch(Exception e)
					{
						System.out.println("parsing in create alert12232==="+e);
						HttpRequestResponse.getInstance(LannovelCreateAlerts.this).showError();
					}
				}
			};
			newthread.start();

		} 
		catch (Exception ex) 
		{
		}
	}
	
	/**
	 * Runs on the worker thread from progressBarFindPage; every exception thrown here ends in that
	 * thread's catch.
	 */
	public void CreationOfAlerts() throws Exception
	{
		
		LannovelMidlet.MIDLET.googleAnalyticsForPage("create_alert_page");
	
		String urlCreateAlert = getUrlOfcreateAlert();
		
		String urlPostDataOfCreateAlert = getUrlOfCreateAlertPostData();
		
		String xmlcreateAlert = new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod(urlCreateAlert, urlPostDataOfCreateAlert));
		System.out.println("xml of create alert==="+xmlcreateAlert);
		
		Vector vectorOfCreateAlert = XmlResponceParser.getInstance().parseCreateAlert(xmlcreateAlert);
		
		// An empty result vector throws here. The exception reaches the catch in
		// progressBarFindPage's worker thread, which shows the server-down message.
		CreateAlert createAlert = (CreateAlert) vectorOfCreateAlert
		.elementAt(0);
		
		// Server validation errors are collected as strings and shown together, and the method
		// stops before any RMS write or ads request.
		if(createAlert.getError()!=null)
		{
			Vector vectError = new Vector();
			ErrorsInCreateAlertOrPostAdOrEditAd error = null;
			
			for(int i=0;i<createAlert.getError().size();i++)
			{
				error = (ErrorsInCreateAlertOrPostAdOrEditAd) createAlert.getError()
				.elementAt(i);
				vectError.addElement(error.getError());
			}
			 
			new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,vectError).show();
			
			
			return;
		}
		
		// Only users without a stored password get the alert recorded in RMS on the device.
		if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword()==null)
		{
		
		Vector vectRMSDataOfAlertID = new Vector();
		int sendIndex=0;
		
		// One record per alert: meta category id, alert id, seed and title, each followed by "!".
		vectRMSDataOfAlertID.addElement(LannovelMidlet.MIDLET.getMetaCategoryObject().getId() + "!" + createAlert.getAlertID() + "!" + createAlert.getSeed() + "!" + createAlert.getTitle() + "!");
		
		LannovelRMS RmsRetrieving=new LannovelRMS();
		RmsRetrieving.openRMS(Constants.RMS_ALERTS_INFO);
		Vector vect=RmsRetrieving.retrieveDataFromRMS();
		
		// At most five records are kept, newest first: with 5 stored, the first 4 are copied after
		// the new one (5 in total); with 2 stored, all 2 are copied (3 in total). The store is
		// then deleted and reopened, so the insert below rewrites it instead of appending to old
		// records.
		if(vect!=null)
		{
			// keep at most five alerts, the new one first
			if(vect.size()==5)
			{
				sendIndex=4;
			}
			else
			{
				sendIndex=vect.size();
			}
							
			for(int i=0;i<sendIndex;i++)
			{
				vectRMSDataOfAlertID.addElement(vect.elementAt(i));
			}
			
			RmsRetrieving.closeRMS();
			RmsRetrieving.deleteRMS(Constants.RMS_ALERTS_INFO);
			RmsRetrieving.openRMS(Constants.RMS_ALERTS_INFO);
		}
		
		// When nothing was stored before, the record list holds only the new alert.
		RmsRetrieving.insertingDataIntoRMS(vectRMSDataOfAlertID);
		RmsRetrieving.closeRMS();
		
		vectRMSDataOfAlertID = null;
		RmsRetrieving = null;
		vect = null;

		}
		
		String urlForAdsMatchingWithAlertID = getUrlOfAdsMatchingUserAlerts(createAlert.getAlertID());
		 
		 // The ads list always starts at page 1; the page number and base URL are handed to the
		 // results screen for later paging.
		 int page=1;
		
		 Hashtable table = new Hashtable();
    	 table.put("page",String.valueOf(page));
    	 table.put("per_page_items",String.valueOf(LannovelMidlet.MIDLET.per_page_items));
    	 
    	 // The paging query is joined to the alert-specific query with "&".
    	 String sUrl = urlForAdsMatchingWithAlertID + "&" + LannovelMidlet.MIDLET.createUrl(table);

    	 String response=new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(sUrl));
    	 Vector vectr = XmlResponceParser.getInstance().parseAdsAfterCreationOfAlert(response);
		
		// An empty parse result throws here and reaches the worker's catch, which shows the server
		// error.
		AdsAfterCreationOfAlert adsAfterCreationAlert = (AdsAfterCreationOfAlert) vectr.elementAt(0);
		 
		 // The results screen gets a new first screen as its previous screen, not this one.
		 LannovelResultsForCreateAlerts CreateAlertResult = new LannovelResultsForCreateAlerts(new LannovelFirstScreen(),createAlert.getMessage(),adsAfterCreationAlert,urlForAdsMatchingWithAlertID,page);
		 CreateAlertResult.show();

	}
	
	public String getUrlOfAdsMatchingUserAlerts(String alertID)
	{
		
		String urlOfAdMatchingForUserAlerts="";
		
		
		Hashtable adMatchingForUserAlerts = new Hashtable();
		adMatchingForUserAlerts.put("method", "adsbyemailalert");
		adMatchingForUserAlerts.put("alertid", alertID);
		
		urlOfAdMatchingForUserAlerts=LannovelMidlet.MIDLET.createUrl(adMatchingForUserAlerts);
		
		 
		return urlOfAdMatchingForUserAlerts;
	}
	
	/**
	 * The button is identified by its label text.
	 */
	public void functionOfButtonComponent(Component component)
	{
		ButtonComponent bComponent = (ButtonComponent) component;
		
		if ( bComponent.getLabel().equalsIgnoreCase("Create Alerts"))
		{
			// Validation order: category first, then subcategory, so only the first missing
			// selection is reported.
			if (lbMetaCat.getSelectedValue().equalsIgnoreCase("Select"))
			{
				String showError = "Please select "+ lbMetaCat.getLabel();
				new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,showError, "").show();
			}
			else if (lbSubCat.getSelectedValue().equalsIgnoreCase("Select")) 
			{
				String showError = "Please select "+ lbSubCat.getLabel();
				new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,showError, "").show();
			}
			else
			{	
				AddDynamicComponents createAlertData=new AddDynamicComponents(this);
				Vector vectAfterValidation = createAlertData.validationOfAllComponentsAndRetrievingData(true);
				// Element 1 of the validation result becomes the attributes string; the rest of
				// the vector is not used here.
				AttributesOfPostData=vectAfterValidation.elementAt(1).toString();
								
				progressBarFindPage();
			}
		}
		else if (bComponent.getLabel().equalsIgnoreCase("Menu"))
		{
			new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, Constants.MSG,"menu").show();
		}
	}
	
	
	/**
	 * FIRE acts like the "Select" command. MENU_LEFT is only recorded and never reaches the base
	 * class. All other keys go to Menu as usual.
	 */
	public void keyPressed(int keyCode) 
	{
		// FIRE is routed through declineNotify so that it acts like the "Select" menu option.
		if(keyCode == FIRE)
		{
			key=keyCode;
			
			declineNotify();
		}
		else if (keyCode == MENU_LEFT)
		{
			key=keyCode;
	
		}
		else
		{
			super.keyPressed(keyCode);
		}
	}
	
	
	/**
	 * Fetches the attribute definitions for the current subcategory by its global id. A parse
	 * failure is only printed, and either a failure or an empty result simply redisplays this
	 * screen.
	 */
	final void getAttributes()
	{
		AddDynamicComponents deleteAttrib = new AddDynamicComponents(this, countAppendedComponents, countAppendedComponentsAfterSubCat, indexOfAddingComponents);
		String url = deleteAttrib.getUrlOfAttBySelectingSubCat(LannovelMidlet.MIDLET.getSubCategoryObject().getGlobalID(),null);
		
		String response = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(url));
		

		Vector parsedData = null;
	  	try
	    {
	    	parsedData = XmlResponceParser.getInstance().parseAttributesOfCreateAlertOrPostAd(response);
	    }
	    catch(Exception e)
	    {
		   System.out.println("while parsing of getAttributes of create alert in QuikrcreateAlert.java==="+e);
	    }
	    
	    if(parsedData != null && parsedData.size() != 0)
		{
			deleteAttrib.showAttributesOfCreateAlert(parsedData);
		}
		else
		{
			show();
		}

	}
	/**
	 * Same two-thread pattern as progressBarFindPage, but any exception from getAttributes is not
	 * caught inside the worker thread.
	 */
	public void progressBarGetAttributes()
	{
		try
		{
			Thread thread = new Thread()
			{
				public void run()
				{

					ProgressBarExample pBexample = new ProgressBarExample();
					pBexample.setTitle("Loading....");
					pBexample.show();
				}
			};
			thread.start();

			Thread.sleep(1); // ensure the progress bar has been started

			thread.join(); // wait for the progress bar thread to finish
			Thread newthread = new Thread()
			{
				public void run()
				{
					getAttributes();
				}
			};
			newthread.start();
		}
		catch(Exception e)
		{
			System.out.println("error in LannovelCreateAlerts.java in mthd getAttributes()=="+e);
		}
	}
}
