/*
 * Builds an edit form from a FullDetailAd: a header, title and description fields, the locality,
 * and one input per editable attribute, while non-editable attributes are folded into a fixed
 * string. FIRE on a button goes through declineNotify to functionOfButtonComponent, which either
 * checks and submits the form or opens the image screens. Each submit or image load first shows a
 * progress screen on one thread and waits for it, then runs the network work on a second thread.
 * Ad images and their server names live in lists on LannovelMidlet.MIDLET: this screen fills them,
 * the image screens change them, and getPostData reads the names and then resets the images.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.RadioComboComponent;
import com.lannovel.components.TextAreaComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.AlertsOrAdsInfo;
import com.lannovel.model.AttributesOfFullDetailAd;
import com.lannovel.model.ErrorsInCreateAlertOrPostAdOrEditAd;
import com.lannovel.model.FullDetailAd;
import com.lannovel.model.Images;
import com.lannovel.model.Login;
import com.lannovel.model.PostAdOrEditAd;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelEditAd extends Menu{
	private DeviceScreen previous = null;
	private FullDetailAd fullDetailAd = null;
	/**
	 * Counts only the components appended before the attribute components; createDynamicComponents
	 * passes countAppendedComponents-1, the index of the last of them.
	 */
	private int countAppendedComponents = 0;
	/**
	 * Holds AttributesNotEditable followed by the editable attribute string from validation. It is
	 * set on each Update Ad and sent as the "attributes" field only when it is not empty.
	 */
	private String AttributesOfPostData = "";
	// the attributes that are not editable, to which each Update Ad adds the editable ones
	private String AttributesNotEditable = "";
	private TextBoxComponent titleTextBoxComponent = null;
	private TextAreaComponent descriptionTextBoxComponent = null;
	
	
	public LannovelEditAd(DeviceScreen previous,FullDetailAd fullDetailAd)
	{
		this.previous = previous;
		this.fullDetailAd = fullDetailAd;
		setTitle("");
		LabelWrapper label = new LabelWrapper("Edit Ad",1);
		label.setHorizontalAlignment(Graphics.HCENTER);
		append(label);
		countAppendedComponents++;
		append(new Whitespace(10));
		countAppendedComponents++;
		// createDynamicComponents runs before addButtonComponent, so the buttons come after the
		// attribute components.
		createDynamicComponents();
		addButtonComponent();
		append(new Whitespace(5));
		setMenuText("Select", "Back");
	}
	
	public void createDynamicComponents()
	{
		titleTextBoxComponent = new TextBoxComponent();
		titleTextBoxComponent.setLabel("Title");
		titleTextBoxComponent.setString(fullDetailAd.getTitle());
		append(titleTextBoxComponent);
		countAppendedComponents++;
	
		append(new Whitespace(5));
		countAppendedComponents++;
		descriptionTextBoxComponent = new TextAreaComponent();
		descriptionTextBoxComponent.setLabel("Description");
		descriptionTextBoxComponent.setString(fullDetailAd.getDescription());
		append(descriptionTextBoxComponent);
		countAppendedComponents++;
		
	
		append(new Whitespace(5));
		countAppendedComponents++;
		// The locality row and its spacer are added only when the ad has a location, so only then
		// does the counter grow by two.
		if(fullDetailAd.getLocation() != null)
		{
			String locality = replacePipeToCommaInLocality(fullDetailAd.getLocation());
			Label lbLocation = new Label("Locality:   "+locality);
			append(lbLocation);
			countAppendedComponents++;
			
			append(new Whitespace(5));
			countAppendedComponents++;
		}
		
		AttributesOfFullDetailAd attributesOfFullDetailAd = null;
		int whiteSpace = 5;
		// The last fixed component's index is passed on. With a location there are 8 fixed
		// components (header, space, title, space, description, space, locality, space), so 7 is
		// passed; without one there are 6, so 5 is passed.
		AddDynamicComponents addDynamicComponents = new AddDynamicComponents(this,0,0,countAppendedComponents-1);
		for(int i=0;i<fullDetailAd.getAttributesOfFullDetailAd().size();i++)
		{
			attributesOfFullDetailAd = (AttributesOfFullDetailAd)fullDetailAd.getAttributesOfFullDetailAd().elementAt(i);
			// whiteSpace is raised once, on the final index, so only the last attribute gets a
			// spacer of 10 instead of 5.
			if(i == fullDetailAd.getAttributesOfFullDetailAd().size()-1)
				whiteSpace += 5;
			if(attributesOfFullDetailAd.getAttributeShowEdit().equalsIgnoreCase("false"))
			{
					String adType = null ;
					// The type is reduced to "offer" or "want" by substring. "look" is tested
					// second, so it wins when both appear. The test is index > 0, so a match at
					// the very start is not counted: "x_offer" gives "offer", but "offers" is kept
					// as it is.
					int index = attributesOfFullDetailAd.getAttributeValue().indexOf("offer");

					if(index > 0)
						adType = "offer";
					
					index =  attributesOfFullDetailAd.getAttributeValue().indexOf("look");
					if(index > 0)
						adType = "want";
					
					if(adType == null)
						adType = attributesOfFullDetailAd.getAttributeValue();
					// An attribute named type with value "x_offer" adds "type:offer;" here.
					AttributesNotEditable = AttributesNotEditable+attributesOfFullDetailAd.getAttributeName()+":"+adType+";";
				 
			}
			else
			{
				// Editable attributes become input components, which AddDynamicComponents appends
				// after the fixed components.
				addDynamicComponents.showAttributes(
						attributesOfFullDetailAd.getAttributeName(), 
						attributesOfFullDetailAd.getAttributeType(), 
						attributesOfFullDetailAd.getAttributeValue(), 
						attributesOfFullDetailAd.getAttributeTitle(), 
						attributesOfFullDetailAd.getAttributeText(), 
						whiteSpace);
			}
		}
	}
	
	/**
	 * Turns a pipe-separated locality into a comma list. A trailing pipe is added first because
	 * msgSeperator drops any text after the last separator. For example, "A|B" becomes "A|B|" and
	 * splits into A and B. These join to "A, B, ", and cutting the last two characters gives "A,
	 * B". Text with no pipe is returned unchanged.
	 */
	public String replacePipeToCommaInLocality(String locality)
	{
		int index = locality.indexOf('|');
		String new_locality = "";
		if(index != -1)
		{
			locality = locality+'|';
			String loc[] = msgSeperator(locality, "|");
			for(int i=0;i<loc.length;i++)
				new_locality = new_locality+loc[i]+", ";
			new_locality = new_locality.substring(0, new_locality.length()-2);
			return new_locality;
		}
		return locality;
	}
	/**
	 * Last key handled by keyPressed. declineNotify hands it to the menu for any component it does
	 * not handle itself.
	 */
	int key;
	/**
	 * FIRE is handled as select through declineNotify. MENU_LEFT is only recorded and is not
	 * passed on. All other keys go to the menu.
	 */
	public void keyPressed(int key)
	{
		if( key == FIRE)
		{
			this.key = key;
			declineNotify();
		}
		else if(key == MENU_LEFT)
			this.key = key;
		else	
			super.keyPressed(key);
	}
	
	/**
	 * Dispatches on the exact runtime class name of the selected component, so subclasses of
	 * ButtonComponent or TextBoxComponent do not match. A TextBoxComponent of type radioCombo or
	 * CheckBox opens a RadioComboComponent with its option data and current checks. Any other
	 * component gets the stored key as a normal key press.
	 */
	public void declineNotify()
	{
		int selectedItem = getSelected();
		Component component = get(selectedItem);
		if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
			functionOfButtonComponent(component);
		else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent"))
		{
			TextBoxComponent radioCombo = (TextBoxComponent)component;
			if(radioCombo.getType().equalsIgnoreCase("radioCombo") || radioCombo.getType().equalsIgnoreCase("CheckBox"))
			{
				RadioComboComponent radio= new RadioComboComponent(this,radioCombo,radioCombo.getRadioComboData(),radioCombo.getRadioComboChecked());
				radio.show();
			}
			else
				super.keyPressed(key);
		}
		else
			super.keyPressed(key);
	}
	
	/**
	 * Buttons are told apart by their label text, so the labels set in addButtonComponent must
	 * equal these strings (case is ignored).
	 */
	public void functionOfButtonComponent(Component component)
	{
		ButtonComponent buttonComponent = (ButtonComponent)component;
			if(buttonComponent.getLabel().equalsIgnoreCase("Update Ad")){
				// Title is checked before description, and only the first empty one is reported.
				// Attribute validation runs only once both are filled.
				if(titleTextBoxComponent.getString().equalsIgnoreCase("")){
					new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,
							"Please Enter the "+titleTextBoxComponent.getLabel()+".", "").show();
				}
				else if(descriptionTextBoxComponent.getString().equalsIgnoreCase("")){
					new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,
							"Please Enter the "+descriptionTextBoxComponent.getLabel()+".", "").show();
				}
				else{
					AddDynamicComponents addDynamicComponents = new AddDynamicComponents(this);
					// Element 1 of the validation result is taken as the editable attribute string
					// and is put after the non-editable one.
					Vector result=addDynamicComponents.validationOfAllComponentsAndRetrievingData(true);
					AttributesOfPostData = AttributesNotEditable+result.elementAt(1).toString();
					// AttributesOfPostData must be set before this call, because updateAd reads it
					// through getPostData on the worker thread.
					progressBarForEditAd();
				}
			}
			else if(buttonComponent.getLabel().equalsIgnoreCase("Menu"))
			{
				new LannovelSuccessErrorMessage(
						this,
						LannovelSuccessErrorMessage.EXCLAMOTRY_MSG,
						Constants.MSG,
						"menu").show();

			}
			else if(buttonComponent.getLabel().equalsIgnoreCase("View / Edit Images"))
			{
				progressBarForViewOrEditImages();
			}
	}
	private boolean imagesLoaded = false;
	/**
	 * Downloads the ad's server images into the midlet's post-ad image list only once per screen.
	 * imagesLoaded blocks a reload even after that list is reset to null.
	 */
	final void viewOrEditImages()
	{
		if(LannovelMidlet.MIDLET.getImagesOfPostAd() == null && !imagesLoaded)
		{
			imagesLoaded = true;
			LannovelMidlet.MIDLET.setImagesOfPostAdAsNull();
			Images images = null;
			Image img = null;
			String url = "";
			Vector imagesData = fullDetailAd.getImages();
			for(int i=0;i<imagesData.size();i++)
			{
				images = (Images)imagesData.elementAt(i);
				url = images.getImageUrl();
				byte by[] = null;
				// Any failure, in the download or in image decoding, falls back to the default
				// image, so each ad image still adds one entry.
				try 
				{
					by = HttpRequestResponse.getInstance(this).retrieveDataGETMethod(url);
					img = Image.createImage(by, 0, by.length);
				} 
				catch (Exception e)
				{
					img = LannovelMidlet.MIDLET.getDefaultImage();
				}
				// The image and its name are added in the same pass, so the two lists stay at
				// matching indexes. The temporary image ends up as the last one loaded.
				LannovelMidlet.MIDLET.setImagesOfPostAd(img,-1);
				LannovelMidlet.MIDLET.setTemporaryImage(img);
				LannovelMidlet.MIDLET.setUrlOfPostAdImages(images.getImageName(), -1);
				images = null;
				url = null;
				img = null;
			}
		
		}
		// The upload screen opens whether or not this call loaded any images.
		new LannovelTakeAndUploadImage(this,null,-1).show();
	}
	
	/**
	 * The thread that shows the progress screen is joined, so that screen is up before the second
	 * thread starts the image download. Exceptions are only printed.
	 */
	public void progressBarForViewOrEditImages()
	{
		try
		{
			final Thread t = new Thread()
			{
				public void run()
				{
					 ProgressBarExample b = new ProgressBarExample();
				     b.setTitle("Loading....");
				     b.show();
				}
			};
			t.start();
			Thread.sleep(1);
			t.join();
			final Thread t1 = new Thread()
			{
				public void run()
				{
					viewOrEditImages();
					}
			};
			t1.start();
		}
				
		catch(Exception e){System.out.println("in lannovelEditAd method-- progressBarForEditAd=="+e);}
	}
	
	/**
	 * Uses the same two-thread pattern as progressBarForViewOrEditImages, with updateAd as the
	 * background work.
	 */
	public void progressBarForEditAd()
	{
		try
		{
			final Thread t = new Thread()
			{
				public void run()
				{
					 ProgressBarExample b = new ProgressBarExample();
				     b.setTitle("Loading....");
				     b.show();
				}
			};
			t.start();
			Thread.sleep(1);
			t.join();
			final Thread t1 = new Thread()
			{
				public void run()
				{
					updateAd();
					}
			};
			t1.start();
		}
				
		catch(Exception e){System.out.println("in lannovelEditAd method-- progressBarForEditAd=="+e);}
	}
	
	/**
	 * The body carries the credentials, method and ad id, then the edited fields.
	 */
	public void updateAd()
	{
		// The URL part is built first. getPostData, called next, also resets the midlet's post-ad
		// images after reading the image names.
		String url  = getUrlOfEditAd();
		String postData = getPostData();
		// The query and the form fields are joined with & into the second argument, and the first
		// argument is an empty string.
		byte by[] = HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod("", url + "&" + postData);
		String xml = new String(by);
		Vector result = null;
		// If parsing fails, the generic network error is shown and the method ends.
		try
		{
			result = XmlResponceParser.getInstance().parsePostAdOrEditAd(xml);
		}
		catch(Exception e)
		{
			System.out.println("parsing in LannovelEditAd method-- EditAd==="+e);
			HttpRequestResponse.getInstance(this).showError();
			return;
		}
		PostAdOrEditAd editAd = (PostAdOrEditAd)result.elementAt(0);
		// An auth value of "0" leads to the login error screen. It receives a Login whose code is
		// "notfound" with empty texts, along with the stored email.
		if(editAd.getAuth() != null && editAd.getAuth().equalsIgnoreCase("0"))
		{
			Login login = new Login();
			login.setAuthCode("notfound");
			login.setAuthentication("");
			login.setAuthMessage("");
			new LannovelErrorLogin(this,login,LannovelMidlet.MIDLET.nonLoginDetails.getEmailID()).show();
		}
		else{
			// All server errors are gathered into one vector and shown together on a single error
			// screen.
			if(editAd.getErrorsInPostAds() != null)
			{
				Vector vError = new Vector();
				ErrorsInCreateAlertOrPostAdOrEditAd error = null;
				for(int i=0;i<editAd.getErrorsInPostAds().size();i++)
				{
					error = (ErrorsInCreateAlertOrPostAdOrEditAd)editAd.getErrorsInPostAds().elementAt(i);
					vError.addElement(error.getError());
				}
				new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,vError).show();
			}
			else{

				// On success, the server message is handed to a new LannovelAdspage, whose
				// progressBarForManageAds is called with "1".
				new LannovelAdspage(editAd.getPostAdsMessage()).progressBarForManageAds("1");	
			}
		}
	}
	
	/**
	 * Entry i of the image name list is sent under image_(i+1), so entries 0 to 3 map to image_1
	 * to image_4. After the names are read, setImagesOfPostAdAsNull resets the image state, so one
	 * submit uses up the pending images.
	 */
	public String getPostData()
	{
		String postData = "";
		Hashtable table = new Hashtable();
		table.put("title", titleTextBoxComponent.getString());
		table.put("description", descriptionTextBoxComponent.getString());
		
		if(!AttributesOfPostData.equalsIgnoreCase(""))
			table.put("attributes", AttributesOfPostData);
		
		if(LannovelMidlet.MIDLET.getUrlOfPostAdImages() != null)
		{
			System.out.println("getImagesOfPostAd=="+LannovelMidlet.MIDLET.getImagesOfPostAd());
			System.out.println("LannovelMidlet.MIDLET.getUrlOfPostAdImages()=="+LannovelMidlet.MIDLET.getUrlOfPostAdImages());
			String imageName[] = {"image_1","image_2","image_3","image_4"};
			for(int i=0;i<LannovelMidlet.MIDLET.getUrlOfPostAdImages().size();i++)
			{
				table.put(imageName[i], LannovelMidlet.MIDLET.getUrlOfPostAdImages().elementAt(i));
			}
			
			imageName = null;
			LannovelMidlet.MIDLET.setImagesOfPostAdAsNull();
		}
		// createUrl turns the table into the field string. Hashtable gives no fixed field order.
		postData = LannovelMidlet.MIDLET.createUrl(table);
		System.out.println("postdata==="+postData);
		return postData;
		
	}
	
	/**
	 * With a stored password, the request uses method editAd and sends the password. Without one,
	 * it uses editAd2 and the seed stored on the device for this ad, which is null when no record
	 * matches. The analytics page is logged each time this URL is built, before any server reply.
	 */
	public String getUrlOfEditAd()
	{
		String url = "";
		Hashtable table = new Hashtable();
		table.put("userId", LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
		if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword() != null)
		{
			table.put("password", LannovelMidlet.MIDLET.nonLoginDetails.getPassword());
			table.put("method", "editAd");

		}
		else
		{
			table.put("method", "editAd2");
			table.put("seed", getSeed(fullDetailAd.getAdID()));

		}
		table.put("adId", fullDetailAd.getAdID());
		LannovelMidlet.MIDLET.googleAnalyticsForPage("edit_ad_success?adid="+fullDetailAd.getAdID());
		url = LannovelMidlet.MIDLET.createUrl(table);
		return url;
	}
	
	/**
	 * Scans the stored ad records for one whose alert ID equals adID and returns its seed, or null
	 * when none matches.
	 */
	private String getSeed(String adID)
	{
		Vector alertInfoForFavouriteAds = LannovelMidlet.MIDLET.getAlertInfo(getAllAdsIds());
		AlertsOrAdsInfo alertInfoOfNonLogin = null;
		String seed = null;
		for(int i=0;i<alertInfoForFavouriteAds.size();i++)
		{
			alertInfoOfNonLogin = (AlertsOrAdsInfo)alertInfoForFavouriteAds.elementAt(i);
			if(alertInfoOfNonLogin.getAlertID().equals(adID))
			{
				seed = alertInfoOfNonLogin.getSeed();
				break;
			}
			else
				alertInfoOfNonLogin = null;
		}
		return seed;

	}
	
	/**
	 * Reads every record from the ads-info record store. An empty store yields a one-element
	 * vector holding "false" instead of null.
	 */
	private Vector getAllAdsIds()
	{
		LannovelRMS lannovelRMS = new LannovelRMS();
		lannovelRMS.openRMS(Constants.RMS_ADS_INFO);
		Vector alertInfo = lannovelRMS.retrieveDataFromRMS();
		if(alertInfo == null)
		{
			alertInfo = new Vector();
			alertInfo.addElement("false");
		}
		lannovelRMS.closeRMS();
		lannovelRMS = null;
		return alertInfo;
	}
	
	/**
	 * The existing image names are put in the name list here, so an Update Ad made without opening
	 * the image screen still sends them.
	 */
	public void addButtonComponent()
	{
		if(fullDetailAd.getImages().size() > 0)
		{
			Images images = null;
			Vector imagesData = fullDetailAd.getImages();
			for(int i=0;i<imagesData.size();i++)
			{
				images = (Images)imagesData.elementAt(i);
				LannovelMidlet.MIDLET.setUrlOfPostAdImages(images.getImageName(), -1);
				images = null;
			}
		}
		ButtonComponent viewOrEditImagesButtonComponent = new ButtonComponent("View / Edit Images",this);
		append(viewOrEditImagesButtonComponent);
		append(new Whitespace(5));
		ButtonComponent editAdButtonComponent = new ButtonComponent("Update Ad",this);
		append(editAdButtonComponent);
		append(new Whitespace(5));
		ButtonComponent homeButtonComponent = new ButtonComponent("Menu",this);
		append(homeButtonComponent);
	}
	
	/**
	 * Leaving the screen resets the midlet's post-ad images, then shows an exclamatory message
	 * that carries previous as the screen to go back to.
	 */
	public void acceptNotify()
	{
		LannovelMidlet.MIDLET.setImagesOfPostAdAsNull();
		new LannovelSuccessErrorMessage(this,previous,
		LannovelSuccessErrorMessage.EXCLAMOTRY_MSG,
		Constants.MSG,
		"menu").show();
	}
	
	
	   /**
	    * Splits o on separator and returns each piece that comes before a separator. Text after
	    * the last separator is dropped and empty pieces are kept. "A||B|" gives A, an empty string
	    * and B, while a string with no separator gives an empty array.
	    */
	   private String [] msgSeperator(String o, String separator)
		{

			String original = o;
			//vector defined to return the string array
			Vector nodes = new Vector();
			int index;
			//store the string before delimiter
			String parsed;
			int counter = 0;
			//find the first occurrence of the delimiter
			index = original.indexOf(separator);
			//loop though until no more delimiter are found
			while(index >= 0)
			{
	             
				parsed = original.substring(0, index);
				//add the token to the vector
				nodes.addElement(parsed);
	             
				//cut the token and delimiter out of the original string
				original = original.substring(index + separator.length());
				//get the index of the next delimiter
				index = original.indexOf(separator);
				counter++;
			}
			 //declare an array the size of the vector
			String[] result = new String[counter];

			//if there is a least one token found
			if (nodes.size() > 0)
			{
				//copy the elements of the vector to the array
				for ( byte i = 0; i< counter; i++)
				{
					result[i] = (String) nodes.elementAt(i);
				}
	         
				//return the array
				return result;
			}

			else
			{
				
				return result;
			}

		}
}
