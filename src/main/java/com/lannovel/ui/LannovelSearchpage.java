/*
 * Provides the search form: two list boxes for category and subcategory, a search-term text box,
 * and Search and Menu buttons. The constructor counts the components it appends so that
 * AddDynamicComponents can insert or remove attribute components after the subcategory block.
 * keyPressed routes FIRE to declineNotify, which dispatches on the selected component's class name
 * to the list-box, button or radio handlers. The Search button turns the form state into a URL
 * through getUrlSearchResults. progressBarOfSearch then shows a loading screen and, on a second
 * thread, SearchResult fetches page 1, parses it and opens LannovelBrowseAds.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.RadioButtonComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.MetaAndSubCategory;
import com.lannovel.model.SearchOrBrowse;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Whitespace;

/**
 * Search form with category, subcategory and search term. It builds a search URL and opens
 * LannovelBrowseAds on page 1.
 */
public class LannovelSearchpage extends Menu{

	/**
	 * Screen shown again by acceptNotify.
	 */
	private DeviceScreen previous;

	ListBoxComponent rbAllAlert = null;
	ListBoxComponent lbMetaCat = null;
	ListBoxComponent lbSubCat = null;

	TextBoxComponent tbSearchTerm;
	LannovelRMS lannovelRMS;
	MetaAndSubCategory metacat;
	/**
	 * Components appended up to and including the whitespace after the subcategory list: title,
	 * whitespace, category, whitespace, subcategory, whitespace, so 6 after construction.
	 */
	int countAppendedComponents = 0;
	/**
	 * Components appended after that block: text box, two buttons and their spacers, so 6 after
	 * construction.
	 */
	int countAppendedComponentsAfterSubCat = 0;
	/**
	 * Set at the end of the constructor to countAppendedComponents - 1 (6 - 1 = 5). Each
	 * AddDynamicComponents is built with this value and the two counts.
	 */
	int indexOfAddingComponents = 0;

	public LannovelSearchpage(DeviceScreen previous)
	{
		this.previous = previous;
		setTitle("");

		metacat = new MetaAndSubCategory();

		LabelWrapper lwTitle = new LabelWrapper("Search", Graphics.HCENTER);
		lwTitle.setHorizontalAlignment(Graphics.HCENTER);
		append(lwTitle);
		countAppendedComponents++;

		append(new Whitespace(10));
		countAppendedComponents++;

		lbMetaCat = new ListBoxComponent();
		lbMetaCat.setLabel("Category");
		lbMetaCat.append("Select");
		append(lbMetaCat);

		// Focus starts on the category list, so the first FIRE opens it.
		setSelected(lbMetaCat);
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

		tbSearchTerm = new TextBoxComponent();
		tbSearchTerm.setString("");
		tbSearchTerm.setLabel("Please Enter your search term here.");
		append(tbSearchTerm);
		countAppendedComponentsAfterSubCat++;

		append(new Whitespace(10));
		countAppendedComponentsAfterSubCat++;

		// Loads lannovelRMS. Its cityId is used by a search with no category.
		calling_RMS();

		// functionOfButtonComponent matches the labels "Search" and "Menu" case-insensitively, so
		// changing these labels breaks the buttons.
		ButtonComponent buttonSearch = new ButtonComponent("Search", this);
		append(buttonSearch);
		countAppendedComponentsAfterSubCat++;

		append(new Whitespace(10));
		countAppendedComponentsAfterSubCat++;

		ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
		append(buttonMenu);
		countAppendedComponentsAfterSubCat++;

		append(new Whitespace(5));
		countAppendedComponentsAfterSubCat++;

		setMenuText("Select", "Back");
		indexOfAddingComponents = countAppendedComponents - 1;
	}

	/**
	 * The first thread shows the progress screen, and join blocks until its show() call returns.
	 * Only then does a second thread run getAttributes, so the network work stays off the caller's
	 * thread. Exceptions from starting or joining are printed and otherwise ignored.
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
		catch (Exception e)
		{
			System.out.println("error in LannovelCreateAlerts.java in mthd getAttributes==" + e);
		}
	}

	/**
	 * Clears any attribute components inserted earlier, then requests the attributes for the
	 * current subcategory's global ID in "search" mode. A non-empty parsed vector is inserted into
	 * the form. A parse failure leaves result null, and like an empty vector it just redisplays
	 * this screen, replacing the loading screen.
	 */
	final void getAttributes()
	{
		AddDynamicComponents addDynamicComponents = new AddDynamicComponents(this, countAppendedComponents,
				countAppendedComponentsAfterSubCat, indexOfAddingComponents);
		addDynamicComponents.deleteAllAttributesIfExists();
		String url = addDynamicComponents.getUrlOfAttBySelectingSubCat(LannovelMidlet.MIDLET.getSubCategoryObject()
				.getGlobalID(), "search");
		String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(url));
		Vector result = null;
		try
		{
			result = XmlResponceParser.getInstance().parseAttributesOfCreateAlertOrPostAd(xml);
		}
		catch (Exception e)
		{
			System.out.println("while parsing of getAttributes of search in LannovelSearch.java===" + e);
		}
		if (result != null && result.size() != 0)
		{
			addDynamicComponents.showAttributesOfPostAds(true, result);
		}
		else
		{
			show();
		}
	}

	/**
	 * The url is final so that the anonymous thread can read it. Any exception from SearchResult
	 * is printed and reported through HttpRequestResponse.showError.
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
					catch (Exception e)
					{
						System.out.println("Excetption===0" + e);
						HttpRequestResponse.getInstance(LannovelSearchpage.this).showError();
					}
				}
			};
			t1.start();
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Fetches page 1 of results and reloads the stored settings. It then picks a heading from the
	 * form state and opens LannovelBrowseAds. That screen receives the URL without the paging
	 * parameters, together with the page number and page size.
	 */
	public void SearchResult(String url) throws Exception
	{
		int page = 1;
		Hashtable table = new Hashtable();
		table.put("page", String.valueOf(page));
		table.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
		// The page and per_page_items pairs are joined to the caller's URL with '&'.
		String sUrl = url + "&" + LannovelMidlet.MIDLET.createUrl(table);

		String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataGETMethod(sUrl));
		Vector data = XmlResponceParser.getInstance().parseSearch(xml);
		String searchTerm = null;
		calling_RMS();
		// The heading is chosen by case. No term and nothing selected gives ' all '. No term and
		// only a category gives the category name. No term and both lists set gives the
		// subcategory name. Every other combination uses the typed term. For example, "bike" with
		// only a category gives 'bike '.
		if (tbSearchTerm.getString().equalsIgnoreCase("") && lbMetaCat.getSelectedValue().equalsIgnoreCase("select")
				&& lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
		{
			searchTerm = "Search results for ' all ' in " + LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName() + " city.";
		}
		else if (tbSearchTerm.getString().equalsIgnoreCase("")
				&& !lbMetaCat.getSelectedValue().equalsIgnoreCase("select")
				&& lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
		{
			searchTerm = "Search results for '" + lbMetaCat.getSelectedValue() + " ' in " + LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName() + " city.";
		}
		else if (tbSearchTerm.getString().equalsIgnoreCase("")
				&& !lbMetaCat.getSelectedValue().equalsIgnoreCase("select")
				&& !lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
		{
			searchTerm = "Search results for '" + lbSubCat.getSelectedValue() + " ' in " + LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName() + " city.";
		}
		else if (!tbSearchTerm.getString().equalsIgnoreCase("")
				&& !lbMetaCat.getSelectedValue().equalsIgnoreCase("select")
				&& !lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
		{
			searchTerm = "Search results for '" + tbSearchTerm.getString() + " ' in " + LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName() + " city.";
		}
		else
		{
			searchTerm = "Search results for '" + tbSearchTerm.getString() + " ' in " + LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName() + " city.";
		}
		// An empty result vector makes elementAt(0) throw, and progressBarOfSearch catches that
		// and shows the error.
		SearchOrBrowse search = (SearchOrBrowse) data.elementAt(0);
		LannovelBrowseAds browseAds = new LannovelBrowseAds(this, search, searchTerm, url, page, LannovelMidlet.MIDLET.per_page_items,
				search.getAdType());
		browseAds.show();
	}

	public void acceptNotify()
	{

		previous.show();

	}

	/**
	 * Set to "offer" or "want" by RadioComponentValidation, reset to null when either list box is
	 * activated, and set to "all" by a search with no choice.
	 */
	String adType = null;
	/**
	 * Last key recorded by keyPressed, replayed to the base Menu for radio, text and check boxes.
	 */
	int key;

	/**
	 * Dispatch compares exact class names, so a subclass of these components matches no branch and
	 * gets no action.
	 */
	public void declineNotify()
	{

		Component component = get(getSelected());
		if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
		{
			functionOfButtonComponent(component);
		}
		else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent"))
		{
			functionOfListBoxComponent(component);
		}
		else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.RadioButtonComponent"))
		{
			// The base Menu handles the stored key first, so the radio's checked state is updated
			// before it is read.
			super.keyPressed(key);
			RadioComponentValidation(component);
		}
		else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent")
				|| component.getClass().getName().equalsIgnoreCase("com.lannovel.components.CheckBoxComponent"))
		{
			super.keyPressed(key);
		}

	}

	/**
	 * The category list reloads metacategories and discards any inserted attribute components. The
	 * subcategory list loads the subcategories of the chosen category, but only after a category
	 * has been picked.
	 */
	public void functionOfListBoxComponent(Component component)
	{
		ListBoxComponent listBoxComponent = (ListBoxComponent) component;

		CallMetaCatAndSubCat callMetaCatAndSubCat = new CallMetaCatAndSubCat();

		if (listBoxComponent.getLabel().equalsIgnoreCase("Category"))
		{
			adType = null;
			AddDynamicComponents addDynamicComponents = new AddDynamicComponents(this, countAppendedComponents,
					countAppendedComponentsAfterSubCat, indexOfAddingComponents);
			addDynamicComponents.deleteAllAttributesIfExists();

			// Cached metacategories are reused with the current selection. Otherwise they are
			// fetched and cityChanged is cleared.
			if (LannovelMidlet.MIDLET.getObjectsOfMetaCat() != null)
			{
				callMetaCatAndSubCat.progressBarForMetaCat(lbMetaCat, lbSubCat, lbMetaCat.getSelectedIndex());
			}
			else
			{
				String url = callMetaCatAndSubCat.getUrl("Metacategory", null);
				callMetaCatAndSubCat.progressBar(this, lbMetaCat, lbSubCat, url);
				LannovelMidlet.MIDLET.cityChanged = false;
			}
		}
		else if (listBoxComponent.getLabel().equalsIgnoreCase("Subcategory"))
		{
			adType = null;
			int index = lbMetaCat.getSelectedIndex();
			String label = lbMetaCat.getString(index);
			// Entry 0 is the "Select" placeholder, so no category has been chosen yet.
			if (label.equals("Select"))
			{
				alertBox("First Select The Category");
			}
			else
			{

				AddDynamicComponents addDynamicComponents = new AddDynamicComponents(this, countAppendedComponents,
						countAppendedComponentsAfterSubCat, indexOfAddingComponents);
				addDynamicComponents.deleteAllAttributesIfExists();

				// Subtracting 1 skips the placeholder. For example, list index 3 maps to element 2
				// of the cached metacategory vector.
				index--;
				LannovelMidlet.MIDLET.setMetaCategoryObject((MetaAndSubCategory) LannovelMidlet.MIDLET.getObjectsOfMetaCat()
						.elementAt(index));
				String url = callMetaCatAndSubCat.getUrl("Subcategory", LannovelMidlet.MIDLET.getMetaCategoryObject()
						.getId());
				// The subcategory list is passed as the list to fill, and null is passed as the
				// second list.
				callMetaCatAndSubCat.progressBar(this, lbSubCat, null, url);
			}
		}

	}

	/**
	 * Scans the radio's whole group and takes the first checked button. If none is checked, adType
	 * keeps its earlier value.
	 */
	public void RadioComponentValidation(Component component)
	{

		RadioButtonComponent radio = (RadioButtonComponent) component;
		int otherRadiosComponentSize = radio.getRadio().size();
		for (int i = 0; i < otherRadiosComponentSize; i++)
		{
			RadioButtonComponent rb = (RadioButtonComponent) radio.getRadio().elementAt(i);
			if (rb.isChecked())
			{
				adType = rb.getLabel();
				// A label containing "offer" yields "offer"; any other label yields "want".
				int index = adType.indexOf("offer");
				if (index >= 0)
					adType = "offer";
				else
					adType = "want";
				break;
			}
		}

	}

	/**
	 * Sets searchFlag, then writes catid up to three times so that later values win: the city,
	 * then the metacategory, then the subcategory only when there is no metacategory. For example,
	 * cityID "7" with metaCatID "12" gives catid "12". The adType value is always added to the
	 * table.
	 */
	public String getUrlSearchResults(String cityID, String metaCatID, String subCatID, String query, String adType,
			String perPageItems)
	{
		LannovelMidlet.MIDLET.searchFlag = true;
		String url = "";
		Hashtable table = new Hashtable();
		table.put("method", "search");
		if (cityID != null)
		{
			table.put("catid", cityID);
		}
		if (metaCatID != null)
		{
			table.put("catid", metaCatID);
		}
		if (metaCatID == null && subCatID != null)
		{
			table.put("catid", subCatID);
		}
		if (query != null)
		{
			table.put("q", query);
		}

		table.put("adType", adType);
		url = LannovelMidlet.MIDLET.createUrl(table);
		return url;
	}

	/**
	 * Search collects the chosen category IDs, the typed term and the ad type, then builds the URL
	 * and starts the threaded search. Menu opens the first screen.
	 */
	public void functionOfButtonComponent(Component component)
	{

		ButtonComponent buttonComponent = (ButtonComponent) component;

		if (buttonComponent.getLabel().equalsIgnoreCase("Search"))
		{
			String url = "";
			String cityID = null;
			String metaCatID = null;
			String subCatID = null;
			// The query starts as "" rather than null, so getUrlSearchResults always adds a q
			// entry, which is empty when nothing was typed.
			String query = "";

			//Check for MetaCAt.
			if (!lbMetaCat.getSelectedValue().equalsIgnoreCase("select"))
			{
				// The list index is converted to a vector index by skipping the placeholder, the
				// same way as in functionOfListBoxComponent.
				int index = lbMetaCat.getSelectedIndex();
				// Skip the leading "Select" entry.
				index--;
				LannovelMidlet.MIDLET.setMetaCategoryObject((MetaAndSubCategory) LannovelMidlet.MIDLET.getObjectsOfMetaCat()
						.elementAt(index));
				System.out.println("meta==" + LannovelMidlet.MIDLET.getMetaCategoryObject().getName());

				metaCatID = LannovelMidlet.MIDLET.getMetaCategoryObject().getId();
			}
			//Check for the SubCat.
			if (!lbSubCat.getSelectedValue().equalsIgnoreCase("select"))
			{
				// A chosen subcategory clears metaCatID, so getUrlSearchResults sends the
				// subcategory ID as catid instead.
				metaCatID = null;
				// The ID comes from the subcategory object held by LannovelMidlet, not from the list
				// index.
				subCatID = LannovelMidlet.MIDLET.getSubCategoryObject().getId();
			}

			//When a search term has been entered
			if (!tbSearchTerm.getString().equalsIgnoreCase(""))
			{
				query = tbSearchTerm.getString();
			}

			//When adType is selected
			if (adType != null && !adType.equalsIgnoreCase("all"))
			{
				// The offer and want branches make the same call. cityID stays null here, so with
				// no category chosen no catid is sent at all.
				if (adType.equalsIgnoreCase("offer"))
				{
					url = getUrlSearchResults(cityID, metaCatID, subCatID, query, adType, String
							.valueOf(LannovelMidlet.MIDLET.per_page_items));
				}
				else if (adType.equalsIgnoreCase("want"))
				{
					url = getUrlSearchResults(cityID, metaCatID, subCatID, query, adType, String
							.valueOf(LannovelMidlet.MIDLET.per_page_items));
				}
			}
			else
			{
				adType = "all";

				// Only when neither list is set does the city from the stored settings become the
				// catid.
				if (metaCatID == null && subCatID == null)
				{
					cityID = LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID();
				}
				url = getUrlSearchResults(cityID, metaCatID, subCatID, query, adType, String
						.valueOf(LannovelMidlet.MIDLET.per_page_items));
			}
			progressBarOfSearch(url);

		}
		else if (buttonComponent.getLabel().equalsIgnoreCase("Menu"))
		{
			new LannovelFirstScreen().show();
		}

	}

	/**
	 * Opens the settings store, reads it into a new lannovelRMS instance and closes it. Each call
	 * replaces the previous instance.
	 */
	public void calling_RMS()
	{
		lannovelRMS = new LannovelRMS();
		lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
		lannovelRMS.retrieveDataFromRMS();
		lannovelRMS.closeRMS();
	}

	public void alertBox(String title)
	{

		// FOREVER keeps the error alert up until the user dismisses it. Display then returns to
		// the screen that was current before.
		Alert alert = new Alert("Error", title, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		Display.getDisplay(LannovelMidlet.MIDLET).setCurrent(alert);

	}

	public void keyPressed(int key)
	{
		// FIRE triggers the selected component's action; MENU_LEFT is swallowed.
		if (key == FIRE)
		{
			// FIRE is stored before dispatch so that declineNotify can pass it on to the base
			// Menu.
			this.key = key;
			declineNotify();

		}
		else if (key == MENU_LEFT)
		{
			// MENU_LEFT is only recorded and never reaches the base Menu.
			this.key = key;

		}
		else
		{
			super.keyPressed(key);
		}
	}

}
