/*
 * Builds a scrolling detail screen for one ad and runs the actions offered from it. The
 * constructor lays out labels from the Ads fields and the parsed attribute string, then appends
 * buttons. Owners (flag_manageads) get Edit and Delete; other viewers get View Images, Call, Email
 * and SMS, each only when the ad has the needed data. FIRE on a button goes through declineNotify
 * to functionOfButtonComponent, which picks the action by the button's label text. Network actions
 * use a progressBarFor* method: one thread shows a loading screen and is joined, then a second
 * thread makes the request and shows the result screen.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.Ads;
import com.lannovel.model.AlertsOrAdsInfo;
import com.lannovel.model.DeleteAd;
import com.lannovel.model.ErrorsInCreateAlertOrPostAdOrEditAd;
import com.lannovel.model.FullDetailAd;
import com.lannovel.model.Login;
import com.lannovel.model.SMS;
import com.lannovel.model.ViewAds;
import com.lannovel.util.Constants;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.HorizontalRule;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

/**
 * The whole component list is built once in the constructor, so the buttons on screen follow the
 * Ads values at that moment.
 */
public class LannovelAdsDetailPage extends Menu {
	private DeviceScreen previous;
	private Ads ads = null;
	private ViewAds viewAds = null;
	/**
	 * Raw attribute string with a trailing "###" added, so msgSeperator also returns the last row.
	 */
	private String Attributes = null;
	private String Title;
	private String adID;
	private SMS call = null;
	private DeleteAd deleteAd = null;
	/**
	 * Last FIRE or MENU_LEFT code seen by keyPressed; declineNotify passes it back to
	 * super.keyPressed when the selection is not a button.
	 */
	int key;
	/**
	 * A null ads throws here, before the try block, so the constructor fails instead of showing a
	 * partial screen.
	 */
	public  LannovelAdsDetailPage( DeviceScreen previous, Ads ads, boolean flag_manageads,Image gobackIcon )
         {
		    LannovelMidlet.MIDLET.googleAnalyticsForPage("view_ad?adid="+ads.getAdId());
		try {
			
			this.previous=previous;
			setTitle("");
			this.ads=ads;
			LabelWrapper lb_title = new LabelWrapper(ads.getTitle()+"." , Graphics.HCENTER);
			append(lb_title);
			lb_title.setHorizontalAlignment(Graphics.HCENTER);

			append(new Whitespace(10));
			// In owner mode Edit is appended first and pre-selected, so one FIRE press opens
			// editing.
			if (flag_manageads) {
				ButtonComponent buttonEdit = new ButtonComponent("Edit", this);
				append(buttonEdit);
				setSelected(buttonEdit);
				append(new Whitespace(5));

				ButtonComponent buttonDelete = new ButtonComponent("Delete", this);
				append(buttonDelete);
				append(new Whitespace(5));

				Label lbDate = new Label();
				// finalDate treats getCreatedOn as epoch seconds; a non-numeric value throws
				// NumberFormatException, and the catch below stops adding components.
				lbDate.setLabel("Created On:   " + finalDate(ads.getCreatedOn()));
				append(lbDate);
				append(new HorizontalRule());
				append(new Whitespace(5));

				Label lbcity = new Label("City:   " + ads.getCityName());
				append(lbcity);
				append(new HorizontalRule());
				append(new Whitespace(5));

				Label lbMetaCat = new Label("Category:   " + ads.getMetaCatName());
				append(lbMetaCat);
				append(new HorizontalRule());
				append(new Whitespace(5));

				Label lbSubCat = new Label("Subcategory:   " + ads.getSubCatName());
				append(lbSubCat);
				append(new HorizontalRule());
				append(new Whitespace(5));

				System.out.println("attr===" + ads.getAttributes());

				Title = ads.getTitle();
				adID = ads.getAdId();
				
				if(ads.getAttributes()!=null)
				{
				Attributes =ads.getAttributes() + "###";

				// Example: "Color:Red###Size:10" plus "###" splits to ["Color:Red", "Size:10"].
				// Each row then becomes one label per name/value pair.
				String[] s = msgSeperator(Attributes, "###");
				for (int i = 0; i < s.length; i++) {
					// Two or more colons in a row means the row uses "::" between name and value;
					// a single colon means ":" is the separator.
					if (s[i].indexOf(':') != s[i].lastIndexOf(':')) {
						String attributeRow = s[i] + "::";
						String[] attrbt = msgSeperator(attributeRow, "::");
						for (int j = 0; j < attrbt.length; j++) {
							String attr = attrbt[j];
							// The ++j pairs each name with the next element, so the loop steps by
							// two. An odd part count makes this index throw, and the outer catch
							// ends the layout there.
							String value = attrbt[++j];

							// Both event-date branches are empty in owner mode, so date values are
							// shown unchanged here, unlike the viewer branch.
							if (attr.equals("Event Start Date")) {
							} else if (attr.equals("Event End Date"))

							{
							}
							Label lbAttribute = new Label();
							lbAttribute.setLabel(attr + ":   " + value);
							append(lbAttribute);
							append(new HorizontalRule());
							append(new Whitespace(5));

						}
					} else {
						String attributeRow = s[i] + ":";

						String[] attrbt = msgSeperator(attributeRow, ":");
						for (int j = 0; j < attrbt.length; j++) {
							Label lbAttribute = new Label();
							// Example: "Size:10" plus ":" splits to ["Size", "10"] and shows
							// "Size:   10".
							lbAttribute.setLabel(attrbt[j] + ":   " + attrbt[++j]);
							append(lbAttribute);
							append(new HorizontalRule());
							append(new Whitespace(5));
						}
					}
				}
			}

				ButtonComponent btnAdDetail = new ButtonComponent("Ad Details", this);
				append(btnAdDetail);
				append(new Whitespace(5));

				ButtonComponent btnHome = new ButtonComponent("Menu", this);
				append(btnHome);
				append(new Whitespace(5));
				
				setMenuText("Select", "Back");

			}
			else {

				
				Label lbDate = new Label();
				String date= finalDate(ads.getCreatedOn());
				lbDate.setLabel("Created On:   " +date);
				append(lbDate);
				append(new HorizontalRule());
				append(new Whitespace(5));

				Label lbcity = new Label("City:   " + ads.getCityName());
				append(lbcity);
				append(new HorizontalRule());
				append(new Whitespace(5));

				Label lbMetaCat = new Label("Category:   " + ads.getMetaCatName());
				append(lbMetaCat);
				append(new HorizontalRule());
				append(new Whitespace(5));

				Label lbSubCat = new Label("Subcategory:   " + ads.getSubCatName());
				append(lbSubCat);
				append(new HorizontalRule());
				append(new Whitespace(5));

			
				Title = ads.getTitle();
				adID = ads.getAdId();
				
				if(ads.getAttributes()!=null)
				{
				Attributes =ads.getAttributes() + "###";

				String[] s = msgSeperator(Attributes, "###");
				for (int i = 0; i < s.length; i++) {
					if (s[i].indexOf(':') != s[i].lastIndexOf(':')) {
						String attributeRow = s[i] + "::";
						String[] attrbt = msgSeperator(attributeRow, "::");
						for (int j = 0; j < attrbt.length; j++) {
							String attr = attrbt[j];
							String value = attrbt[++j];

							if (attr.equals("Event Start Date")) {

								// Viewer mode rewrites event dates so characters 4 and 7 become
								// '/'; replaceChars throws on values shorter than eight
								// characters.
								value=replaceChars(value);
							} else if (attr.equals("Event End Date"))

							{
								value=replaceChars(value);
							}

							Label lbAttribute = new Label();
							lbAttribute.setLabel(attr + ":   " + value);
							append(lbAttribute);
							append(new HorizontalRule());
							append(new Whitespace(5));

						}
					} else {
						String attributeRow = s[i] + ":";

						String[] attrbt = msgSeperator(attributeRow, ":");
						for (int j = 0; j < attrbt.length; j++) {
							Label lbAttribute = new Label();
							lbAttribute.setLabel(attrbt[j] + ":   " + attrbt[++j]);
							append(lbAttribute);
							append(new HorizontalRule());
							append(new Whitespace(5));
						}
					}
				}
				}

				append(new Whitespace(5));

				ButtonComponent btnDetailAd = new ButtonComponent("Ad Details", this);
				append(btnDetailAd);
				append(new Whitespace(5));
				
				
				// The View Images button depends only on the first image URL; the click handler
				// then collects all four URLs.
				if(ads.getImageURL1()!=null)
				{
				ButtonComponent btnViewImages = new ButtonComponent("View Images", this);
				append(btnViewImages);
				append(new Whitespace(5));
				}

				// Call and SMS both need a non-empty mobile number; the same test is repeated so
				// the buttons keep this order: Call, Email, SMS.
				if (ads.getUserMobile() != null && !ads.getUserMobile().equalsIgnoreCase("")) {
					ButtonComponent btnCall = new ButtonComponent("Call", this);
					append(btnCall);
					append(new Whitespace(5));
				}
				// A null getEmailStatus throws here, and the catch leaves the Menu button unadded.
				if (ads.getEmailStatus().equals("1")) {
					ButtonComponent btnEmail = new ButtonComponent("Email", this);
					append(btnEmail);
					append(new Whitespace(5));
				}
				if (ads.getUserMobile() != null && !ads.getUserMobile().equalsIgnoreCase("")) {
					ButtonComponent btnSMS = new ButtonComponent("SMS", this);
					append(btnSMS);
					append(new Whitespace(5));
				}
				ButtonComponent btnHome = new ButtonComponent("Menu", this);
				append(btnHome);
				append(new Whitespace(5));

			}
		}
		catch (Exception e) {
			// Any layout failure is only printed. The screen keeps the components appended so far
			// and still gets its menu text below.
			System.out.println("Exception.....................=" + e);
		}
		setMenuText("Select", "Back");
	}

	// to replace chars at index 4 & 7
	private String replaceChars(String value) {
		char[] c = value.toCharArray();
		c[4] = '/';
		c[7] = '/';
		value = "";
		for (int index = 0; index < c.length; index++) {
			value = value + (c[index]);
		}
		return value;
	}
	
	public void acceptNotify()
	{
		// Returns to the screen given to the constructor.
		previous.show();
	}

	public void declineNotify()
	{
	  // check for selection in baseMenu
	  Component comp = get(getSelected());
	  // The class is matched by its fully qualified name, so subclasses of ButtonComponent fall
	  // through to the default key handling.
	  if( comp.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent") )
	  functionOfButtonComponent(comp);
	else
	  super.keyPressed( key );
	}
		
	public void functionOfButtonComponent(Component comp)
	{
		ButtonComponent btnRef = (ButtonComponent) comp;

		// Labels are matched case-insensitively against the exact texts set in the constructor.
		// Renaming a button there without changing this chain disables it.
		if (btnRef.getLabel().equalsIgnoreCase("Call")) {
			LannovelMidlet.MIDLET.googleAnalyticsForPage("ad_click2call");

			try {
				// A "tel:" request hands the number to the platform dialer; any exception from it
				// shows the error screen instead.
				LannovelMidlet.MIDLET.platformRequest("tel:" + ads.getUserMobile());
			}
			catch (Exception e) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "Failed to make a call due to network problrm.", "").show();
			}
		}

		else if (btnRef.getLabel().equalsIgnoreCase("SMS")) {
			LannovelMidlet.MIDLET.googleAnalyticsForPage("ad_sms");
			new LannovelSMSSend(this, adID, this.Title, ads.getUserMobile()).show();
		}

		else if (btnRef.getLabel().equalsIgnoreCase("Email")) {
			LannovelMidlet.MIDLET.googleAnalyticsForPage("ad_reply");

			try {
				// Exceptions while opening the email screen are ignored, so the user stays on this
				// page.
				new LannovelSendEmail(this, adID).show();
			}
			catch (Exception e) {

			}
		}

		else if (btnRef.getLabel().equalsIgnoreCase("Delete")) {

			progressBarForDeleteAds();
		}

		else if (btnRef.getLabel().equalsIgnoreCase("Edit")) {

			progressBarForEditAd();
		} else if (btnRef.getLabel().equalsIgnoreCase("Ad Details")) {
			progressBarForFullDescription();
		} else if (btnRef.getLabel().equalsIgnoreCase("Menu")) {
			new LannovelFirstScreen().show();
		}

		else if (btnRef.getLabel().equalsIgnoreCase("View Images")) {

			// Only non-null URLs are added, in order 1 to 4, so the images screen gets between
			// zero and four entries.
			Vector imageURL = new Vector();
			if (ads.getImageURL1() != null) {
				imageURL.addElement(ads.getImageURL1());
			}
			if (ads.getImageURL2() != null) {
				imageURL.addElement(ads.getImageURL2());
			}
			if (ads.getImageURL3() != null) {
				imageURL.addElement(ads.getImageURL3());
			}
			if (ads.getImageURL4() != null) {
				imageURL.addElement(ads.getImageURL4());
			}
			LannovelMidlet.MIDLET.googleAnalyticsForPage("ad_images_page");
			
			progressBarForViewImages(ads.getTitle(), imageURL);
		}
	}
	
	final void lannovelViewImages(String title,Vector imageURL)
	{ 
		// The viewer opens at index 0, and this page is passed as both of its screen arguments.
		new LannovelViewImages(this,this,title,imageURL,0).show();
	}

	public void progressBarForViewImages(final String title,final Vector imageURL) {
		try {
			// Start the loading thread
			Thread t = new Thread() {
				public void run() {
					ProgressBarExample b = new ProgressBarExample();
					b.setTitle("Loading....");
					// show() runs on its own thread so the loading screen is on display before the
					// request starts.
					b.show();
				}
			};
			t.start();
			Thread.sleep(1);
			// The join waits until the progress thread's run, and so its show() call, has
			// finished, then the work thread starts. Exceptions are ignored.
			t.join();

			// Start the thread that will do the actual loading

			Thread t1 = new Thread() {
				public void run() {
					// The images screen is created on this second thread, so the progress screen
					// stays up while it builds.
					lannovelViewImages(title,imageURL);
				}
			};
			t1.start();
		}
		catch (Exception e) {
		}
	}
	
	
	public void keyPressed(int key) {
		// FIRE acts on the selected button directly; MENU_LEFT only records the key and is not
		// passed to super.
		if (key == FIRE) {
			this.key=key;
			 declineNotify();
		}
		else if ( key == MENU_LEFT ) 
			this.key=key;
	  else
		super.keyPressed(key);
	}

	/**
	 * Splits on the whole separator string and drops any text after the last separator, which is
	 * why callers append one. Example: "a###b###" gives ["a", "b"]; a string without the separator
	 * gives an empty array.
	 */
	protected String[] msgSeperator(String original, String rowsplitter)
	{

		Vector nodes = new Vector();
		String separator = rowsplitter;
		// Parse nodes into Vector
		int index = original.indexOf(separator);
		int rowcounter = 0;
		while (index >= 0) {
			nodes.addElement(original.substring(0, index));
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
			rowcounter++;
		}

		String[] result = new String[rowcounter];
		// Parse vector into array
		if (nodes.size() > 0) {
			// The index is a byte, so more than 127 parts wraps it negative and the array store
			// throws.
			byte i = 0;
			while (i < result.length) {
				result[i] = (String) nodes.elementAt(i);
				i++;

			}
		}

		return result;

	}
	public void progressBarForClickToCall()
	{ 
		try {
			// Start the loading thread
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

			// Start the thread that will do the actual loading

			Thread t1 = new Thread() {
				public void run() {
					click2Call();
				}
			};
			t1.start();
		}
		catch (Exception e) {
		}
	}
	
	final void click2Call()
	{
		try{
			// The query uses the fixed mobile value shown plus this ad's id; the server's status
			// text decides which alert appears.
			String callURL="method=click2call&mobile=9000000000"+"&adId="+adID;
			String xml=new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(callURL));
			Vector data=XmlResponceParser.getInstance().parseClickToCall(xml);	
			// Only the first parsed element is used; an empty result throws and falls to the outer
			// catch, which only prints.
			call=(SMS)data.elementAt(0);			
			if(call.getClickToCallStatus().equals("Success"))
			{
				  Alert alert = new Alert("Success", "You will soon get a call connecting you to the ad poster and also a SMS with their contact details.",null, AlertType.INFO);
                  alert.setTimeout(Alert.FOREVER);
                  Display.getDisplay(LannovelMidlet.MIDLET).setCurrent(alert);
                  try
                  {                  	
                  	// The alert has no timeout, so this thread waits three seconds and then
                  	// replaces it with the previous screen.
                  	Thread.sleep(3000);
                  	previous.show();

                  }
                  catch (Exception e) {
				}
			}
			else
			{
				Alert alert = new Alert("Fail", "Please enter a valid 10 digit mobile number.",null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                Display.getDisplay(LannovelMidlet.MIDLET).setCurrent(alert);
                try
                {                  	
                	Thread.sleep(3000);
                	previous.show();
                }
                catch (Exception e) {
                }
			}
		}
		catch(Exception e)
		{
			  System.out.println("Error in search details page===="+e);

			}
	}

	
	public void progressBarForDeleteAds()
	{ 
		try {
			// Start the loading thread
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

			// Start the thread that will do the actual loading

			Thread t1 = new Thread() {
				public void run() {
					deleteAds();
				}
			};
			t1.start();
		}
		catch (Exception e) {
		}
	}
	
	final void deleteAds()
	{
		try{
		LannovelMidlet.MIDLET.googleAnalyticsForPage("delete_ad?adid="+ads.getAdId());
		String deleteAdURL=getUrlOfDeleteAd();
		// Sends the delete URL from getUrlOfDeleteAd, with "" as the first argument. Parse or
		// network failures go to the catch, which calls showError.
		String xml=new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod("", deleteAdURL));
		Vector vXmlData=XmlResponceParser.getInstance().parseDeleteAd(xml);	
		deleteAd=(DeleteAd)vXmlData.elementAt(0);
		// An auth flag of "0" sends the user to the login error screen. The Login is marked
		// "notfound" and carries the stored email id.
		if(deleteAd.getAdAuth().equalsIgnoreCase("0"))
		{
			Login login=new Login();
			login.setAuthCode("notfound");
			login.setAuthentication("");
			login.setAuthMessage("");
			new LannovelErrorLogin(this,login,LannovelMidlet.MIDLET.nonLoginDetails.getEmailID()).show();
		}		
		else
		{	
			// Without a stored password the ad was tracked locally by id and seed, so its record
			// is removed from the RMS store.
			if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword() == null ){
				deleteAdAndRewriteInRMS();				
			}
			// The flag is set before the new ads page is built, and that page becomes the success
			// message's return screen.
			LannovelAdspage.pageRefresh = true;
			  new LannovelSuccessErrorMessage(new LannovelAdspage(""),LannovelSuccessErrorMessage.SUCCESS_MSG, "Your Ad has been deleted successfully." , ""  ).show();
		}
		}
		catch(Exception e)
		{
			  System.out.println("Error in search detail page===" +e);
			  HttpRequestResponse.getInstance(this).showError();

			}
		
		
	}

	// Rewrites the stored ad ids and seeds without the deleted ad
	private void deleteAdAndRewriteInRMS() {

		Vector alertInfoForFavouriteAds = LannovelMidlet.MIDLET.getAlertInfo(getAllAdsIds());
		Vector finalDataAds= null;
		AlertsOrAdsInfo alertInfoOfNonLogin =null;
		for (int i = 0; i < alertInfoForFavouriteAds.size(); i++) {
			alertInfoOfNonLogin = (AlertsOrAdsInfo) alertInfoForFavouriteAds.elementAt(i);
			// Each kept entry is written back as "metaCat!adId!seed!", the same field order it is
			// read in.
			if(!(alertInfoOfNonLogin.getAlertID().equals(ads.getAdId ()))){
			if (finalDataAds == null) {
				finalDataAds = new Vector();				
			}
			finalDataAds.addElement(alertInfoOfNonLogin.getMetaCatID() + "!"
					+ alertInfoOfNonLogin.getAlertID() + "!" + alertInfoOfNonLogin.getSeed() + "!");
			}
		}
		LannovelRMS lannovelRMS= new LannovelRMS();
    	// The store is deleted and reopened only when at least one entry remains, so deleting the
    	// last tracked ad leaves no store.
    	lannovelRMS.deleteRMS(Constants.RMS_ADS_INFO);
    
		if( finalDataAds != null ) {
			  lannovelRMS.openRMS(Constants.RMS_ADS_INFO);
				lannovelRMS.insertingDataIntoRMS(finalDataAds);
				 lannovelRMS.closeRMS();
		}
    	lannovelRMS= null;

	  }


	  private String getUrlOfDeleteAd()
	  {
		  String url= "";
		  Hashtable table=new Hashtable();
		  table.put("userId",LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
		  // With a password the server call is "deleteAd" and sends the password. Without one it
		  // is "deleteAd2" and sends the ad's stored seed instead.
		  if( LannovelMidlet.MIDLET.nonLoginDetails.getPassword() != null ){
		  table.put("password",LannovelMidlet.MIDLET.nonLoginDetails.getPassword());
		  table.put("method","deleteAd");
		  }
		  else {

			 table.put("method","deleteAd2");
			 // getSeed returns null when no stored entry matches, and Hashtable rejects null
			 // values. The NullPointerException reaches deleteAds' catch and shows the error
			 // screen.
			 table.put("seed",getSeed(ads.getAdId()));
		  }
		  table.put("adId", ads.getAdId());
		  url=LannovelMidlet.MIDLET.createUrl(table);
		  return url;
	  }

	  private String getSeed(String adID) {
			Vector alertInfoForFavouriteAds = LannovelMidlet.MIDLET.getAlertInfo(getAllAdsIds());
			AlertsOrAdsInfo alertInfoOfNonLogin =null;
			String seed = null;
			for (int i = 0; i < alertInfoForFavouriteAds.size(); i++) {
				alertInfoOfNonLogin = (AlertsOrAdsInfo) alertInfoForFavouriteAds.elementAt(i);
				// The first entry whose id equals adID supplies the seed; the loop stops there.
				if(alertInfoOfNonLogin.getAlertID().equals(adID ))
				{
					seed = alertInfoOfNonLogin.getSeed();
					break;
				}else alertInfoOfNonLogin =null;
			}
			return seed;
		}

		private Vector getAllAdsIds() {
			 LannovelRMS lannovelRMS = new LannovelRMS();
		    	lannovelRMS.openRMS(Constants.RMS_ADS_INFO);
		        Vector alertInfo = lannovelRMS.retrieveDataFromRMS();
		        // An empty store is replaced by a one-element Vector holding "false" before it is
		        // passed to getAlertInfo.
		        if(alertInfo == null ){
		        	alertInfo = new Vector();
		        	alertInfo.addElement("false");
		        }
		         lannovelRMS.closeRMS();
		         lannovelRMS = null;
			return alertInfo;
		}

		private void progressBarForEditAd()
	{ 
		try {
			// Start the loading thread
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

			// Start the thread that will do the actual loading

			Thread t1 = new Thread() {
				public void run() {
					EditAd();
				}
			};
			t1.start();
		}
		catch (Exception e) {
			System.out.println("in quikrsearchdetail method-- progressBarForFullDetailAd=="+e);

		}
	}

	final void EditAd()
	{
		String url = getUrlOfEditAd();
		// The request runs outside the try, so only parse failures show the error screen here.
		String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(url));
		System.out.println("url="+url+"\n"+"xml="+xml);
		Vector result=null;
		
		try
		{
		  result =    XmlResponceParser.getInstance().parseFullDetailAd(xml);	
		}
		catch(Exception e)
		{
			System.out.println("LannovelSearchResult == in edit ad method=="+e);
			HttpRequestResponse.getInstance(this).showError();
			return;
		}

		// Only the first parsed FullDetailAd is used. A non-null error list shows all its
		// messages; otherwise the edit form opens with the fetched ad.
		FullDetailAd fullDetailAd = (FullDetailAd)result.elementAt(0);

		if( fullDetailAd.getErrors() != null ){
		Vector vError= new Vector();
		ErrorsInCreateAlertOrPostAdOrEditAd error= null;
		for( int i=0;i<fullDetailAd.getErrors().size();i++)
		{
			error=( ErrorsInCreateAlertOrPostAdOrEditAd )   fullDetailAd.getErrors( ).elementAt(i);
			vError.addElement(error.getError());
		}
		new LannovelSuccessErrorMessage(this ,LannovelSuccessErrorMessage.ERROR_MSG,vError).show();
		}
		else{
			new LannovelEditAd(this,fullDetailAd).show();
		}

	}
	
	
	public String finalDate(String created_On) {
		// Converts epoch seconds to milliseconds. Example: "1000" becomes 1000000 ms, and
		// Date.toString formats it in the device's default time zone.
		long createdOn = Long.parseLong(created_On) * 1000;
		Date date = new Date(createdOn);
		return date.toString();
	}

	public void progressBarForFullDescription()
	{ 
		try {
			// Start the loading thread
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

			// Start the thread that will do the actual loading

			Thread t1 = new Thread() {
				public void run() {
					fullDescription();
				}
			};
			t1.start();
		}
		catch (Exception e) {
		}
	}	

	final void fullDescription()
	{
		try{
			// The query starts with "&" and uses the lowercase "adid" key. Request, parse or
			// empty-result failures all end in showError.
			String fullDescriptionURL="&method=viewAdDescription&adid="+ads.getAdId();
			System.out.println("url data====="+fullDescriptionURL);
			String xml=new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(fullDescriptionURL));
			System.out.println("xml====="+xml);
			Vector vXmlData=XmlResponceParser.getInstance().parseFullDescriton(xml);	
			System.out.println("data====="+vXmlData);
			viewAds=(ViewAds)vXmlData.elementAt(0);
			// The full-description screen gets the parsed ViewAds, the original Ads, null, and the
			// poster's mobile number. This page is its previous screen.
			new LannovelFullDescriptionAd(this,viewAds,ads,null,ads.getUserMobile()).show() ;	
		}
		catch(Exception e)
		{
			System.out.println("Error in fullDescription ===" +e);
			HttpRequestResponse.getInstance(this).showError();

			}
	}
	
	public String getUrlOfEditAd()
	{
		String url= "";
		Hashtable table=new Hashtable();
		// Editing first fetches the full ad with method "viewad"; EditAd parses the reply as a
		// FullDetailAd.
		table.put("method", "viewad");
		table.put("adid", ads.getAdId());
		url=LannovelMidlet.MIDLET.createUrl(table);
		return url;
	}
}
