/*
 * Turns XML response strings from the server into the app's model objects, with one parse method
 * per kind of response. Each public method encodes its string as UTF-8, wraps it in a kXML
 * XmlParser and walks the event stream with read(). It branches on start-tag names, stops at a
 * chosen end tag, and returns the filled model inside a Vector. parseSearch,
 * parseAdsAfterCreationOfAlert, parseViewAds and parseHome read the response header themselves,
 * then pass the same parser to parseAds to read the ad list. Every method except parseAds and
 * parseImageUploadData replaces the shared result field, so calls on the single instance each
 * overwrite it.
 */
package com.lannovel.helper;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.model.Ads;
import com.lannovel.model.AdsAfterCreationOfAlert;
import com.lannovel.model.AlertsOrAdsInfo;
import com.lannovel.model.AttributesOfCreateAlertOrPostAd;
import com.lannovel.model.AttributesOfFullDetailAd;
import com.lannovel.model.City;
import com.lannovel.model.CreateAlert;
import com.lannovel.model.DeleteAd;
import com.lannovel.model.ErrorsInCreateAlertOrPostAdOrEditAd;
import com.lannovel.model.FullDetailAd;
import com.lannovel.model.Home;
import com.lannovel.model.Images;
import com.lannovel.model.Locality;
import com.lannovel.model.Login;
import com.lannovel.model.MetaAndSubCategory;
import com.lannovel.model.PostAdOrEditAd;
import com.lannovel.model.SMS;
import com.lannovel.model.SearchOrBrowse;
import com.lannovel.model.ViewAds;
import com.lannovel.model.ViewAlerts;
import com.lannovel.util.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import org.kxml.Attribute;
import org.kxml.Xml;
import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

/**
*
* It will parse all the xml to java objects  and it's a singleton class.
* 
*/

public class XmlResponceParser 
{ 
	/**
	 * Stays null until the first getInstance call creates the one shared parser object.
	 */
	private static XmlResponceParser instance = null;
	private XmlResponceParser(){}
	
	/**
	*  To make Singleton Class of this class.
	*/ 
	public static XmlResponceParser getInstance()
    {
       // The object is created on the first call and returned unchanged afterwards, so every
       // caller shares it and its result field.
       if (instance == null)
       {
          instance = new XmlResponceParser();
       }
       return instance;
    }//End of getInstance
	/**
	 * Points at the Vector built by the most recent parse call. Each parse method assigns a new
	 * Vector here, so a Vector returned by an earlier call is not changed by later parses.
	 */
	private Vector result = null;
	
	  /**
     * Parsing for City module.
     * @return Vector contains vector of city objects.
     * @throws IOException
     */
	public Vector parseCity(String xml) throws IOException{
	// Each call builds its own reader and parser over the given string, so no parser position
	// carries over between calls.
	InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	XmlParser parser = new XmlParser(reader);
	ParseEvent pe = null;
	parser.skip();
	boolean trucking = true;
	// Requires the next event to be the citylist start tag. The returned event is not used; the
	// call only moves the parser past the list's opening.
	pe=parser.read(Xml.START_TAG, null, "citylist");
	City city=null;
	result = new Vector();
	// The outer loop opens an inner scan at each start tag and ends the method when it reaches the
	// closing citylist tag.
	while(trucking) {
		 pe = parser.read();
		 if(pe.getType()==Xml.START_TAG){
			// calledFrom keeps the opening tag's name, for example city, so the inner loop can
			// stop at the end tag with that same name.
			String calledFrom = pe.getName();
			// The inner loop advances only through the read in the city branch. For an element
			// written as <city .../> that read returns the matching end tag, and the loop ends.
			while((pe.getType() != Xml.END_TAG) ||(!pe.getName().equals(calledFrom))){
				if(pe.getType()==Xml.START_TAG){
					if(pe.getName().equals("city"))
					{  
						city=new City();
						// Attributes are taken by position, with the first as the id and the
						// second as the name, so the response must keep that order.
						city.setCityID(pe.getAttribute(0).getValue());
						city.setCityName(pe.getAttribute(1).getValue());
						result.addElement(city);
						pe = parser.read();
					}
				}
		 }
			
		}
		else if(pe.getType() == Xml.END_TAG && pe.getName().equals("citylist")){
			trucking = false;
		}
	}
	
		return result;
	}

	 /**
     * Parsing for Locality module.
     * @return Vector contains vector of locality objects.
     * @throws IOException
     */
	public Vector parseLocality(String xml) throws IOException{
		Locality locality=null;
		
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		boolean trucking = true;
		// Requires the localityList start tag to be the next event and moves past it before the
		// loop begins.
		pe = parser.read(Xml.START_TAG, null, "localityList");
		result = new Vector();
		
				while(trucking) {
		 pe = parser.read();
		 if(pe.getType()==Xml.START_TAG){
			String calledFrom = pe.getName();
			// Works the same way as the city scan: it runs until the end tag named in calledFrom,
			// and the read inside the locality branch is what moves it forward.
			while((pe.getType() != Xml.END_TAG) ||(!pe.getName().equals(calledFrom))){
				if(pe.getType()==Xml.START_TAG){	
					if(pe.getName().equals("locality"))
					{
					   locality=new Locality();
					   // Only the first attribute, taken by position, is kept, and it becomes the
					   // locality name.
					   locality.setLocalityName(pe.getAttribute(0).getValue());
						result.addElement(locality);
						pe = parser.read();
					}
				}
		 }
			
		}
		else if(pe.getType() == Xml.END_TAG && pe.getName().equals("localityList")){
			trucking = false;
		}
		
		
	}
		return result;
	}

	/****** 
	   *Parse meta and sub category  
	   ******/
	
	public Vector parseMetaAndSubCategory(String xml,String list,String catOrSubcat) throws IOException{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser=new XmlParser(reader);
		ParseEvent pe = null;
		boolean trucking = true;
		parser.skip();
		// list names the enclosing element and catOrSubcat names each child, so one method serves
		// both meta categories and sub categories. The list name must match exactly, while the
		// child name is compared ignoring case.
		pe=parser.read(Xml.START_TAG, null, list);
		MetaAndSubCategory MetaCategoryObj=null; 
		result=new Vector();
		while(trucking) {
			pe=parser.read();
			if(pe.getType()==Xml.START_TAG){
				String calledFrom = pe.getName();
				while((pe.getType() != Xml.END_TAG) ||(!pe.getName().equals(calledFrom))) {
					if(pe.getType()==Xml.START_TAG){
						if(pe.getName().equalsIgnoreCase(catOrSubcat))
						{
							MetaCategoryObj =new MetaAndSubCategory();
							// Attributes are looked up by name here, so their order does not
							// matter, but id, name and globalid must all be present.
							MetaCategoryObj.setId(pe.getAttribute("id").getValue());
							MetaCategoryObj.setName(pe.getAttribute("name").getValue());
							MetaCategoryObj.setGlobalID(pe.getAttribute("globalid").getValue());
							
							result.addElement(MetaCategoryObj);
							pe=parser.read();
						}
					}
			}
				
			}
			else if(pe.getType() == Xml.END_TAG && pe.getName().equals(list)){
				trucking = false;
			}
		
		}
			return result;
	}
	
	
	
		/**
	     * Parsing for attributes before the createAlert module.
	     * @return Vector contains vector of attributes before the createAlert
	     * @throws Exception
	     */
		public Vector parseAttributesOfCreateAlertOrPostAd(String xml) throws Exception
		{	
			// This Vector is replaced by att before the method returns, so the returned value is
			// either the attribute list or null.
			result = new Vector();
			InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			XmlParser parser = new XmlParser(reader);
			ParseEvent pe = null;
			parser.skip();
			parser.skip(); 
			boolean trucking = true;
			
			Vector att=null;
			String more=null;
			AttributesOfCreateAlertOrPostAd attributesOfCreateAlert=null;

			pe = parser.read();
			// The first element after the two skip calls must be attributes. If it is anything
			// else, the loop never runs, att stays null and the method returns null.
			if(pe.getType()==Xml.START_TAG && pe.getName().equalsIgnoreCase("attributes")){
				// The more attribute is optional. When it is missing, the lookup throws, the
				// exception is printed, and more stays null.
				try{
					more=pe.getAttribute("more").getValue();
				}catch(Exception e) {
					System.out.println("exception in more == " + e);
				}
				att = new Vector();
				while(trucking){
					pe = parser.read();
					if(pe.getType()==Xml.START_TAG && pe.getName().equalsIgnoreCase("attribute"))	{
						attributesOfCreateAlert = new AttributesOfCreateAlertOrPostAd();
						// more is set only on the first attribute object and then cleared. When it
						// equals 1, the loop stops once this attribute is stored, so the Vector
						// holds exactly one item.
						if(more!=null) {
							attributesOfCreateAlert.setMore(more);
							if(more.equalsIgnoreCase("1")) {
								trucking = false;
							}
							more=null;
						}
						// name, type and title are the first, second and third attributes, read by
						// position.
						attributesOfCreateAlert.setName(pe.getAttribute(0).getValue());
						attributesOfCreateAlert.setType(pe.getAttribute(1).getValue());
						attributesOfCreateAlert.setTitle(pe.getAttribute(2).getValue());
						// The types input, Time and Calendar (compared ignoring case) get empty
						// text. For any other type, the next event's text is stored, so such
						// elements must contain text.
						if(!attributesOfCreateAlert.getType().equalsIgnoreCase("input") &&  !attributesOfCreateAlert.getType().equalsIgnoreCase("Time") && !attributesOfCreateAlert.getType().equalsIgnoreCase("Calendar")) {
							pe=parser.read();
							attributesOfCreateAlert.setText(pe.getText());
						} else {
							attributesOfCreateAlert.setText("");
						}
						att.addElement(attributesOfCreateAlert);
					}  else if(pe.getType()==Xml.END_TAG && pe.getName().equalsIgnoreCase("attributes")) {
						trucking = false;
					}
				}
				}
				result=att;
			
			return result;
		}
		
		/**
	     * Parsing for createAlert module.
	     * @return Vector contains vector of CreateAlert objects.
	     * @throws IOException
	     */
		public Vector parseCreateAlert(String xml) throws IOException{
			InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			XmlParser parser = new XmlParser(reader);
			ParseEvent pe = null;
			parser.skip();
			parser.skip();
			result = new Vector();
			// A single CreateAlert collects every field found in the response, and the result
			// Vector holds only that object.
			CreateAlert createAlert = new CreateAlert();
			ErrorsInCreateAlertOrPostAdOrEditAd errorCreateAlert = null;
			boolean trucking = true;
			boolean error=false;
			Vector v = new Vector();
			while(trucking){
				pe = parser.read();
				if(pe.getType() == Xml.START_TAG){
					// Each error element adds one error object built from the next event's text to
					// v. The flag records that at least one error was seen, so the list is
					// attached only in that case.
					if(pe.getName().equalsIgnoreCase("error")){
						if(!error){
							error=true;
						} 
							pe = parser.read();
							errorCreateAlert = new ErrorsInCreateAlertOrPostAdOrEditAd();
							errorCreateAlert.setError(pe.getText());
							v.addElement(errorCreateAlert);
						} else if(pe.getName().equalsIgnoreCase("createalert")){
							// alertid is required. seed is optional: the attribute list is scanned
							// from the end, and seed is copied only if an attribute with that name
							// exists, so a response without it leaves seed unset.
							createAlert.setAlertID(pe.getAttribute("alertid").getValue());
							Vector vectorAttributes = pe.getAttributes(); 
							for(int i=vectorAttributes.size()-1;i>=0;i--){
								Attribute attribute =(Attribute)vectorAttributes.elementAt(i);
								if(attribute.getName().equalsIgnoreCase("seed")){
								createAlert.setSeed(pe.getAttribute("seed").getValue());
								break;
								}
						}
						} else if(pe.getName().equalsIgnoreCase("message")) {
							// The text of message becomes the alert message, and the text of
							// string becomes the alert title.
							pe = parser.read();
							createAlert.setMessage(pe.getText());
						} else if(pe.getName().equalsIgnoreCase("string")){
							pe = parser.read();
							createAlert.setTitle(pe.getText());	
						}
				} else if(pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("createalert")){
					trucking = false;
				} 
			}
			result = new Vector();
			if(error){
				createAlert.setError(v);
			}
			result.addElement(createAlert);
			
			return result;
		}
		
		 /**
	     * Parsing for login module.
	     * @return Vector contains vector of Login objects.
	     */
		public Vector parseLogin(String xml) {
			// login starts as null. If anything in the try block throws, the exception is printed
			// and the Vector still receives login: null when the failure came before it was
			// created, otherwise a partly filled Login.
			Login login=null;
			try{
			InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			XmlParser parser = new XmlParser(reader);
			ParseEvent pe = null;
			parser.skip();
			parser.skip();
			result = new Vector();
			login=new Login();
			boolean trucking = true;
			while(trucking){
				pe = parser.read();
			
				if(pe.getType() == Xml.START_TAG){
					if(pe.getName().equalsIgnoreCase("login")){
						// A login tag with exactly two attributes supplies both auth and code.
						// With any other count, only code is read and auth becomes the empty
						// string.
						int attrCount=pe.getAttributeCount();
						if(attrCount==2){
							login.setAuthentication((pe.getAttribute("auth").getValue()));
							login.setAuthCode(pe.getAttribute("code").getValue());
						} else {
						   login.setAuthCode(pe.getAttribute("code").getValue());
						   login.setAuthentication("");
						}
						// The event right after the login start tag is expected to be the message
						// element. Its type attribute becomes the message type when it has any
						// attributes, and the text that follows becomes the auth message.
						pe=parser.read();
						if(pe.getName().equalsIgnoreCase("message"))
						{
							
						}
						if(pe.getAttributeCount()>0){
							login.setMsgType(pe.getAttribute("type").getValue());
						} 
							pe=parser.read();
							login.setAuthMessage(pe.getText());
				}
				} else if(pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("login")){
					trucking = false;
				} 
			
			}}catch (Exception e) {
				System.out.println("XmlResponceParser.enclosing_method()===="+e);
			}
			result = new Vector();
			result.addElement(login);
			
			return result;
	}
	
	/**
     * Parsing for sms module.
     * @return Vector contains vector of SMS objects.
     * @throws IOException
     */
	public Vector parseSMS(String xml) throws IOException{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip();
		result = new Vector();
		boolean trucking = true;
		// One SMS object collects the sender attributes, status, message and error across the
		// whole loop.
		SMS sms = new SMS();
		while(trucking){
			pe = parser.read();
			if(pe.getType() == Xml.START_TAG){
				// The attributes of smssender are read by position: ad status, then ad id, then
				// mobile number.
				if(pe.getName().equalsIgnoreCase("smssender")){
						sms.setAdStatus(pe.getAttribute(0).getValue());
						sms.setAdId(pe.getAttribute(1).getValue());
						sms.setMobileNo(pe.getAttribute(2).getValue());
				 } else if(pe.getName().equalsIgnoreCase("status")){
					 	pe = parser.read();
					 	sms.setStatus(pe.getText());
					 } else if(pe.getName().equalsIgnoreCase("message")){
					 	pe = parser.read();
					 	sms.setMessage(pe.getText());
					 	sms.setErrorType("");
					 	sms.setErrorMsg("");
					 } else if(pe.getName().equalsIgnoreCase("errors")){						 
						 	sms.setMessage("");
						 	pe = parser.read();
						 	// Only an error start tag directly after errors is read. Its first
						 	// attribute becomes the error type and the following text the error
						 	// message. Any later error elements match no branch in the main loop
						 	// and are passed over.
						 	if(pe.getType() == Xml.START_TAG)	{
  							if(pe.getName().equalsIgnoreCase("error")){
  								 sms.setErrorType(pe.getAttribute(0).getValue());
								 pe = parser.read();
								 sms.setErrorMsg(pe.getText());
  							}
						 } 
					 }
			} else if(pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("smssender")){
				trucking = false;
			}
	}
	result = new Vector();
	result.addElement(sms);
	
		return result;
	}
	

	
	/**
     * Parsing for email module.
     * @return Vector contains vector of email objects.
     * @throws IOException
     */
	public Vector parseEmail(String xml) throws IOException{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip();
		result = new Vector();
		boolean trucking = true;
		// The email result reuses the SMS model and fills only its email message and email error
		// fields.
		SMS Email = new SMS();
		while(trucking){
			pe = parser.read();
			if(pe.getType() == Xml.START_TAG){
				// Inside replyAd, the next event is expected to be the message element, and the
				// event after that supplies the email message text.
				if(pe.getName().equalsIgnoreCase("replyAd")){
				pe = parser.read();
				if(pe.getName().equalsIgnoreCase("message")) {
					pe = parser.read();
				Email.setEmailMsg(pe.getText());
				}
				 
			
			}
				else if(pe.getName().equalsIgnoreCase("errors")){
					// For errors, the first read is expected to reach the error element and the
					// second its text, which becomes the email error.
					pe = parser.read();
				if(pe.getName().equalsIgnoreCase("error")) {
					
				}
				pe = parser.read();
				Email.setEmailError(pe.getText());
				
			 }
			} else if(pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("replyAd")){
				trucking = false;
			}
		}
		result = new Vector();
		result.addElement(Email);
		
		return result;
	}

	
	/**
     * Parsing for click to call module.
     * @return Vector contains vector of click to call objects.
     * @throws IOException
     */
	public Vector parseClickToCall(String xml) throws IOException{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip();
		result = new Vector();
		boolean trucking = true;
		// The click-to-call result also reuses the SMS model and fills only its click-to-call
		// status, message and error.
		SMS call = new SMS();
		while(trucking){
			pe = parser.read();
			if(pe.getType() == Xml.START_TAG){
				if(pe.getName().equalsIgnoreCase("clicktocall")){
				// After clicktocall, two reads reach the status element and then its text, which
				// is stored as the status.
				pe = parser.read();
				if(pe.getName().equalsIgnoreCase("status")){
					
				}
				pe = parser.read();
				call.setClickToCallStatus(pe.getText());		
			}
				else if(pe.getName().equalsIgnoreCase("message")){
					pe = parser.read();
				call.setClickToCallMessage(pe.getText());
			}
				else if(pe.getName().equalsIgnoreCase("error")){
					pe = parser.read();
				call.setClickToCallError(pe.getText());
			}
			} 
			else if(pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("clicktocall")){
				trucking = false;
			}
		}
		result = new Vector();
		result.addElement(call);
		
		return result;
	}

	/**
     * Parsing for search module.
     * @return Vector contains vector of search objects.
     * @throws Exception
     */
	public Vector parseSearch(String xml) throws Exception
	{
		result = new Vector();
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip(); 
		// After the two skip calls, the first event is expected to be the response start tag that
		// carries the paging attributes. If it is not, those fields stay unset and parseAds still
		// scans the rest of the document.
		pe = parser.read();
		
		SearchOrBrowse search = new SearchOrBrowse();
		 
		if(pe.getType() == Xml.START_TAG && pe.getName().equals("response")){
			// searchkeyword is optional, and a failed lookup is ignored.
			try{
			search.setSearchkeyword(pe.getAttribute("searchkeyword").getValue());
			} catch(Exception e) 
			{
				
			}	
			// The catid attribute is stored through setCityId. Every attribute from here down to
			// adType is required.
			search.setCityId(pe.getAttribute("catid").getValue());
			search.setPage(pe.getAttribute("page").getValue());
			search.setLocality(pe.getAttribute("locality").getValue());
			search.setTotalAds(pe.getAttribute("total").getValue());
			search.setTotalPages(pe.getAttribute("tp").getValue());
			search.setShowingAds(pe.getAttribute("showing").getValue());
			search.setHasPrev(pe.getAttribute("hasPrev").getValue());
			search.setHasNext(pe.getAttribute("hasNext").getValue());
			search.setAdType(pe.getAttribute("adType").getValue());
		} 
		// parseAds continues on the same parser from where the header read left off, so it must be
		// called only after the response start tag has been consumed.
		search.setAdsObjects(parseAds(pe,parser));
		
		result.addElement(search);
		
		return result;
	} 

	/**
     * Parsing for Ads module.
     * @return Vector contains vector of Ads objects.
     * @throws Exception
     */
	public Vector parseAds(ParseEvent pe, XmlParser parser) throws Exception
	{
		// The pe argument is replaced by the first read, so only the parser's position matters
		// here. The caller must already have read the response start tag.
		Ads ads = null;
		Vector adsObjects = null; 
		boolean trucking = true;
		adsObjects = new Vector();
		int i =1;
		while(trucking){
			
			pe = parser.read();
		
			// An ad start tag begins a new Ads object with six required attributes. The child
			// elements that follow fill that object until the closing ad tag.
			if(pe.getType() == Xml.START_TAG && pe.getName().equals("ad")){
				ads = new Ads();
				ads.setAdId(pe.getAttribute("id").getValue()); 
				ads.setClick2call(pe.getAttribute("click2call").getValue()); 
				ads.setSms(pe.getAttribute("sms").getValue());
				ads.setEmailStatus(pe.getAttribute("email").getValue());
				ads.setCreatedOn(pe.getAttribute("modified").getValue());
				ads.setUserMobile(pe.getAttribute("mobile").getValue());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("title"))
			{	 
				// title, description, location, image1 to image4 and attributes each take the text
				// of the event right after their start tag.
				pe = parser.read();
				ads.setTitle(pe.getText());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("description")){	 
					pe = parser.read();
					ads.setDescription(pe.getText());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("location")){				
					pe = parser.read();
					ads.setLocation(pe.getText());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("city")){					
					// city, subcategory and metacategory carry id and name as their first and
					// second attributes, read by position.
					ads.setCityId(pe.getAttribute(0).getValue());
					ads.setCityName(pe.getAttribute(1).getValue());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("subcategory")){						
					ads.setSubCatId(pe.getAttribute(0).getValue());
					ads.setSubCatName(pe.getAttribute(1).getValue());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("metacategory")){					
					ads.setMetaCatId(pe.getAttribute(0).getValue());
					ads.setMetaCatName(pe.getAttribute(1).getValue());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("image1")){					
					pe = parser.read();
					ads.setImageURL1(pe.getText());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("image2")){						
					pe = parser.read();
					ads.setImageURL2(pe.getText());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("image3")){						
					pe = parser.read();
					ads.setImageURL3(pe.getText());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("image4")){					
					pe = parser.read();
					ads.setImageURL4(pe.getText());
			} else if(pe.getType() == Xml.START_TAG && pe.getName().equals("attributes")){					
					pe = parser.read();
					// attributes is kept as one text value, unlike the attribute elements that
					// parseFullDetailAd turns into objects.
					ads.setAttributes(pe.getText());
			} else if(pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("ad")){	
				// Appending at the closing ad tag means each Ads object is added once, after all
				// of its children have been read.
				adsObjects.addElement(ads);
				i++;
				
			}
			// This check sits outside the else-if chain and ends the scan at the closing response
			// tag, which closes the ad list for every caller.
			if(pe.getType() == Xml.END_TAG && pe.getName().equals("response")){
				trucking = false;
			}
		}
		return adsObjects;
	}

	/**
     * Parsing for full description module.
     * @return Vector contains vector of ViewAds objects.
     * @throws IOException
     */
	public Vector parseFullDescriton(String xml) throws IOException
	{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip();
		result = new Vector();
		boolean trucking = true;
		ViewAds viewAds = new ViewAds();
		while(trucking){
			pe = parser.read();
			if(pe.getType() == Xml.START_TAG){
				// After the ad start tag, the next event is expected to be description, and the
				// event after that supplies the full description text. Other children of ad are
				// ignored.
				if(pe.getName().equalsIgnoreCase("ad")){
				pe = parser.read();
				if(pe.getName().equalsIgnoreCase("description")){
					pe = parser.read();
					viewAds.setFullAdDescription(pe.getText());
				}
			}
			} 
			else if(pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("ad")){
				trucking = false;
			}
		}
		
		result = new Vector();
		result.addElement(viewAds);
		
		return result;
	}
	
	  /**
     * Parsing for Ads after creation of an alert.
     * @return Vector contains the AdsAfterCreationOfAlert object.
     * @throws Exception
     */
	public Vector parseAdsAfterCreationOfAlert(String xml) throws Exception
	{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip(); 
		
		AdsAfterCreationOfAlert adsAfterCreationOfAlert = new AdsAfterCreationOfAlert();
		boolean notValidUser = false;
		result = new Vector();
		pe = parser.read();
		 
		if(pe.getType() == Xml.START_TAG && pe.getName().equals("response")){
			// A response with exactly one attribute is treated as an auth-only reply: auth is
			// stored and the ad list is skipped. Any other response must carry all the paging
			// attributes and auth.
			if(pe.getAttributeCount() == 1) {
				adsAfterCreationOfAlert.setAuth(pe.getAttribute("auth").getValue());
				notValidUser = true;
			} else {
				adsAfterCreationOfAlert.setPage(pe.getAttribute("page").getValue());
				adsAfterCreationOfAlert.setTotal(pe.getAttribute("total").getValue());
				adsAfterCreationOfAlert.setShowing(pe.getAttribute("showing").getValue());
				adsAfterCreationOfAlert.setHasPrev(pe.getAttribute("hasPrev").getValue());
				adsAfterCreationOfAlert.setHasNext(pe.getAttribute("hasNext").getValue());
				adsAfterCreationOfAlert.setAuth(pe.getAttribute("auth").getValue());
			}
		}
		// parseAds runs only for the full response. For an auth-only reply, the Vector holds an
		// object with just auth set.
		if(!notValidUser)
			adsAfterCreationOfAlert.setAdsObjects(parseAds(pe,parser));
		
		
		result.addElement(adsAfterCreationOfAlert);
		
		return result;
	}

	/**
     * Parsing for view alert module.
     * @return Vector contains Vector object of ViewAlert.
     * @throws Exception
     */
	public Vector parseViewAlerts(String xml) throws Exception
	{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip(); 
		boolean trucking = true;
		ViewAlerts viewAlerts = null;
		AlertsOrAdsInfo alerts = null;
		result = new Vector();
		Vector vAlerts = new Vector();
		while(trucking){
			pe = parser.read();
			
			if(pe.getType() == Xml.START_TAG ){
				if(pe.getName().equalsIgnoreCase("response")) {
				// A single-attribute response is auth-only: auth is stored and the loop stops at
				// once, leaving the alert list empty. Otherwise the paging attributes and auth are
				// all required.
				viewAlerts = new ViewAlerts();
				if(pe.getAttributeCount() == 1) {
					viewAlerts.setAuth(pe.getAttribute("auth").getValue());
					trucking = false;
					
				} else {
					viewAlerts.setPage(pe.getAttribute("page").getValue());
					viewAlerts.setTotal(pe.getAttribute("total").getValue());
					viewAlerts.setShowing(pe.getAttribute("showing").getValue());
					viewAlerts.setHasPrev(pe.getAttribute("hasPrev").getValue());
					viewAlerts.setHasNext(pe.getAttribute("hasNext").getValue());
					viewAlerts.setAuth(pe.getAttribute("auth").getValue());
				}
			} else if(pe.getName().equalsIgnoreCase("alert")){
				// Each alert's id comes from its attribute, and its description comes from the
				// text event that follows.
				alerts = new AlertsOrAdsInfo();
				alerts.setAlertID(pe.getAttribute("id").getValue());
				pe = parser.read();
				alerts.setAlertDescription(pe.getText());
				vAlerts.addElement(alerts);
					
				}
			} else if(pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("response")){
				trucking = false;
			}
		}
		// The alerts are attached only after the loop, so an auth-only reply ends up with an empty
		// list.
		viewAlerts.setAlerts(vAlerts);
		vAlerts = null;
		result.addElement(viewAlerts);
		return result;
	}

   /**
     * Parsing for view Ads module.
     * @return Vector contains Vector object of viewads.
     * @throws Exception
     */
	public Vector parseViewAds(String xml) throws Exception
	{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip(); 
		ViewAds viewAds = new ViewAds();

		pe = parser.read();
		boolean notValidUser = false;
		if(pe.getType() == Xml.START_TAG && pe.getName().equals("response")){
			// A single attribute again marks an auth-only reply, and then no ads are parsed.
			if(pe.getAttributeCount() == 1) {
				viewAds.setAuth(pe.getAttribute("auth").getValue());
				notValidUser = true;
			} else {
				viewAds.setPage(pe.getAttribute("page").getValue());
				viewAds.setTotal(pe.getAttribute("total").getValue());
				viewAds.setShowing(pe.getAttribute("showing").getValue());
				viewAds.setHasPrev(pe.getAttribute("hasPrev").getValue());
				viewAds.setHasNext(pe.getAttribute("hasNext").getValue());
				// adStatus, adStyle and auth are read in one try block that swallows failures. If
				// one is missing, the ones after it stay unset; for example, a missing adStyle
				// also leaves auth unset.
				try{
				viewAds.setAdStatus(pe.getAttribute("adStatus").getValue());
				viewAds.setAdStyle(pe.getAttribute("adStyle").getValue());
				viewAds.setAuth(pe.getAttribute("auth").getValue());
	} catch(Exception e) {
		
	}
			}
		}
		if(!notValidUser)
			viewAds.setAdsObjects(parseAds(pe,parser));
		
		result = new Vector();
		result.addElement(viewAds);
		
		return result;
	}
	

	/**
     * Parsing for home module.
     * @return Vector contains Vector object of Home.
     * @throws Exception
     */
	public Vector parseHome(String xml) throws Exception
	{
		result = new Vector();
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip(); 
		pe = parser.read();
		
		Home home = new Home();
		if(pe.getType() == Xml.START_TAG && pe.getName().equals("response")){
			// Which attributes are read depends on whether LannovelMidlet.MIDLET.nonLoginDetails
			// has a password. With none, the paging attributes and ads are read without looking at
			// auth. With one, auth is read first.
			if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword() == null) {
				home.setNumAlerts(pe.getAttribute("numAlerts").getValue());
				home.setHomeTotalPages(pe.getAttribute("tp").getValue());
				home.setPage(pe.getAttribute("page").getValue());
				home.setTotal(pe.getAttribute("total").getValue());
				home.setShowing(pe.getAttribute("showing").getValue());
				home.setHasPrev(pe.getAttribute("hasPrev").getValue());
				home.setHasNext(pe.getAttribute("hasNext").getValue());
				home.setAdsObjects(parseAds(pe,parser));
			} else {
				
				home.setAuth((pe.getAttribute("auth").getValue()));
				// An auth of 0 skips the paging attributes and the ad list, so the Home object
				// carries only auth. Any other value reads the header and then parses the ads.
				if(!(home.getAuth().equalsIgnoreCase("0"))) {
				home.setNumAlerts(pe.getAttribute("numAlerts").getValue());
				home.setHomeTotalPages(pe.getAttribute("tp").getValue());
				home.setPage(pe.getAttribute("page").getValue());
				home.setTotal(pe.getAttribute("total").getValue());
				home.setShowing(pe.getAttribute("showing").getValue());
				home.setHasPrev(pe.getAttribute("hasPrev").getValue());
				home.setHasNext(pe.getAttribute("hasNext").getValue());
				}
				if(!(home.getAuth().equalsIgnoreCase("0"))) {
				home.setAdsObjects(parseAds(pe,parser));
				}
			}
		} 
		
		result.addElement(home);
		
		return result;
	}

	/**
     * Parsing for post ads module.
     * @return Vector contains Vector object of PostAds.
     * @throws Exception
     */
	public Vector parsePostAdOrEditAd(String xml) throws Exception
	{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip(); 
		boolean trucking = true;
		String status = null; 
		result = new Vector();
		Vector err = new Vector();
		PostAdOrEditAd postAds = new PostAdOrEditAd();
		while(trucking){
			pe = parser.read();
			if(pe.getType() == Xml.START_TAG ){
				if(pe.getName().equalsIgnoreCase("addetails")) {
					// auth, seed, alertid and alertSeed are optional and are copied only when
					// present. They are found by scanning the attribute list from the end.
					Vector vectorAttributes = pe.getAttributes(); 
					for(int i=vectorAttributes.size()-1;i>=0;i--){
						Attribute attribute =(Attribute)vectorAttributes.elementAt(i);
						if(attribute.getName().equalsIgnoreCase("auth")){
							postAds.setAuth(pe.getAttribute("auth").getValue());
						} else if(attribute.getName().equalsIgnoreCase("seed")){
							postAds.setSeed(pe.getAttribute("seed").getValue());
						} else if(attribute.getName().equalsIgnoreCase("alertid")){
							postAds.setAlertID(pe.getAttribute("alertid").getValue());
						} else if(attribute.getName().equalsIgnoreCase("alertSeed")){
							postAds.setAlertSeed(pe.getAttribute("alertSeed").getValue());
						}
				}
				// code is required. When it equals success (ignoring case), adid is also required
				// and becomes the posted ad's id.
				status = pe.getAttribute("code").getValue();
				if(status.equalsIgnoreCase("success")) {
					 postAds.setPostAdsId(pe.getAttribute("adid").getValue());
				 } 
	
		} else if(pe.getName().equalsIgnoreCase("message")) {
			pe = parser.read();
			postAds.setPostAdsMessage(pe.getText());
			 } else if(pe.getName().equalsIgnoreCase("alertString")){
				 	pe = parser.read();
				 	postAds.setAlertString(pe.getText());
			 } else if(status.equalsIgnoreCase("incomplete")){
				 if(pe.getName().equalsIgnoreCase("error")) {
					 pe = parser.read();
					 ErrorsInCreateAlertOrPostAdOrEditAd errors = new ErrorsInCreateAlertOrPostAdOrEditAd();
					 errors.setError(pe.getText());
					 err.addElement(errors);
					 
				 }
			 }
		} else if((postAds.getAuth()!=null && postAds.getAuth().equalsIgnoreCase("0")) || (pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("addetails"))){
				trucking = false;
				
			}
	}
		// Errors are attached only when at least one was found, so a response without errors
		// leaves that field unset.
		if(err.size() != 0)
		postAds.setErrorsInPostAds(err);
		result.addElement(postAds);
		
		return result;
	}

	/**
     * Parsing for delete ads module.
     * @return Vector contains Vector object of deleteads.
     * @throws IOException
     */
	public Vector parseDeleteAd(String xml) throws IOException
	{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip(); 
		result = new Vector();
		boolean trucking = true;
		DeleteAd deletead = new DeleteAd();
		while(trucking){
			pe = parser.read();
			if(pe.getType() == Xml.START_TAG){
				if(pe.getName().equalsIgnoreCase("deletead")) {
					// The auth attribute of deletead is required, and its value drives the stop
					// rule below.
					deletead.setAdAuth(pe.getAttribute("auth").getValue());
				} else if(pe.getName().equalsIgnoreCase("message")){
					pe = parser.read();
					deletead.setAdMessage(pe.getText());
					
			}
			}
			else if((deletead.getAdAuth()!= null && deletead.getAdAuth().equalsIgnoreCase("0")) || (pe.getType() == Xml.END_TAG && pe.getName().equalsIgnoreCase("deletead"))){
				trucking = false;
			}
	}
		result = new Vector();
		result.addElement(deletead);
		return result;
	}

	/**
     * Parsing for delete alert module.
     * @return Vector contains the auth value and, if present, the message.
     * @throws Exception
     */
	public Vector parseDeleteAlert(String xml) throws Exception
	{
		 	result = new Vector();
			InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			XmlParser parser = new XmlParser(reader);
			ParseEvent pe = null;
			parser.skip();
			parser.skip(); 
			result = new Vector();
		String auth=null;
		String message=null;
	
			pe = parser.read();
			
			// If the first element is response, its required auth attribute is read. Unless auth
			// is 0, the next event is expected to be the message element, and the event after that
			// its text.
			if(pe.getType() == Xml.START_TAG && pe.getName().equalsIgnoreCase("response")) {
				auth=pe.getAttribute("auth").getValue();
				if(!auth.equalsIgnoreCase("0")) {
								pe =parser.read();
								if(pe.getName().equalsIgnoreCase("message")){
								pe=parser.read();
								message=pe.getText();
								}
				}	
					}
			// auth is always the first item, and it is null when the first element was not
			// response. A message is added as the second item only when one was read.
			result.addElement(auth);
			if(message!=null) {
			result.addElement(message);
			}  
			return result;
	}

	/**
     * Parsing for FullAdDetail module.
     * @return Vector contains Vector object of FullAdDetail .
     * @throws Exception
     */
	public Vector parseFullDetailAd(String xml) throws Exception
	{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XmlParser parser = new XmlParser(reader);
		ParseEvent pe = null;
		parser.skip();
		parser.skip();
		result = new Vector();
		boolean trucking = true;
		FullDetailAd fullDetailAd = new FullDetailAd();
		 ErrorsInCreateAlertOrPostAdOrEditAd editAd=null;
		 AttributesOfFullDetailAd attributesOfFullDetailAd=null;
		 Vector error = new Vector();
		 Vector images=null;
		 Vector vAttributesOfFullDetailAd = new Vector();
		while(trucking) {
			pe = parser.read();
			if(pe.getType() == Xml.START_TAG) {
				if(pe.getName().equalsIgnoreCase("ad")) {
					// The ad tag must carry id, sms, click2call and email.
					fullDetailAd.setAdID(pe.getAttribute("id").getValue());
					fullDetailAd.setSms(pe.getAttribute("sms").getValue());
					fullDetailAd.setClick2call(pe.getAttribute("click2call").getValue());
					fullDetailAd.setEmail(pe.getAttribute("email").getValue());
				} else if(pe.getName().equalsIgnoreCase("title")){
					pe = parser.read();
					fullDetailAd.setTitle(pe.getText());
				} else if(pe.getName().equalsIgnoreCase("description")){
					pe = parser.read();	
					fullDetailAd.setDescription(pe.getText());
				} else if(pe.getName().equalsIgnoreCase("createdOn")){
					pe = parser.read();	
					fullDetailAd.setCreatedOn(pe.getText());
				} else if(pe.getName().equalsIgnoreCase("location")){
					pe = parser.read();	
					fullDetailAd.setLocation(pe.getText());
				} else if(pe.getName().equalsIgnoreCase("city")){
					fullDetailAd.setCityID(pe.getAttribute("id").getValue());	
					fullDetailAd.setCityName(pe.getAttribute("name").getValue());
				} else if(pe.getName().equalsIgnoreCase("subcategory")){
					fullDetailAd.setSubcatID(pe.getAttribute("id").getValue());
					fullDetailAd.setSubcatName(pe.getAttribute("name").getValue());
				} else if(pe.getName().equalsIgnoreCase("metacategory")){
					fullDetailAd.setMetacatID(pe.getAttribute("id").getValue());
					fullDetailAd.setMetaName(pe.getAttribute("name").getValue());
				} else if(pe.getName().equalsIgnoreCase("attribute")){
					// Each attribute element needs all five named attributes plus a following text
					// event, and the objects are kept in document order.
					attributesOfFullDetailAd = new AttributesOfFullDetailAd();
					attributesOfFullDetailAd.setAttributeName(pe.getAttribute("name").getValue());
					attributesOfFullDetailAd.setAttributeTitle(pe.getAttribute("atitle").getValue());
					attributesOfFullDetailAd.setAttributeValue(pe.getAttribute("value").getValue());
					attributesOfFullDetailAd.setAttributeType(pe.getAttribute("type").getValue());
					attributesOfFullDetailAd.setAttributeShowEdit(pe.getAttribute("showatedit").getValue());
					pe	= parser.read();
					attributesOfFullDetailAd.setAttributeText(pe.getText());
					vAttributesOfFullDetailAd.addElement(attributesOfFullDetailAd);
				} else if(pe.getName().equalsIgnoreCase("images")){
					// Image elements are expected inside images: its start tag creates the list
					// they join, and its end tag attaches that list to the ad.
					images=new Vector();
				} else if (pe.getName().equalsIgnoreCase("image1") || pe.getName().equalsIgnoreCase("image2") || pe.getName().equalsIgnoreCase("image3") || pe.getName().equalsIgnoreCase("image4")){
					Images img = new Images();
					// Each image's value attribute becomes its name, and the text that follows
					// becomes its URL.
					img.setImageName((pe.getAttribute("value")).getValue());
					pe = parser.read();
					img.setImageUrl(pe.getText());
					images.addElement(img);
				} else if(pe.getName().equalsIgnoreCase("error")) {
					// Each error element adds one error object built from its text.
					pe = parser.read();
				 	editAd = new ErrorsInCreateAlertOrPostAdOrEditAd();
				 	editAd.setError(pe.getText());

				 	error.addElement(editAd);
					
				}
		} else if(pe.getType() == Xml.END_TAG){
				
				if(pe.getName().equalsIgnoreCase("images")) {
					fullDetailAd.setImages(images);
				} else if (pe.getName().equalsIgnoreCase("addetails")){
					// The loop ends at the closing addetails tag, so the ad and its children are
					// read only while they sit inside addetails.
					trucking = false;
				}
			}
		}
		// The attributes and the errors are never both set. Any error means the attribute list is
		// left off and only the errors are stored.
		if(error.size() == 0) {
		fullDetailAd.setAttributesOfFullDetailAd(vAttributesOfFullDetailAd);
		} else {
			fullDetailAd.setErrors(error);
		}
		result.addElement(fullDetailAd);
		
		return result;
	}
	
	  /**
     * Parsing for j2me apk version.
     * @return Vector contains Vector object of j2me apk version.
     * @throws Exception
     */
	public Vector parseVersion(String xml) throws Exception
	{
		InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
				XmlParser parser = new XmlParser(reader);
				ParseEvent pe = null;
				parser.skip();
				parser.skip(); 
				result = new Vector();
				boolean trucking = true;
				while(trucking){
					pe = parser.read();
					
					// The first versions element ends the loop, and its j2me attribute is the only
					// item in the returned Vector.
					if(pe.getType() == Xml.START_TAG && pe.getName().equalsIgnoreCase("versions")){
						 result.addElement(pe.getAttribute("j2me").getValue());
						 // j2me_url is optional. When present, it overwrites the shared
						 // Constants.LATEST_VERSION_URL, a side effect beyond the returned value.
						 if(pe.getAttribute("j2me_url") != null && pe.getAttribute("j2me_url").getValue() != null){
							 Constants.LATEST_VERSION_URL = pe.getAttribute("j2me_url").getValue();
						 }
						 trucking = false;
						
					}
				} return result;	
			}
	

	  /**
     * Parsing for image upload data.
     * @return the webtmp text, or "error" when the upload status is not success.
     * @throws Exception
     */
public String parseImageUploadData(String xml) throws Exception {
	// This local result hides the field, so this method leaves the shared Vector unchanged and
	// returns a String instead.
	String result = null;
	InputStreamReader reader=new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	XmlParser parser = new XmlParser(reader);
	ParseEvent pe = null;
	parser.skip();
	parser.skip(); 
	boolean trucking = true;
	
	while(trucking) {
		pe = parser.read();
		
		if(pe.getType() == Xml.START_TAG){ 
			if(pe.getName().equalsIgnoreCase("response")) {
				// A response whose status is anything other than success (ignoring case) returns
				// "error" at once, without looking for webtmp.
				if(!pe.getAttribute("status").getValue().equalsIgnoreCase("success")){
					result = "error";
					break;
				}
			} else if(pe.getName().equalsIgnoreCase("webtmp")){
				
				// The text right after webtmp is returned as soon as it is found, so a successful
				// response is expected to contain a webtmp element.
				pe = parser.read();
				result = pe.getText();
				break;
			} 
				
				
		}
	}
	return result;
}

	
}//End of XmlResponseParser class.
