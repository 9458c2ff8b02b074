package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovel.ui.LannovelBrowseAds;
import com.lannovel.ui.LannovelFindsAds;
import com.lannovel.ui.LannovelSuccessErrorMessage;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 3: find ads by category, subcategory, ad type and keyword, in pages. */
public class FindAdsTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		for (int i = 1; i <= 6; i++) {
			Phone.ad("1" + i, "Honda " + i, "101", "seller@example.com", "adtype:I want to offer;brand:Honda");
		}
		Phone.ad("20", "Wanted Honda", "101", "buyer@example.com", "adtype:I am looking for");
		Phone.ad("21", "Maruti Swift", "101", "seller@example.com", "adtype:I want to offer;brand:Maruti");
		Phone.ad("22", "Honda Jazz new", "102", "seller@example.com", "adtype:I want to offer");
	}

	@Test
	public void findBySubcategoryAdTypeAndKeywordInPages() throws Exception {
		Phone.select("Find Ads");
		Phone.waitFor(LannovelFindsAds.class);
		// Opening Subcategory before a category is chosen gives a message instead of a list.
		Phone.select("Subcategory");
		Phone.waitFor(LannovelSuccessErrorMessage.class);
		Phone.waitForText("Please select the Category.");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelFindsAds.class);
		Phone.chooseSubcategory("Cars", "Used Cars");
		Phone.waitForText("I want to offer");
		Phone.select("I want to offer");
		Phone.select("Filter with keyword");
		// The keyword is lower case while the titles say Honda, so the match is expected to ignore
		// case.
		Phone.type("Please Enter your search term here.", "honda");
		Phone.select("Search");

		Phone.waitFor(LannovelBrowseAds.class);
		assertTrue(Phone.texts().containsAll(Arrays.asList("Honda 6", "Honda 2", "View More Ads")));
		// Each excluded ad fails one filter: Wanted Honda fails the ad type, Maruti Swift the
		// keyword, and Honda Jazz new the subcategory, being in 102.
		for (String other : new String[] { "Wanted Honda", "Maruti Swift", "Honda Jazz new" }) {
			assertEquals(other, false, Phone.texts().contains(other));
		}
		Phone.select("View More Ads");
		// The six matches split as Honda 6 to Honda 2 on the first page and Honda 1 on the second.
		Phone.waitForText("Honda 1");
		assertEquals(false, Phone.texts().contains("Honda 2"));
	}
}
