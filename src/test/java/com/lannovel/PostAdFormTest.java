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

	@BeforeClass
	public static void openPostAd() throws Exception {
		Phone.startAtMenu();
		Phone.select("Ads");
		Phone.select("Post Ads");
		Phone.waitFor(LannovelPostAds.class);
	}

	@Test
	public void choosingASubcategoryLoadsItsAttributesAndARadioGroupKeepsOneChoice() throws Exception {
		Phone.chooseSubcategory("Cars", "Used Cars");
		Phone.waitForText("Price");
		assertTrue(Phone.texts().containsAll(java.util.Arrays.asList("Ad Type", "Year", "Price", "Title", "Description")));

		RadioButtonComponent offer = (RadioButtonComponent) Phone.focus("I want to offer");
		Phone.press("SELECT");
		RadioButtonComponent look = (RadioButtonComponent) Phone.focus("I am looking for");
		Phone.press("SELECT");
		assertTrue(look.isChecked());
		assertEquals(false, offer.isChecked());
		Phone.press("SOFT1");
		assertTrue(look.isChecked());
		assertEquals(false, offer.isChecked());
	}

	@Test
	public void anAdTypeOfATwoStepSubcategoryLoadsTheRest() throws Exception {
		Phone.chooseSubcategory("Cars", "New Cars");
		Phone.waitForText("I want to offer");
		assertEquals(false, Phone.texts().contains("Brand"));
		Phone.select("I am looking for");
		Phone.waitForText("Price");
		assertTrue(Phone.texts().contains("Title"));
		assertTrue(UIManager.getScreen() instanceof LannovelPostAds);
	}
}
