/*
 * Deletes one of two ads whose records are kept on the phone with no login. The ad must then be
 * gone from the Manage Ads list, the phone's store and the server, while the other ad stays.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannovel.ui.LannovelAdsDetailPage;
import com.lannovel.ui.LannovelManageAdsResults;
import com.lannovel.util.Constants;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 16: delete an ad kept on the phone of a user who is not logged in. */
public class DeleteAdTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		Phone.ad("31", "Honda City 2008", "101", "asha@example.com", "");
		Phone.ad("32", "Maruti Swift", "101", "asha@example.com", "");
		// Each record gives the ad's id and seed, which the app uses to list and delete the ad
		// with no login.
		Phone.keep(Constants.RMS_ADS_INFO, "10!31!seed31!", "10!32!seed32!");
	}

	@Test
	public void theAdIsGoneFromTheListThePhoneAndTheServer() throws Exception {
		Phone.select("Ads");
		Phone.select("Manage Ads");
		Phone.waitFor(LannovelManageAdsResults.class);
		Phone.select("Honda City 2008");
		Phone.waitFor(LannovelAdsDetailPage.class);
		Phone.select("Delete");
		Phone.waitForText("Your Ad has been deleted successfully.");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelManageAdsResults.class);
		// Waiting for the remaining ad makes sure the list has reloaded before the deleted ad's
		// absence is checked.
		Phone.waitForText("Maruti Swift");
		assertEquals(false, Phone.texts().contains("Honda City 2008"));
		// One record is left, so only the deleted ad's record was removed.
		assertEquals(1, Phone.store(Constants.RMS_ADS_INFO).size());
		assertNull(Phone.server.ads.get("31"));
	}
}
