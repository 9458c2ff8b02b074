/*
 * Drives the Post Ad form on one emulated phone per class. The setup opens Post Ad once, and each
 * test picks a subcategory on that same screen, waits for the labels its attributes bring, then
 * checks the radio groups and the posted attributes. A test that leaves the form must reopen it.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovel.components.RadioButtonComponent;
import com.lannovel.ui.LannovelPostAds;

import org.j4me.ui.UIManager;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Post Ad form's lists and radio groups, which load what the choice asks for. */
public class PostAdFormTest {

	/**
	 * Must match the label exactly, spaces included, because Phone.focus compares whole texts.
	 */
	private static final String INTERVIEW = "Interview Date    format - ( yyyy/mm/dd e.g->2011/02/25 )";

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		openPostAd();
	}

	private static void openPostAd() throws Exception {
		Phone.waitFor(com.lannovel.ui.LannovelFirstScreen.class);
		Phone.select("Ads");
		Phone.select("Post Ads");
		Phone.waitFor(LannovelPostAds.class);
	}

	@Test
	public void choosingASubcategoryLoadsItsAttributesAndARadioGroupKeepsOneChoice() throws Exception {
		Phone.chooseSubcategory("Cars", "Used Cars");
		// The attributes arrive after a server reply, so wait for one of them before reading the
		// labels.
		Phone.waitForText("Price");
		assertTrue(Phone.texts().containsAll(java.util.Arrays.asList("Ad Type", "Year", "Price", "Title", "Description")));

		RadioButtonComponent offer = (RadioButtonComponent) Phone.focus("I want to offer");
		Phone.press("SELECT");
		RadioButtonComponent look = (RadioButtonComponent) Phone.focus("I am looking for");
		Phone.press("SELECT");
		// Both options share one Vector, so checking one must clear the other.
		assertTrue(look.isChecked());
		assertEquals(false, offer.isChecked());
		// The left soft key takes the same keyPressed branch as FIRE. That branch clears the group
		// and re-checks the highlighted option, so the choice must not move.
		Phone.press("SOFT1");
		assertTrue(look.isChecked());
		assertEquals(false, offer.isChecked());
	}

	@Test
	public void anAdTypeOfATwoStepSubcategoryLoadsTheRest() throws Exception {
		Phone.chooseSubcategory("Cars", "New Cars");
		Phone.waitForText("I want to offer");
		// Brand is absent until an ad type is chosen; the choice loads the rest through the
		// deferred call in RadioButtonComponent.
		assertEquals(false, Phone.texts().contains("Brand"));
		Phone.select("I am looking for");
		Phone.waitForText("Price");
		assertTrue(Phone.texts().contains("Title"));
		assertTrue(UIManager.getScreen() instanceof LannovelPostAds);
	}

	@Test
	public void anAdTypeWithNoFurtherAttributesKeepsTitleAndDescription() throws Exception {
		Phone.chooseSubcategory("Jobs", "Part-time Jobs");
		Phone.waitForText("I want to offer");
		Phone.select("I am looking for");
		Phone.waitForText("Title");
		assertTrue(Phone.texts().contains("Description"));
	}

	@Test
	public void aRadioGroupWithALongLabelIsPostedOnce() throws Exception {
		Phone.chooseSubcategory("Jobs", "Software Jobs");
		Phone.waitForText(INTERVIEW);
		Phone.select("I want to offer");
		Phone.select("Night shift");
		Phone.choose("Experience", "2-5 years");
		Phone.waitFor(LannovelPostAds.class);
		Phone.type("Title", "Java developer");
		Phone.type("Description", "Evenings");
		Phone.type(INTERVIEW, "2011/00/25");
		// A month of 00 brings up an Alert instead of returning to the form. OK dismisses it, and
		// CANCEL is then run on whatever is displayed next, after which the form must return.
		assertTrue(Phone.displayed() instanceof javax.microedition.lcdui.Alert);
		Phone.command(javax.microedition.lcdui.Command.OK);
		Phone.command(javax.microedition.lcdui.Command.CANCEL);
		Phone.waitFor(LannovelPostAds.class);
		Phone.select("Post Ad");
		Phone.waitForText("Your ad has been posted.");
		Phone.press("SOFT2");
		Phone.waitFor(com.lannovel.ui.LannovelBrowseAds.class);
		Phone.press("SOFT2");
		// Reopens Post Ad so that a test run after this one finds the form.
		openPostAd();
		for (apiserver.ApiServer.Ad ad : Phone.server.ads.values()) {
			assertTrue(ad.attributes, ad.attributes.contains("adtype:offer;shift:Night shift;experience:2-5 years"));
		}
	}
}
