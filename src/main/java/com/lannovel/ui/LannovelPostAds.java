/*
 * Lets a user post a classified ad from a j4me menu screen with list boxes for locality, category
 * and subcategory, an alert checkbox and Post Ad and Menu buttons. Once a subcategory is known,
 * attribute components, then title, description and a picture button are inserted between the
 * subcategory list box and the fixed bottom components, with their positions tracked by the
 * counters set in the constructor. FIRE goes through keyPressed to declineNotify, which sends the
 * selected component to the list-box, button or radio handling by its exact class name. Network
 * work runs on a background thread after a loading screen is shown. Posting sends the form and
 * gathered attribute string, then shows errors or stores local references and opens a browse of
 * the opposite ad type.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.CheckBoxComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.RadioButtonComponent;
import com.lannovel.components.TextAreaComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.AttributesOfCreateAlertOrPostAd;
import com.lannovel.model.City;
import com.lannovel.model.ErrorsInCreateAlertOrPostAdOrEditAd;
import com.lannovel.model.MetaAndSubCategory;
import com.lannovel.model.PostAdOrEditAd;
import com.lannovel.model.SearchOrBrowse;
import com.lannovel.util.Constants;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.HorizontalRule;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelPostAds extends Menu
{
	/**
	 * Screen passed to the exit confirmation built in acceptNotify.
	 */
	private DeviceScreen previous ;
	
	/**
	 * Each list box starts with a "Select" entry at index 0; the validation and the
	 * index-minus-one lookups below rely on that placeholder.
	 */
	private ListBoxComponent lbMetaCat ; 
	private ListBoxComponent lbLocation = null; 
	private ListBoxComponent lbSubCat = null; 
	
	
	/**
	 * Null until showAttributesOfTitleAndDescription first runs; a new field object is made on
	 * every insert, and earlier text is carried over through titleString and descriptionString.
	 */
	private TextBoxComponent tbTitle = null;
	private TextAreaComponent tbDescription = null;
	
	/**
	 * Kept as fields so delete can remove exactly these instances when the block is rebuilt.
	 */
	private ButtonComponent postFreeAdsButtonComponent = null; 
	private ButtonComponent takeAndUploadButtonComponent = null ;
	
	/**
	 * Starts checked; when checked, the post sends createAlert=1, and a user who is not logged in
	 * also gets the returned alert stored locally.
	 */
	private CheckBoxComponent checkBoxComponentForCreateAlert = null ;
	
	/**
	 * Kept as fields so delete can remove exactly these instances when the block is rebuilt.
	 */
	private Whitespace whitespaceAfterTitle = null ;
	private Whitespace whitespaceAfterDescription = null ;
	
	// countAppendedComponents counts the components appended up to the subcategory list box and the whitespace after it.
	private int countAppendedComponents = 0 ;
	/**
	 * Counts the fixed components below the insertion point, nine by the end of the constructor:
	 * two whitespaces, the rule, the checkbox, a whitespace, Post Ad, a whitespace, Menu and a
	 * final whitespace.
	 */
	private int countAppendedComponentsAfterSubCat = 0;
	/**
	 * Position of the last fixed component above the insertion point; the insert helpers increment
	 * before each insert, so the first dynamic component lands one past it.
	 */
	private int indexOfAddingComponents =0 ;
	
	/**
	 * Attribute string from validating the dynamic components; sent as the attributes field only
	 * when non-empty.
	 */
	private String AttributesOfPostData = "";
	
	/**
	 * Builds the fixed layout in order. Eight components go in before the insertion point, so
	 * countAppendedComponents ends at 8 and indexOfAddingComponents at 7, the whitespace after the
	 * subcategory list box.
	 */
	public LannovelPostAds(DeviceScreen previous)
	{
		this.previous =  previous ;
		this.setTitle("");
		
		Label lbHome = new LabelWrapper("Post Ads in 30 Seconds",1);
		this.append(lbHome);
		lbHome.setHorizontalAlignment(Graphics.HCENTER);
		countAppendedComponents++;
		
		this.append(new Whitespace(10));
		countAppendedComponents++;
		
		lbLocation = new ListBoxComponent();
		lbLocation.setLabel("Locality");
		lbLocation.append("Select");
		this.append(lbLocation);
		countAppendedComponents++;
		
		this.append(new Whitespace(10));
		countAppendedComponents++;
		
		lbMetaCat = new ListBoxComponent();
		lbMetaCat.setLabel("Category");
		lbMetaCat.append("Select");
		this.append(lbMetaCat);
		countAppendedComponents++;
		
		this.append(new Whitespace(5));
		countAppendedComponents++;
		
		
		lbSubCat = new ListBoxComponent();
		lbSubCat.setLabel("Subcategory");
		lbSubCat.append("Select");
		this.append(lbSubCat);
		countAppendedComponents++;
		
		this.append(new Whitespace(10));
		countAppendedComponents++;
		
		
		
		
		// This whitespace is the first component below the insertion point; inserted components go
		// in before it.
		this.append(new Whitespace(5));
		countAppendedComponentsAfterSubCat++;
		
		this.append(new Whitespace(20));
		countAppendedComponentsAfterSubCat++;
		
		checkBoxComponentForCreateAlert = new CheckBoxComponent();
		checkBoxComponentForCreateAlert.setChecked(true);
		checkBoxComponentForCreateAlert.setLabel("Send me Lannovel Alerts");
		this.append(new HorizontalRule());
		countAppendedComponentsAfterSubCat++;
		this.append(checkBoxComponentForCreateAlert);
		countAppendedComponentsAfterSubCat++;
		
		this.append(new Whitespace(10));
		countAppendedComponentsAfterSubCat++;
		
		postFreeAdsButtonComponent = new ButtonComponent("Post Ad",this);
		this.append(postFreeAdsButtonComponent);
		countAppendedComponentsAfterSubCat++;
		
		this.append(new Whitespace(10));
		countAppendedComponentsAfterSubCat++;
		
		ButtonComponent buttonMenu = new ButtonComponent("Menu",this);
		this.append(buttonMenu);
		countAppendedComponentsAfterSubCat++;
		this.append(new Whitespace(5));
		countAppendedComponentsAfterSubCat++;

		
		// The left "Select" command and the FIRE key both lead to declineNotify; "Back" leads to
		// acceptNotify.
		this.setMenuText("Select","Back");
		// With eight leading components this gives 7, so inserts start at index 8.
		indexOfAddingComponents = countAppendedComponents-1 ;
		
	}
	
	/**
	 * Inserter for the first batch of attributes; its getIndexOfAddingComponents marks where that
	 * batch ended and is reused by getLackingAttributes.
	 */
	private AddDynamicComponents addDynamicComponents = null;
	
	/**
	 * Runs on a background thread started by progressBarForGetAttributes. It removes the title
	 * block while saving its text, fetches the attributes of the midlet's selected subcategory and
	 * parses them; a parse failure shows the shared error screen and returns.
	 */
	public void getAttributes()
	{
		deleteAttributesOfTitleAndDescriptionIfExists();
		addDynamicComponents = new AddDynamicComponents(this,countAppendedComponents,countAppendedComponentsAfterSubCat,indexOfAddingComponents);
		String url = "" ;
		boolean wantOnlyAdType = false;
		url = getUrlOfAttributes();
		
		// Blocking GET; this method is reached from progressBarForGetAttributes on a worker
		// thread, so the UI thread does not wait on it.
		String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(url));
		
		Vector result = null ;
		
		try
		{
		  	
		  	result = XmlResponceParser.getInstance().parseAttributesOfCreateAlertOrPostAd(xml);
		  	
		}
		catch(Exception e)
		{
			System.out.println("while parsing of getAttributes of create alert in QuikrcreateAlert.java==="+e);
			HttpRequestResponse.getInstance(this).showError();
			return;
		}
		
		if(result.size()!=0)
		{
			AttributesOfCreateAlertOrPostAd attributesOfCreateAlert =(AttributesOfCreateAlertOrPostAd)result.elementAt(0);
			// A "more" value of "1" on the first element means only the ad type choice is shown
			// now; the title block is not inserted in that case.
			if(attributesOfCreateAlert.getMore()!=null && attributesOfCreateAlert.getMore().equalsIgnoreCase("1"))
			{
				wantOnlyAdType = true ;
			}
			addDynamicComponents.showAttributesOfPostAds(wantOnlyAdType,result);
			if(wantOnlyAdType==false)
			{
				// Title block goes right after the last attribute component the inserter placed.
				showAttributesOfTitleAndDescription(addDynamicComponents.getIndexOfAddingComponents());
				// Passing false gives the Ad Type group a null screen reference, clearing one left
				// by an earlier load.
				setObjectOfPostAdsInRadioButtonComponent(wantOnlyAdType);
			}
			else if(wantOnlyAdType==true)
			{
				// Passing true hands this screen to the Ad Type group.
				setObjectOfPostAdsInRadioButtonComponent(wantOnlyAdType);
			}
		}
		else// if attributes not exists
		{
			// With no attributes the block starts right after the subcategory whitespace: called
			// with 7, it fills indexes 8 to 12.
			showAttributesOfTitleAndDescription(indexOfAddingComponents);
			// Brings this screen back in place of the loading screen shown before the fetch.
			show();
		}
		
	}
	
	/**
	 * The first thread shows the loading screen and is joined, so it is displayed before the fetch
	 * starts; the second thread runs getAttributes and is not joined, so this method returns at
	 * once. Interruptions of sleep or join are only printed.
	 */
	public void progressBarForGetAttributes()
	{
		try
		
		{
			Thread t = new Thread()
			{
				public void run()
				{
					ProgressBarExample b =  new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}	
			};
			
			t.start();
			Thread.sleep(1);
			t.join();
			
			Thread t1 = new Thread()
			{
				public void run()
				{
					
					getAttributes();
					
				}
			};
			t1.start();
			
		}
		catch(Exception e)
		{
			System.out.println("error in LannovelCreateAlerts.java in mthd getAttributes=="+e);
		}
	}
	
	/**
	 * Builds a viewattribute request keyed by the global ID of the midlet's current subcategory
	 * object, which must already be set.
	 */
	public String getUrlOfAttributes()
	{
		String url = "";
		Hashtable table = new Hashtable();
		table.put("method", "viewattribute");
		table.put("subcatid", LannovelMidlet.MIDLET.getSubCategoryObject().getGlobalID());
		url = LannovelMidlet.MIDLET.createUrl(table);
		
		return url ;
	}
	
	/**
	 * Clears the image screen's static reference, then shows this screen.
	 */
	public void show()
	{
		// Each time this screen is shown, the static reference held by LannovelTakeAndUploadImage is
		// cleared.
		LannovelTakeAndUploadImage.lannovelTakeAndUploadImage = null;
		super.show();
	}
	
	
	/**
	 * Same two-thread pattern as progressBarForGetAttributes, with getLackingAttributes on the
	 * worker thread.
	 */
	public void progressBarForGetLackingAttributes()
	{
		try
		{
			Thread t = new Thread()
			{
				public void run()
				{
					ProgressBarExample b =  new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}	
			};
			
			t.start();
			Thread.sleep(1);
			t.join();
			
			Thread t1 = new Thread()
			{
				public void run()
				{
					
					getLackingAttributes();
					
				}
			};
			t1.start();
			
		}
		catch(Exception e)
		{
			System.out.println("error in LannovelCreateAlerts.java in mthd getAttributes=="+e);
		}
	}
	
	/**
	 * Inserter for the second batch; non-null once such a batch was shown, which tells
	 * getLackingAttributes that a previous batch exists to remove.
	 */
	AddDynamicComponents addDynamicComponentsForLackingAttributes = null;
	
	/**
	 * Fetches the attributes for the chosen ad type, using the current adType, and shows them
	 * below the first batch. It reads addDynamicComponents, so getAttributes must have run first.
	 */
	public void getLackingAttributes()
	{
		String url = getUrlOfLackAttributes(adType);
		
		deleteAttributesOfTitleAndDescriptionIfExists();
		
		if(addDynamicComponentsForLackingAttributes!=null)
		{
			// The range given starts one past the end of the first batch, so components up to that
			// point, including the Ad Type group, lie outside it.
			new AddDynamicComponents(this,addDynamicComponents.getIndexOfAddingComponents()+1,countAppendedComponentsAfterSubCat,indexOfAddingComponents).deleteAllAttributesIfExists();
		}
	
		
		
		String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(url));
		
		Vector result = null ;
		
		try
		{
		  	result = XmlResponceParser.getInstance().parseAttributesOfCreateAlertOrPostAd(xml);
		}
		catch(Exception e)
		{
			System.out.println("while parsing of getAttributes of create alert in QuikrcreateAlert.java==="+e);
			HttpRequestResponse.getInstance(this).showError();
			return;
		}
		
		if(result.size()!=0)
		{
			// The second batch starts where the first batch ended.
			addDynamicComponentsForLackingAttributes = new AddDynamicComponents(this,countAppendedComponents,countAppendedComponentsAfterSubCat,addDynamicComponents.getIndexOfAddingComponents());
			
			addDynamicComponentsForLackingAttributes.showAttributesOfPostAds(false,result);
			
			showAttributesOfTitleAndDescription(addDynamicComponentsForLackingAttributes.getIndexOfAddingComponents());
		}
		else// if attributes not exists
		{
			// No extra attributes: the title block follows the first batch directly.
			showAttributesOfTitleAndDescription(addDynamicComponents.getIndexOfAddingComponents());
			show();
		}
		
	}
	
	
	
	
	
	
	
	/**
	 * Scans the radio group reached through the given button and returns the label of the first
	 * checked button; returns "" when the group is empty or nothing is checked.
	 */
	public String RadioComponentValidation(RadioButtonComponent radio)
	{
		String ad_type="";
		int otherRadiosComponentSize = radio.getRadio().size();
		for(int i=0; i<otherRadiosComponentSize; i++)
		{
			RadioButtonComponent rb = (RadioButtonComponent)radio.getRadio().elementAt(i);
			if(rb.isChecked())
			{
				ad_type = rb.getLabel();
				break ;
			}
					
		}
		return ad_type ;
	}
	
	/**
	 * Set to true whenever the Ad Type group is wired by the method below.
	 */
	boolean bAdType = false;
	/**
	 * Walks all components and gives each radio titled "Ad Type" either this screen, when the
	 * parameter is true, or null. Matching uses the exact class name, so subclasses of
	 * RadioButtonComponent are not matched.
	 */
	public void setObjectOfPostAdsInRadioButtonComponent(boolean isSubcatEqualsToJob)
	{
		bAdType = true;
		LannovelPostAds lannovelPostAds = null;
		if(isSubcatEqualsToJob)
			lannovelPostAds = this;
		Enumeration enumeration = this.components();
		while(enumeration.hasMoreElements())
		{
			Component component = (Component)enumeration.nextElement();
			if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.RadioButtonComponent"))
			{
				RadioButtonComponent radio = (RadioButtonComponent)component;
				if(radio.getTitle().equalsIgnoreCase("Ad Type"))
				{
					radio.setLannovelPostAdsObject(lannovelPostAds);
				}
			}
		}
	}
	
	
	
	/**
	 * The parameter shadows the field. It is incremented before each of five inserts: title,
	 * whitespace, description, whitespace and picture button. For example, called with 7, it
	 * inserts at 8 through 12 and returns 13, one past the button.
	 */
	public int showAttributesOfTitleAndDescription(int indexOfAddingComponents)
	{
		
		indexOfAddingComponents++;
		tbTitle = new TextBoxComponent();
		tbTitle.setLabel("Title");
		// Restores text saved by deleteAttributesOfTitleAndDescriptionIfExists before the block
		// was removed.
		if(titleString!=null)
			tbTitle.setString(titleString);
		this.insert(tbTitle,indexOfAddingComponents);
		
		indexOfAddingComponents++;
		whitespaceAfterTitle = new Whitespace(5);
		this.insert(whitespaceAfterTitle,indexOfAddingComponents);
		
		indexOfAddingComponents++;
		tbDescription = new TextAreaComponent();
		tbDescription.setLabel("Description");
		if(descriptionString!=null)
			tbDescription.setString(descriptionString);
		this.insert(tbDescription,indexOfAddingComponents);
		
		indexOfAddingComponents++;
		whitespaceAfterDescription = new Whitespace(5);
		this.insert(whitespaceAfterDescription,indexOfAddingComponents);
		
		indexOfAddingComponents++;
		takeAndUploadButtonComponent = new ButtonComponent("Take / Upload Picture",this);
		this.insert(takeAndUploadButtonComponent,indexOfAddingComponents);
		
		indexOfAddingComponents++;
		
		return indexOfAddingComponents;
	}
	
	/**
	 * Overwritten only by non-empty text, so after a field is emptied, the older saved text comes
	 * back on the next rebuild.
	 */
	private String titleString = null ;
	private String descriptionString = null ;
	/**
	 * Called before every rebuild of the block, so title, description and the picture button
	 * appear once on the screen.
	 */
	public void deleteAttributesOfTitleAndDescriptionIfExists()
	{
		// remember entered text so it can be restored when the fields are re-inserted
		if(tbTitle!=null && !tbTitle.getString().equals(""))
		{
			titleString = tbTitle.getString();
		}
		if(tbDescription!=null && !tbDescription.getString().equals(""))
		{
			descriptionString = tbDescription.getString();
		}
		// Removes the five instances inserted by showAttributesOfTitleAndDescription.
		this.delete(tbTitle);
		this.delete(whitespaceAfterTitle);
		this.delete(tbDescription);
		this.delete(whitespaceAfterDescription);
		this.delete(takeAndUploadButtonComponent);
	}
	
	/**
	 * Same two-thread pattern, with PostFreeAds on the unjoined worker thread.
	 */
	public void progressBarForPostFreeAds()
	{
		try
		{
			Thread t = new Thread()
			{
				public void run()
				{
					ProgressBarExample b =  new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}	
			};
			
			t.start();
			Thread.sleep(1);
			t.join();
			Thread t1 = new Thread()
			{
				public void run()
				{
					
					PostFreeAds();
				}
			};
			t1.start();
		}
		catch(Exception e)
		{
			System.out.println("progressBarForPostFreeAds in LannovelPostAds===="+e);
		}
		
	}
	
	/**
	 * Records the page view, sends the form by POST and parses the reply. Server errors are
	 * gathered into one message screen that returns here. On success, a user who is not logged in
	 * has the ad, and the alert when checked, stored locally; then page 1 of the opposite ad type
	 * is fetched and shown.
	 */
	public void PostFreeAds()
	{
		LannovelMidlet.MIDLET.googleAnalyticsForPage("post_ad_page");
		
		Hashtable table = new Hashtable();
		table.put("method","postAd");
		String url = LannovelMidlet.MIDLET.createUrl(table);
		String postData = getPostData();
		
		String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod(url, postData));
		
		System.out.println("postData="+postData+"\n"+"xml=="+xml);
		
		Vector result = null ;
		
		try
		{
			result = XmlResponceParser.getInstance().parsePostAdOrEditAd(xml);
		}
		catch(Exception e)
		{
			System.out.println("parsing in post free ads==="+e);
			HttpRequestResponse.getInstance(this).showError();
			return;
		}
		// The first parsed element holds the post result, including any error list.
		PostAdOrEditAd postAds = (PostAdOrEditAd)result.elementAt(0);
		if(postAds.getErrorsInPostAds()!=null)
		{
			Vector vError =  new Vector() ;
			ErrorsInCreateAlertOrPostAdOrEditAd error = null;
			for(int i=0;i<postAds.getErrorsInPostAds().size();i++)
			{
				error = (ErrorsInCreateAlertOrPostAdOrEditAd)postAds.getErrorsInPostAds().elementAt(i);
				vError.addElement(error.getError()); 
			}
			new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,vError).show();
		}
		else
		{
			// A null password means no login, so the returned IDs and seeds are kept on the
			// device.
			if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword()==null)
			{
				storeAdsInfoInRMS(postAds.getPostAdsId(),postAds.getSeed());
				if(checkBoxComponentForCreateAlert.isChecked())
				{
					storeAlertInfoInRMS(postAds.getAlertID(),postAds.getAlertSeed(),postAds.getAlertString());
				}
			}
			// browse the opposite ad type of the one just posted
			String ad_type="";
			// adType only ever holds "", "offer" or "want" in this class. For example, after
			// posting an offer the browse asks for "want", and with no ad type chosen it asks for
			// "all".
			if(adType.equalsIgnoreCase(""))
			{
				ad_type = "all";
			}
			else if(adType.equalsIgnoreCase("offer"))
			{
				ad_type = "want";
			}
			else if(adType.equalsIgnoreCase("want"))
			{
				ad_type = "offer";
			}
			int page = 1;
			String urlOfBrowse = getUrlOfBrowse(ad_type);
			Hashtable table1 = new Hashtable() ;
			table1.put("page",String.valueOf(page));
			table1.put("per_page_items",String.valueOf(LannovelMidlet.MIDLET.per_page_items));
			// Both parts come from createUrl and are joined with "&": the browse query, then the
			// page and page-size parameters.
			String sUrlOfBrowse = urlOfBrowse+"&"+LannovelMidlet.MIDLET.createUrl(table1);
			String xmlOfBrowse = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(sUrlOfBrowse));
			result = null;
			try
			{
				result = XmlResponceParser.getInstance().parseSearch(xmlOfBrowse);
			}
			catch(Exception e)
			{
				System.out.println("parsing in post free ads123==="+e);
				// The post has already succeeded here, so its success message is still shown,
				// returning to the first screen.
				new LannovelSuccessErrorMessage(new LannovelFirstScreen(), LannovelSuccessErrorMessage.SUCCESS_MSG, postAds.getPostAdsMessage(), null).show();
				return;
			}
			SearchOrBrowse browse = (SearchOrBrowse)result.elementAt(0);
			// The browse screen gets the base URL without page parameters, together with page 1
			// and the page size.
			new LannovelBrowseAds(this,browse,postAds.getPostAdsMessage(),urlOfBrowse,page,LannovelMidlet.MIDLET.per_page_items,browse.getAdType()).show();
		}
		
	}
	
	/**
	 * Stores a record "metaId!alertID!alertSeed!alertTitle!" with the new entry first. The
	 * existing records are copied after it, and the store is then deleted, reopened and rewritten
	 * as a whole to keep that order. With five stored, four are kept, so five remain.
	 */
	private void storeAlertInfoInRMS(String alertID,String alertSeed,String alertTitle)
	{
		Vector alertInfo = new Vector();
		alertInfo.addElement(LannovelMidlet.MIDLET.getMetaCategoryObject().getId()+"!"+alertID+"!"+alertSeed+"!"+alertTitle+"!");
		LannovelRMS lannovelRMS = new LannovelRMS();
		lannovelRMS.openRMS(Constants.RMS_ALERTS_INFO); 
		Vector temp = lannovelRMS.retrieveDataFromRMS();
		if(temp!=null)
		{
			// keep at most five entries, newest first
			int size = 0 ;
			if(temp.size()==5)
			{
				size = 4 ;
			}
			else
			{
				size = temp.size();
			}
			for (int i=0; i<size; i++)
			{
				alertInfo.addElement(temp.elementAt(i));
			}
			lannovelRMS.closeRMS();
			lannovelRMS.deleteRMS(Constants.RMS_ALERTS_INFO);
			lannovelRMS.openRMS(Constants.RMS_ALERTS_INFO);
		}
		lannovelRMS.insertingDataIntoRMS(alertInfo);
		lannovelRMS.closeRMS();
		alertInfo = null ;
		lannovelRMS = null ;
		temp = null ;
		
	}
	
	/**
	 * Same rewrite scheme as storeAlertInfoInRMS, with records of the form "metaId!postID!seed!".
	 */
	private void storeAdsInfoInRMS(String postID,String seed)
	{
		Vector adInfo = new Vector();
		adInfo.addElement(LannovelMidlet.MIDLET.getMetaCategoryObject().getId()+"!"+postID+"!"+seed+"!");
		LannovelRMS lannovelRMS = new LannovelRMS();
		lannovelRMS.openRMS(Constants.RMS_ADS_INFO);
		Vector temp = lannovelRMS.retrieveDataFromRMS();
		if(temp!=null)
		{
			// keep at most five entries, newest first
			int size = 0 ;
			if(temp.size()==5)
			{
				size = 4 ;
			}
			else
			{
				size = temp.size();
			}
			
			for (int i=0; i<size; i++)
			{
				adInfo.addElement(temp.elementAt(i));
			}
			lannovelRMS.closeRMS();
			lannovelRMS.deleteRMS(Constants.RMS_ADS_INFO);
			lannovelRMS.openRMS(Constants.RMS_ADS_INFO);
		}
		lannovelRMS.insertingDataIntoRMS(adInfo);
		lannovelRMS.closeRMS();
		adInfo = null ;
		lannovelRMS = null ;
		temp = null ;

	}
	
	/**
	 * Uses the subcategory's getId, unlike the attribute URLs, which use its global ID.
	 */
	public String getUrlOfBrowse(String ad_type)
	{
		String url = "";
		Hashtable table = new Hashtable();
		table.put("method", "browse");
		table.put("catid", LannovelMidlet.MIDLET.getSubCategoryObject().getId());
		table.put("adType",ad_type);
		url = LannovelMidlet.MIDLET.createUrl(table);
		return url ;
	}
	
	/**
	 * Records an analytics page with the city, category and subcategory names, then encodes the
	 * form fields through createUrl. Hashtable rejects null values, so the city ID, category IDs,
	 * email and mobile must be non-null here.
	 */
	public String getPostData()
	{
		LannovelMidlet.MIDLET.googleAnalyticsForPage("post_ad_success?city="+LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName()+"&cat="+LannovelMidlet.MIDLET.getMetaCategoryObject().getName()+"&subcat="+LannovelMidlet.MIDLET.getSubCategoryObject().getName());
		String postData = "";
		
		Hashtable table = new Hashtable();
		table.put("cityid",LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
		
		// The "Select" placeholder means no locality was chosen, so the field is left out.
		if(!lbLocation.getSelectedValue().equalsIgnoreCase("Select"))
			table.put("locality",lbLocation.getSelectedValue());
		
		if(tbTitle!=null && !tbTitle.getString().equalsIgnoreCase(""))
		{
			table.put("title",tbTitle.getString());
		}
		
		if(tbDescription!=null && !tbDescription.getString().equalsIgnoreCase(""))
		{
			table.put("description",tbDescription.getString());
		}
		
		if(checkBoxComponentForCreateAlert.isChecked())
		{
			table.put("createAlert","1");
		}
		
		table.put("metacat",LannovelMidlet.MIDLET.getMetaCategoryObject().getId());
		
		table.put("subcat",LannovelMidlet.MIDLET.getSubCategoryObject().getId());
		
		table.put("email", LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
		
		if(!AttributesOfPostData.equalsIgnoreCase(""))
		{
			table.put("attributes",AttributesOfPostData);
		}
		
		table.put("mobile", LannovelMidlet.MIDLET.nonLoginDetails.getMobileNumber());
		
		if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword()==null)
		{
			table.put("loginFlag","false");
		}
		
		if(LannovelMidlet.MIDLET.getUrlOfPostAdImages()!=null)
		{
			// Image URLs map in order to image_1, image_2 and so on.
			String[] imageName = {"image_1","image_2","image_3","image_4"};
			for(int i=0 ; i<LannovelMidlet.MIDLET.getUrlOfPostAdImages().size(); i++)
			{
				table.put(imageName[i], LannovelMidlet.MIDLET.getUrlOfPostAdImages().elementAt(i));
			}
			imageName = null ; 
			// The midlet's image list is cleared once copied, so a later post sends no image
			// fields unless new images are added.
			LannovelMidlet.MIDLET.setImagesOfPostAdAsNull();
		}
		
		
		postData = LannovelMidlet.MIDLET.createUrl(table);
		
		return postData ;
	}
	
	/**
	 * Reached from "Back": drops any pending images, then shows the confirmation message, which
	 * can lead to the previous screen.
	 */
	public void acceptNotify()
	{
		LannovelMidlet.MIDLET.setImagesOfPostAdAsNull();
		new LannovelSuccessErrorMessage(this,previous,LannovelSuccessErrorMessage.EXCLAMOTRY_MSG,Constants.MSG,"menu").show();
	}
	
	/**
	 * Ad type chosen in the Ad Type group, or "" after a new category is chosen.
	 */
	private String adType = "";
	/**
	 * Last key stored by keyPressed, forwarded to the base class by the handlers below.
	 */
	int key ;
	/**
	 * Acts on the selected component by its exact class name. Text fields and the checkbox get the
	 * stored key so they handle it themselves.
	 */
	public void declineNotify() 
	{
		Component component = this.get(this.getSelected());
		
		if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
		{
			functionOfButtonComponent(component);
		}
		else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent"))
		{
			functionOfListBoxComponent(component);
		}
		else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent") || component.getClass().getName().equalsIgnoreCase("com.lannovel.components.CheckBoxComponent") || component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextAreaComponent"))
		{
			super.keyPressed(key);
		}
		else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.RadioButtonComponent"))
		{
			// The group is read only after the base class has handled this press.
			super.keyPressed(key);
			RadioButtonComponent radio = (RadioButtonComponent)component;
			// Normalises the chosen label for the adtype parameter and for PostFreeAds. A label
			// containing "offer" becomes "offer". Any other label, including none selected,
			// becomes "want".
			if(radio.getTitle()!=null && radio.getTitle().equalsIgnoreCase("Ad Type"))
			{
				adType = RadioComponentValidation(radio);
				
				int index = adType.indexOf("offer");
				
				if(index>=0)
				{
					adType = "offer";
				}
				else
				{
					adType = "want";
				}
			}
		}
		
	}
	
	/**
	 * Dispatches on the list box label. Category clears attributes and reloads the lists,
	 * Subcategory loads subcategories for the chosen category, and Locality loads localities for
	 * the user's city.
	 */
	public void functionOfListBoxComponent(Component component)
	{
		ListBoxComponent listBoxComponent = (ListBoxComponent)component;
		CallMetaCatAndSubCat callMetaCatAndSubCat   = new CallMetaCatAndSubCat();
		CallCityAndLocality callCityAndLocality = new CallCityAndLocality();
		if(listBoxComponent.getLabel().equalsIgnoreCase("Category"))
		{
			
			
			// Changing the category removes every dynamic attribute component.
			new AddDynamicComponents(this,countAppendedComponents,countAppendedComponentsAfterSubCat,indexOfAddingComponents).deleteAllAttributesIfExists();
			
			if(LannovelMidlet.MIDLET.getObjectsOfMetaCat()!=null)
			{
				// Meta categories are already cached, so the selection is handled without
				// refetching the list.
				callMetaCatAndSubCat.progressBarForMetaCat(lbMetaCat,lbSubCat,lbMetaCat.getSelectedIndex());
			}
			else
			{
				String url = callMetaCatAndSubCat.getUrl("Metacategory",null);
				callMetaCatAndSubCat.progressBar(this,lbMetaCat,lbSubCat,url);
			}
			// A new category makes the earlier ad type choice stale.
			adType = "";
		}
		else if(listBoxComponent.getLabel().equalsIgnoreCase("Subcategory"))
		{
			int index = lbMetaCat.getSelectedIndex();
			String label = lbMetaCat.getString(index);
			
			if(label.equals("Select"))
			{
				new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,"First select the Category","").show() ;
			}
			else
			{
				// list index 0 is "Select"
				index = index-1 ;
				// Example: the third list entry, index 2, maps to element 1 of the cached category
				// list.
				LannovelMidlet.MIDLET.setMetaCategoryObject((MetaAndSubCategory)LannovelMidlet.MIDLET.getObjectsOfMetaCat().elementAt(index));
				
				new AddDynamicComponents(this,countAppendedComponents,countAppendedComponentsAfterSubCat,indexOfAddingComponents).deleteAllAttributesIfExists();
				
				String url = callMetaCatAndSubCat.getUrl("Subcategory",LannovelMidlet.MIDLET.getMetaCategoryObject().getId());
				callMetaCatAndSubCat.progressBar(this,lbSubCat,null,url);
				
			}
			
		}
		else if(listBoxComponent.getLabel().equalsIgnoreCase("Locality"))
		{
			if(LannovelMidlet.MIDLET.getObjectsOfCity()!=null)
			{
				int index = -1;
				for(int i=0; i<LannovelMidlet.MIDLET.getObjectsOfCity().size(); i++)
				{
					City city = (City)LannovelMidlet.MIDLET.getObjectsOfCity().elementAt(i);
					if(city.getCityName().equals(LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName()))
					{
						// Adding one here and subtracting one below nets the match's own position;
						// a match at i=2 gives index 2.
						index = i+1 ;
						break ;
					}
				}
				index = index-1;
				LannovelMidlet.MIDLET.setCityObject((City)LannovelMidlet.MIDLET.getObjectsOfCity().elementAt(index));
				String url = callCityAndLocality.getUrl("Locality",LannovelMidlet.MIDLET.getCityObject().getCityID());
				callCityAndLocality.progressBar(this,lbLocation,null,url);
				
			}
			else
			{
				// Without a cached city list, the user's own city ID is used directly.
				String url = callCityAndLocality.getUrl("Locality",LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
				callCityAndLocality.progressBar(this,lbLocation,null,url);
			}
		
		}
		else
		{
			// List boxes with other labels get the key.
			super.keyPressed(key);
		}
	}
	
	/**
	 * Checks run in order: category, subcategory, title, description. The first failure shows a
	 * message and stops. The title and description checks apply only once those fields have been
	 * inserted.
	 */
	public void functionOfButtonComponent(Component component)
	{
		ButtonComponent buttonComponent = (ButtonComponent)component;
		
		if(buttonComponent.getLabel().equalsIgnoreCase("Post Ad"))
		{
			LannovelMidlet.MIDLET.searchFlag = false ;
			if(lbMetaCat.getSelectedValue().equalsIgnoreCase("Select"))
			{
				new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,"Please select the "+lbMetaCat.getLabel()+".","").show(); 
			}
			else if(lbSubCat.getSelectedValue().equalsIgnoreCase("Select"))
			{
				new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,"Please select the "+lbSubCat.getLabel(),"").show() ; 
			}
			else if(tbTitle!=null && tbTitle.getString().equalsIgnoreCase(""))
			{
				new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,"Please Enter the "+tbTitle.getLabel(),"").show() ;
			}
			else if(tbDescription!=null && tbDescription.getString().equalsIgnoreCase(""))
			{
				new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,"Please Enter the "+tbDescription.getLabel(),"").show() ;
			}
			else
			{
				// Element 1 of the validation result is taken as the attribute string for the
				// post.
				Vector result = new AddDynamicComponents(this).validationOfAllComponentsAndRetrievingData(true);
				AttributesOfPostData = result.elementAt(1).toString();
				progressBarForPostFreeAds();
			}
		}
		else if(buttonComponent.getLabel().equalsIgnoreCase("Menu"))
		{
			new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.EXCLAMOTRY_MSG,Constants.MSG,"menu").show() ;
		}
		else if(buttonComponent.getLabel().equalsIgnoreCase("Take / Upload Picture"))
		{
			// The image screen's static reference is cleared by show when this screen returns.
			new LannovelTakeAndUploadImage(this,null,-1).show();
		}
	}
	
	/**
	 * Builds a viewAdAttributes request for the current subcategory's global ID and the given ad
	 * type.
	 */
	public String getUrlOfLackAttributes(String ad_type)
	{
		String url = "";
		Hashtable table = new Hashtable();
		table.put("method", "viewAdAttributes");
		table.put("subcatid", LannovelMidlet.MIDLET.getSubCategoryObject().getGlobalID());
		table.put("adtype", ad_type);
		url = LannovelMidlet.MIDLET.createUrl(table);
		return url ;
	}
	
	
	/**
	 * The key code is stored so declineNotify can forward it to the base class. Only FIRE
	 * triggers the selection action here.
	 */
	public void keyPressed(int key)
	{
		if ( key == FIRE )
		{  
			this.key = key ;
			declineNotify();
		}
		else if(key==MENU_LEFT)
		{
			// MENU_LEFT is stored but not passed to the base class.
			this.key = key ;
		}
		else
		{
		    super.keyPressed(key);
		}
	}
	
}
