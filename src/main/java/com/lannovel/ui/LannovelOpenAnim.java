/*
 * Start-up screen logic that restores the saved user settings and opens the next screen. run reads
 * the newest record from the settings record store and, if there is none, shows the non-login
 * screen. Otherwise it rebuilds the user's details on the midlet and branches on whether a
 * password was saved. Without a password it hands off to the non-login progress bar. With one,
 * progressBarForHomeSection shows a progress screen and then runs homePage on another thread.
 * homePage requests page 1 of the alert ads, checks authentication, compares the server version
 * with the app's own, and opens the results screen.
 */
package com.lannovel.ui;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.City;
import com.lannovel.model.Home;
import com.lannovel.model.Login;
import com.lannovel.model.NonLoginDetails;
import com.lannovel.util.Constants;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;

/**
 * 
 * @description Start-up screen that restores the saved user details and opens the next screen.
 */
public class LannovelOpenAnim extends DeviceScreen implements Runnable
{
	/**
	 * Set by initialize from getScreenWidth each time an instance is built; static, so every
	 * instance shares the last value.
	 */
	public static int iScreenWidth;
	public static int iScreenHeight;
	protected Image[] images = null;
	/**
	 * The constructor always overwrites this default; run acts only when the value is "open".
	 */
	protected String type = "open";
	protected int counter = 0;
	
	/**
	 * Filled by homePage from the first element parsed from the home response.
	 */
	Home home=null;

	/**
	 * This method starts the thread that runs this screen.
	 */
	public void startAnimation()
	{
		// run does record store and network work, so it gets its own thread and the caller returns
		// at once.
		new Thread(this).start();
	}

	/**
	 * This method gets status of animation.
	 * @return true/false.
	 */
	public boolean getStatus()
	{
		return this.status;
	}

	public void run()
	{
		if (type.equals("open")) {
			//reading from rms at starting
			LannovelRMS lannovelRMS=	new LannovelRMS();
			// The store is opened, read and closed before any branch, so later screens can reopen
			// it freely.
			lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
			Vector vectorRetrieveDataFromRMS=lannovelRMS.retrieveDataFromRMS();
			lannovelRMS.closeRMS();
						
				// A null vector means there was no saved record or the read failed; both cases
				// lead to the non-login screen.
				if(vectorRetrieveDataFromRMS==null)
				{	
					new LannovelNonLogin(null).show();
				}
				else
				{
					//vector has size 4, 5 also
					
					String emailID=vectorRetrieveDataFromRMS.elementAt(0).toString();
					// Elements 0 to 3 are email, mobile number, city ID and city name, in the
					// order they were saved.
					String mobileNumber=vectorRetrieveDataFromRMS.elementAt(1).toString();
					String cityID=vectorRetrieveDataFromRMS.elementAt(2).toString();
					String cityName=vectorRetrieveDataFromRMS.elementAt(3).toString();
					String password=null;
					try
					{
						// When the record holds only four fields, elementAt(4) throws and the
						// catch leaves password null.
						password=vectorRetrieveDataFromRMS.elementAt(4).toString();
					}
					catch (Exception e) {
						//no password stored
					}
					
					City city= new City();
					city.setCityID(cityID);
					city.setCityName(cityName);		
										
					NonLoginDetails nonLoginDetails= new NonLoginDetails();
					nonLoginDetails.setCity(city);
					nonLoginDetails.setEmailID(emailID);
					nonLoginDetails.setMobileNumber(mobileNumber);
					if(password!=null)
						nonLoginDetails.setPassword(password);
					
					//put the information in MIDLET
					LannovelMidlet.MIDLET.nonLoginDetails=nonLoginDetails;
					emailID=null;
					mobileNumber=null;
					cityID=null;
					cityName=null;
					city=null;
					
					// A missing password selects the non-login flow, which is passed this screen
					// to continue from.
					if(password==null)
					{
						new LannovelNonLogin(null).progressBarForCallFurtherInfo(this);

					}
					else
						progressBarForHomeSection();
							
				}
			}
		}
	
	public void progressBarForHomeSection()
	{
		try
		{
			// The progress screen is shown on its own thread, and join waits only until its show
			// call returns.
			Thread t=new Thread()
			{
				public void run()
				{		
					ProgressBarExample b=new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();
			Thread.sleep(1);
			t.join();
			
			// homePage runs on a separate thread so the progress screen stays up during the
			// network calls.
			Thread t1 = new Thread()
			{
				public void run()
				{
					homePage();
				}
			};
			t1.start();
		}catch (Exception e) {
			System.out.println("progressBarForManageAlert in open anim===="+e);
		}
		
	}
	
	public void homePage()
	{
		try
		{
				//--------------One-Request------------------------
				NonLoginDetails nonLoginDetails= LannovelMidlet.MIDLET.nonLoginDetails;
				String userID=nonLoginDetails.getEmailID();
				String password=nonLoginDetails.getPassword();
				// For a city ID of 12, the filter is "city-12".
				String filter="city-"+nonLoginDetails.getCity().getCityID();
				
				String homeURL=getUrlHomePage(userID, password,filter);				
				int page=1;
				Hashtable hash= new Hashtable();
				hash.put("page", String.valueOf(page));
				hash.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
							
				// The paging parameters are appended after "&" to the alerts URL, starting at page
				// 1.
				String url=homeURL+"&"+LannovelMidlet.MIDLET.createUrl(hash);
					
				// The POST has an empty body and carries the whole request in the URL.
				String xml=new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod("", url));
				Vector vXmlData = XmlResponceParser.getInstance().parseHome(xml);
				this.home=(Home)vXmlData.elementAt(0);
				
				String auth=this.home.getAuth();
				
				// An auth value of "0" shows the login error screen with auth code "notfound"
				// instead of the results.
				if(auth.equalsIgnoreCase("0"))
				{
					Login login= new Login();
					login.setAuthCode("notfound");
					login.setAuthentication("");
					login.setAuthMessage("");
					new LannovelErrorLogin(this,login,LannovelMidlet.MIDLET.nonLoginDetails.getEmailID()).show();
				}
				else
				{
					LannovelMidlet.MIDLET.homeErrorFlag=true;
					//------Two Request----------------------
					//check version here
					Hashtable hashForUrl=new Hashtable();
					hashForUrl.put("method","getVersions");
					String urlVersion= LannovelMidlet.MIDLET.createUrl(hashForUrl);
					
					System.out.println("==="+urlVersion);
					
					String xmlVersion=new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(urlVersion));
					
					String LANNOVEL_RESULT_VERSION =XmlResponceParser.getInstance().parseVersion(xmlVersion).elementAt(0).toString();	
					
					String J2ME_VERSION= LannovelMidlet.MIDLET.getAppProperty("J2ME_VERSION");
					
					Vector vMsg=null;
		
					// Any difference between the two strings, not only a newer server version,
					// adds the update prompt.
					if(!LANNOVEL_RESULT_VERSION.equals(J2ME_VERSION))
					{
						vMsg=new Vector();
						vMsg.addElement(String.valueOf(LannovelSuccessErrorMessage.SUCCESS_MSG));
						vMsg.addElement("An updated version of this application called \"Lannovel\" is available. Would you like to download it?");
					}
					//--------------Three Request------------------------
					LannovelMidlet.MIDLET.googleAnalyticsForPage("home_page");
					// homeURL and page are passed on so the results screen can request the
					// following pages.
					new LannovelResultsForFavouriteAds(this,home,"All",homeURL,null,page,0,vMsg).show();
				}
			
		} catch (Exception e) {
			System.out.println("Error in homePage in LannovelLoginRegister==="+e);
			// Any failure in the chain, whether network, parsing or a cast, ends here with the
			// shared error display.
			HttpRequestResponse.getInstance(this).showError();
		}		
	}
	
	/**
	 * This method is used to get URl for home page for my Manage Alerts.
	 */
	public String getUrlHomePage(String userID,String pswd,String cityId) 
	{
		String url="";
		Hashtable hash= new Hashtable();
		hash.put("method", "adsbyuseremailalerts");
		hash.put("userId", userID);
		hash.put("password", pswd);
		hash.put("filter", cityId);
		
		url=LannovelMidlet.MIDLET.createUrl(hash);
		
		return url;
	}
	
	/**
	 * Set true in initialize and returned by getStatus.
	 */
	protected boolean status;
	
	public LannovelOpenAnim(String type)
	{
		this.type = type;
		initialize();
	}

	private void initialize() {
		this.status = true;
		this.images = new Image[2];
	
		iScreenWidth=getScreenWidth();
		iScreenHeight=getScreenHeight();
		
		try {
			// The images come from the jar's resources; on an IOException the trace is printed and
			// the missing entries stay null.
			this.images[0] = Image.createImage("/lannovelHalfLeft.png");
			this.images[1] = Image.createImage("/lannovelHalfRight.png");
		} 
		catch (IOException e) {
		e.printStackTrace();
		}
	}
	
	protected void paint(Graphics g)
{
  }
	
}
