/*
 * Builds an ad search form with a category list, a subcategory list, an optional keyword box and
 * Search and Menu buttons, then turns the chosen values into a search request and opens the
 * results screen. declineNotify, also reached by FIRE, acts on the selected component: list boxes
 * load categories or subcategories through CallMetaCatAndSubCat, radios set adType, the check box
 * inserts or removes the keyword box, and the Search button builds the query through
 * getUrlSearchResults. Network work runs on a second thread, started only after a first thread has
 * shown a progress screen, and SearchResult hands the first parsed result to LannovelBrowseAds.
 * The component counters and the insertion index are passed to each new AddDynamicComponents, so
 * every insertion or removal of form components must keep them in step. Chosen categories and the
 * city are read from and stored on LannovelMidlet.MIDLET.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.CheckBoxComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.RadioButtonComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.MetaAndSubCategory;
import com.lannovel.model.SearchOrBrowse;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.HorizontalRule;
import org.j4me.ui.components.Whitespace;

public class LannovelFindsAds extends Menu {

	
	/**
	 * Screen shown again by acceptNotify.
	 */
	private DeviceScreen previous;
	private ListBoxComponent lbMetaCat = null;
    private ListBoxComponent lbSubCat = null;
    private TextBoxComponent tbSearchTerm = new TextBoxComponent();
    /**
     * Components appended before the attribute area (title, spacer, category list, spacer,
     * subcategory list, spacer), so 6 once the constructor ends.
     */
    private int countAppendedComponents = 0;

	/**
	 * Components after the subcategory block: 8 once the constructor ends, raised by 3 while the
	 * keyword box and its two spacers are shown and lowered by 3 when they are removed.
	 */
	private int countAppendedComponentsAfterSubCat = 0;
    private int indexOfAddingComponents = 0;
    private CheckBoxComponent filterCheckBoxComponent = null ;
    private ButtonComponent buttonSearch = null; 
    private ButtonComponent buttonMenu = null;
    
    public LannovelFindsAds(DeviceScreen previous) {
    	this.previous = previous;
    	
    	setTitle("");
    	LabelWrapper lwTitle = new LabelWrapper("Find Ads", 1);
        lwTitle.setHorizontalAlignment(Graphics.HCENTER);
         append(lwTitle);
         
        
         countAppendedComponents++;
         append(new Whitespace(10));
         countAppendedComponents++;
         
         //listbox of meta-category
          lbMetaCat = new ListBoxComponent();
         lbMetaCat.setLabel("Category");
         lbMetaCat.append("Select");
         append(lbMetaCat);
         
     
         this.setSelected(lbMetaCat);
         
         countAppendedComponents++;
         
         append(new Whitespace(5));
         countAppendedComponents++;
         
         
         
         //listbox of subcategory
         lbSubCat = new ListBoxComponent();
        
         lbSubCat.setLabel("Subcategory");
         lbSubCat.append("Select");
         
         append(lbSubCat);
         
         countAppendedComponents++;
         
         append(new Whitespace(10));
         countAppendedComponents++;
         
         append(new Whitespace(10));
         // Counting switches to the second counter here, because this spacer is the first
         // component after the subcategory block.
         countAppendedComponentsAfterSubCat ++;
         append(new HorizontalRule());
         countAppendedComponentsAfterSubCat ++;
         // appending check box
         filterCheckBoxComponent = new CheckBoxComponent();
         filterCheckBoxComponent.setLabel("Filter with keyword");
         append(filterCheckBoxComponent);
         
         countAppendedComponentsAfterSubCat ++;
         
         // search term box is only inserted once the check box is ticked
         tbSearchTerm.setString("");
         tbSearchTerm.setLabel("Please Enter your search term here.");
         
         
         
         append(new Whitespace(10));
         countAppendedComponentsAfterSubCat ++;
         
         buttonSearch = new ButtonComponent("Search", this);
         append(buttonSearch);
         countAppendedComponentsAfterSubCat ++;
         
         
         append(new Whitespace(10));
         countAppendedComponentsAfterSubCat ++;
         
         buttonMenu = new ButtonComponent("Menu", this);
         append(buttonMenu);
         
         countAppendedComponentsAfterSubCat ++;
         
         append(new Whitespace(5));
        
         countAppendedComponentsAfterSubCat ++;
         
       
         this.setMenuText("Select", "Back");
         
         // Zero-based position of the last counted component, the spacer after the subcategory
         // list: 6 - 1 = 5.
         indexOfAddingComponents = countAppendedComponents-1;
    
    }
    
    /**
     * join makes the loader thread start only after the progress thread's show() call has
     * returned, so the progress screen is up before the loader can replace it. Exceptions from
     * sleep or join are only printed.
     */
    public void progressBarForGetAttributes()
    {
    	try
    	{
    	Thread t = new Thread()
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
     * Clears any attribute components already shown, fetches the attribute list for the
     * subcategory held on LannovelMidlet.MIDLET and shows it through AddDynamicComponents; when
     * parsing fails or yields nothing, this menu is shown again so the progress screen is
     * replaced.
     */
    final void getAttributes()
    {
   	 // Built with the current counters, so it reflects whether the keyword box is currently
   	 // inserted.
   	 AddDynamicComponents addDynamicComponents = new AddDynamicComponents(this, countAppendedComponents, countAppendedComponentsAfterSubCat, indexOfAddingComponents);
   		 addDynamicComponents.deleteAllAttributesIfExists();
   		      		 
   		  String url = addDynamicComponents.getUrlOfAttBySelectingSubCat(LannovelMidlet.MIDLET.getSubCategoryObject().getGlobalID(), "search");
   		 String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(url));
   		Vector result = null ;
   		try
   		{ 
   			// A parse failure is printed and leaves result null, which leads to the else branch.
   			result = XmlResponceParser.getInstance().parseAttributesOfCreateAlertOrPostAd(xml);
   		} 
   		catch(Exception e)
   		{
   			System.out.println("while parsing of getAttributes of search in LannovelSearch.java==="+e);
   		}
   		if(result != null && result.size() !=0)
   		{
       	 addDynamicComponents.showAttributesOfPostAds(true, result);
   		} 
   		else
   			this.show();
    	
    	
    }
    
    
    /**
     * Same two-thread pattern as progressBarForGetAttributes, but the worker runs SearchResult;
     * any exception it throws, network or parsing, is printed and reported through
     * HttpRequestResponse.showError. Exceptions while starting or joining the progress thread are
     * ignored.
     */
    public void progressBarOfSearch(final String url)
    {
    	try
    	{
    	Thread t = new Thread()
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
    	
    	
    	Thread t1 = new Thread()
    	{
    		
    		public void run()
    		{
    			try
    			{
    			SearchResult(url);
    			}
    			catch(Exception e)
    			{
    				System.out.println("Excetption===0"+e);
    				HttpRequestResponse.getInstance(LannovelFindsAds.this).showError();
    			}
    		}
    		
    	};
    	t1.start(); 
    }
    catch(Exception e)
    {
    }
    } 
    
    /**
     * Always requests the first page: the given url gets "&" plus createUrl applied to page=1 and
     * per_page_items taken from LannovelMidlet.MIDLET.
     */
    public void SearchResult(String url) throws Exception
    {
    	 
    	/* function of google analytics */  	
    	LannovelMidlet.MIDLET.googleAnalyticsForPage("search_page");
    	int page = 1;
    	Hashtable table = new Hashtable();
  		table.put("page", String.valueOf(page));
  		table.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
    	String sUrl = url + "&" + LannovelMidlet.MIDLET.createUrl(table);
    	
    	
    	String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(sUrl));
    	System.out.println("xml1234===="+xml);
    	Vector data = XmlResponceParser.getInstance().parseSearch(xml);
    	
    String searchTerm = null;
    // Picks the heading from the form state. With no keyword the most specific chosen list wins:
    // nothing chosen gives ' all ', category only gives the category, both give the subcategory. A
    // keyword with both lists chosen, and every other combination, shows the keyword text.
    if(tbSearchTerm.getString().equalsIgnoreCase("") && lbMetaCat.getSelectedValue().equalsIgnoreCase("select") && lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
    {
    	searchTerm = "Search results for '"+" all "+"' in "+LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName()+" city.";
    }
    else if(tbSearchTerm.getString().equalsIgnoreCase("") && !lbMetaCat.getSelectedValue().equalsIgnoreCase("select") && lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
    {
    	searchTerm = "Search results for '"+lbMetaCat.getSelectedValue()+" "+"' in "+LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName()+" city.";
    }
    else if(tbSearchTerm.getString().equalsIgnoreCase("") && !lbMetaCat.getSelectedValue().equalsIgnoreCase("select") && !lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
    {
    	searchTerm = "Search results for '"+lbSubCat.getSelectedValue()+" "+"' in "+LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName()+" city.";
    }
    else if(!tbSearchTerm.getString().equalsIgnoreCase("") && !lbMetaCat.getSelectedValue().equalsIgnoreCase("select") && !lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
    {	
    	searchTerm = "Search results for '"+tbSearchTerm.getString()+" "+"' in "+LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName()+" city.";
    }
    else
    {	
    	 searchTerm = "Search results for '"+tbSearchTerm.getString()+" "+"' in "+LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName()+" city.";
    }
    
    // parseSearch must return at least one element; otherwise this throws, and the thread that
    // called it shows the server-down message.
    SearchOrBrowse sob = (SearchOrBrowse)data.elementAt(0);
    
     // Receives the url without the paging parameters, plus page 1 and the page size as separate
     // arguments.
     new LannovelBrowseAds(this, sob, searchTerm, url, page, LannovelMidlet.MIDLET.per_page_items, sob.getAdType() ).show();
    	
    }
 
    /**
     * Returns to the screen given to the constructor.
     */
    public void acceptNotify()
    {
    	previous.show();
    }
    /**
     * Kept as fields so the same instances inserted around the keyword box can later be removed by
     * delete.
     */
    Whitespace whitespaceAboveSearchTerm = new Whitespace(10);
    Whitespace whitespaceBelowSearchTerm = new Whitespace(10);
    
    /**
     * Ad type filter: null at first and after either list is handled, "offer" or "want" after a
     * radio is handled; the Search button turns null into "all".
     */
    String adType = null;
    /**
     * Last key code stored by keyPressed and forwarded by declineNotify to the base menu; 0 until
     * FIRE or MENU_LEFT has been pressed.
     */
    int key;
    
    /**
     * Dispatches on the selected component's exact runtime class name, so an instance of a
     * subclass of these components matches no branch and nothing happens.
     */
    public void declineNotify()
    {
    	
    	Component component = this.get(this.getSelected());
   		
    	if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent") )
    	{
   			 functionOfButtonComponent(component); 
    	}
    	
    		// if listbox is selected
    	else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent"))
    	{
    		functionOfListBoxComponent(component);
    	}
    	else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.RadioButtonComponent"))				
    	{
    		// The key is handed to the base menu first, so RadioComponentValidation reads the
    		// checked state after the key has been processed.
    		super.keyPressed(key);
        	RadioComponentValidation(component);
        	
    	}
    	else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.CheckBoxComponent"))
    	{
    		
    		 // The state is read before the key is forwarded below, so an unchecked box here means
    		 // it is being ticked.
    		 if(!(filterCheckBoxComponent.isChecked()))
    		 {
    			 
    			    int i = getSelected();
    			    // Inserts directly after the check box; in the starting layout the box sits at
    			    // index 8, so spacer, text box and spacer land at 9, 10 and 11.
    			    this.insert(whitespaceAboveSearchTerm,++i);
    			    countAppendedComponentsAfterSubCat ++;
    			    this.insert(tbSearchTerm,++i); 
    			    countAppendedComponentsAfterSubCat ++;
    			    this.insert(whitespaceBelowSearchTerm,++i); countAppendedComponentsAfterSubCat ++;
    		 }
    		 else
    		 {
    			 this.delete(whitespaceAboveSearchTerm);
    			 countAppendedComponentsAfterSubCat --;
    			 this.delete(tbSearchTerm);
    			 // Clearing the text keeps a removed keyword from being picked up by the Search
    			 // button, which reads tbSearchTerm whether or not it is on screen.
    			 tbSearchTerm.setString("");
    			 countAppendedComponentsAfterSubCat --;
    			 this.delete(whitespaceBelowSearchTerm);
    			 countAppendedComponentsAfterSubCat --;
    		 }
    		 
    		 repaint();
    		super.keyPressed(key);
    		
    	}
    	else if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent"))
    	{
    		super.keyPressed(key);
    	}
   
    }
   
    	
    /**
     * Every list change clears the keyword. The category branch reuses meta categories already
     * held by LannovelMidlet.MIDLET, otherwise downloads them and clears cityChanged; the
     * subcategory branch needs a category first and otherwise shows an error screen.
     */
    public void functionOfListBoxComponent(Component component)
    {
    	tbSearchTerm.setString("");
    	ListBoxComponent listBox = (ListBoxComponent)component;
    	  CallMetaCatAndSubCat callMetaCatAndSubCat = new CallMetaCatAndSubCat();
  	if(listBox.getLabel().equalsIgnoreCase("Category"))
    	{
  		adType = null;
  		AddDynamicComponents addDynamicComponents = new AddDynamicComponents(this, countAppendedComponents, countAppendedComponentsAfterSubCat, indexOfAddingComponents);
  		addDynamicComponents.deleteAllAttributesIfExists();
    			if(LannovelMidlet.MIDLET.getObjectsOfMetaCat() != null)
    					callMetaCatAndSubCat.progressBarForMetaCat(lbMetaCat, lbSubCat, lbMetaCat.getSelectedIndex());
    			else
    				{
    					String url = callMetaCatAndSubCat.getUrl("Metacategory", null);
    					callMetaCatAndSubCat.progressBar(this, lbMetaCat, lbSubCat, url);
    					LannovelMidlet.MIDLET.cityChanged = false;
    				}
    	}
    	else if(listBox.getLabel().equalsIgnoreCase("Subcategory"))
    	{
    		adType = null;
    		int index = lbMetaCat.getSelectedIndex();
    		String label = lbMetaCat.getString(index);
    		
    		if(label.equals("Select"))
    		{
	    			LannovelSuccessErrorMessage successErrorMessage = new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.ERROR_MSG,"Please select the "+lbMetaCat.getLabel()+".","");
	    			successErrorMessage.show();   
    	        
    		}
    		else
    		{
    			 AddDynamicComponents addDynamicComponents = new AddDynamicComponents(this, countAppendedComponents, countAppendedComponentsAfterSubCat, indexOfAddingComponents);
    		 		      		 
    			     addDynamicComponents.deleteAllAttributesIfExists();
    			
    					// first list entry is "Select", so shift to the meta category index
    					index -=1;
    					// With entries Select, A and B and B chosen, index 2 becomes 1, the second
    					// stored meta category.
    					LannovelMidlet.MIDLET.setMetaCategoryObject((MetaAndSubCategory)LannovelMidlet.MIDLET.getObjectsOfMetaCat().elementAt(index));	
    					String url = callMetaCatAndSubCat.getUrl("Subcategory", LannovelMidlet.MIDLET.getMetaCategoryObject().getId());
    	    	    	callMetaCatAndSubCat.progressBar(this, lbSubCat, null, url);
    		}
    	
    		
    	}
    }
    
    /**
     * Scans the radio group attached to the handled radio and takes the first checked one; if none
     * is checked, adType keeps its previous value.
     */
    public void RadioComponentValidation(Component component)
    {
    	RadioButtonComponent radioComp = (RadioButtonComponent)component;
		int otherRadiosComponentSize = radioComp.getRadio().size();
		for(int i=0;i<otherRadiosComponentSize;i++)
		{
			RadioButtonComponent rbc = (RadioButtonComponent)radioComp.getRadio().elementAt(i);
			if(rbc.isChecked())
			{
				
				adType = rbc.getLabel();
				
				// A label containing "offer" maps to "offer"; any other checked label becomes "want".
				int cIndex = adType.indexOf("offer");
				
				if(cIndex >= 0)
					adType = "offer";
				else
					adType = "want";
				
				break;
			}
		}
    }
    
    /**
     * Sets LannovelMidlet.MIDLET.searchFlag and builds the query parameters. Only one catid is
     * sent: metaCatID overrides cityID, and subCatID is used only when metaCatID is null, so
     * cityID 5 with subCatID 40 sends catid=40. The analytics page name follows the same
     * precedence.
     */
    public String getUrlSearchResults(String cityID, String metaCatID, String subCatID, String query, String adType, String per_page_items)
    {
    	LannovelMidlet.MIDLET.searchFlag = true;
    	String url = "";
    	Hashtable table = new Hashtable();
		table.put("method", "search");
		String GA = null;
		if(cityID != null)	
		{
			GA = "do_search?catid="+cityID;
			table.put("catid", cityID);
		}
		if(metaCatID != null)
		{
			GA = "do_search?catid="+metaCatID;
			table.put("catid", metaCatID);
		}
		if(metaCatID == null)
		{
			if(subCatID != null)
			{
				GA = "do_search?catid="+subCatID;
				table.put("catid", subCatID);
			}
		}
		// The Search button passes "" instead of null, so q is always sent from there, possibly
		// empty.
		if(query != null) // for query search results
		{
			table.put("q", query);
		}
		
		// Hashtable rejects null values, so adType must be set; the Search button only calls this
		// with offer, want or all.
		table.put("adType", adType);
		
		url = LannovelMidlet.MIDLET.createUrl(table);
		/* function of google analytics for search result page */
		LannovelMidlet.MIDLET.googleAnalyticsForPage(GA);
		return url;
    }
  
    public void functionOfButtonComponent(Component component)
    {
    	
    			   ButtonComponent button = (ButtonComponent)component;
	           
                   // search case starts
              
    			   if(button.getLabel().equalsIgnoreCase("Search"))
    			   {
    				   String url = "";
    				   String cityID = null;
    	        	   String metaCatID = null;
    	        	   String subCatID = null;
    	        	   String query = "";
    	     
    	        	   if(!lbMetaCat.getSelectedValue().equalsIgnoreCase("select"))
    	        	   {
    	        		 // Minus one skips the leading Select entry.
    	        		 int index = lbMetaCat.getSelectedIndex() - 1;
    	        		 LannovelMidlet.MIDLET.setMetaCategoryObject((MetaAndSubCategory)LannovelMidlet.MIDLET.getObjectsOfMetaCat().elementAt(index));
    	        		  
    	        		 metaCatID = LannovelMidlet.MIDLET.getMetaCategoryObject().getId();
    	        	   } 
    	        	   // A chosen subcategory wins: in both branches metaCatID ends up null, so
    	        	   // getUrlSearchResults sends the subcategory id held on
    	        	   // LannovelMidlet.MIDLET.
    	        	   if(!lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
    	        	   {
    	        		if(metaCatID != null)
    	        		{
    	        			 subCatID = LannovelMidlet.MIDLET.getSubCategoryObject().getId();   
    	        			 metaCatID = null;
    	        		}
    	        		else
    	        			subCatID = LannovelMidlet.MIDLET.getSubCategoryObject().getId();
    	        	   }
    	        	   if(!tbSearchTerm.getString().equalsIgnoreCase(""))
    	        		   query = tbSearchTerm.getString();
    	        	   
    	        	   // With offer or want and no list chosen, all three ids stay null and no
    	        	   // catid is sent.
    	        	   if(adType != null && !adType.equalsIgnoreCase("all"))
    	        	   {
    	        		   
    	        		   if(adType.equalsIgnoreCase("offer"))
    	        		   {
    	        			   url = getUrlSearchResults(cityID, metaCatID, subCatID, query, adType, String.valueOf(LannovelMidlet.MIDLET.per_page_items));
    	        		   }
    	        		   else if(adType.equalsIgnoreCase("want"))
    	        		   {
    	        			   url = getUrlSearchResults(cityID, metaCatID, subCatID, query, adType, String.valueOf(LannovelMidlet.MIDLET.per_page_items));
    	        		   }
    	        	   }
    	        	   else
    	        	   {
    	        		   // Only on this path is the city id used when no category is chosen.
    	        		   adType = "all";
    	        		   if(metaCatID == null && subCatID ==null)
    	        		   {
    	        			   cityID = LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID(); 
    	        		   }
    	        		   url = getUrlSearchResults(cityID, metaCatID, subCatID, query, adType, String.valueOf(LannovelMidlet.MIDLET.per_page_items));   
    	        		   
    	        	   
    	        	   }

    				  // Starts the search on a worker thread behind a progress screen.
    				  progressBarOfSearch(url); 
    			   }
    	// menu case starts
    			   else if(button.getLabel().equalsIgnoreCase("Menu"))
    			   {
    				   // Leaves this form for a newly built first screen.
    				   LannovelFirstScreen firstScreen = new LannovelFirstScreen();
    				   firstScreen.show();
    			   }
    }	

    
    // FIRE and MENU_LEFT are the device key codes handled here
    public void keyPressed(int key)
    {
    	// FIRE is stored and routed through declineNotify, which forwards it for radio, check and
    	// text boxes; MENU_LEFT is only stored and never reaches the base menu.
    	if(key == FIRE)
    	{
    		// Stored before the call because declineNotify forwards this field, not a parameter,
    		// to the base menu.
    		this.key = key;
    		declineNotify();
    		
    	}	
    	else if(key == MENU_LEFT)
    		this.key = key;
    	else
    		super.keyPressed(key);
    	
    }

}
