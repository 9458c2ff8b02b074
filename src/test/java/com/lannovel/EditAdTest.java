/*
 * Drives the phone through editing two ads that both the server and the phone's ads store hold.
 * The setup seeds the server, records the ads locally and opens Manage Ads. Each test starts and
 * ends on the Manage Ads list, so the two can run in either order.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;

import com.lannovel.ui.LannovelAdsDetailPage;
import com.lannovel.ui.LannovelCamera;
import com.lannovel.ui.LannovelEditAd;
import com.lannovel.ui.LannovelEditImage;
import com.lannovel.ui.LannovelEditORDeleteImage;
import com.lannovel.ui.LannovelImageView;
import com.lannovel.ui.LannovelManageAdsResults;
import com.lannovel.ui.LannovelTakeAndUploadImage;
import com.lannovel.util.Constants;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 13 and 15: edit an ad kept on the phone, deleting two of its four photos and adding one; an ad
 * posted with a list and a CheckBox left unchosen opens for editing and keeps them unchosen, also
 * when an Update Ad refused by the server is sent again.
 */
public class EditAdTest {

	/**
	 * The tests read these server-side ads after Update Ad to see what the server stored from the
	 * edit.
	 */
	private static ApiServer.Ad ad;
	private static ApiServer.Ad flat;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		ad = Phone.ad("31", "Honda City 2008", "101", "asha@example.com", "adtype:I want to offer;brand:Honda");
		// All four photos share one PNG's bytes, so only the names p1 to p4 tell them apart on the
		// server and in ad.images.
		byte[] png = Files.readAllBytes(Paths.get("src/main/resources/images.png"));
		for (String name : new String[] { "p1.png", "p2.png", "p3.png", "p4.png" }) {
			Phone.server.pictures.put(name, png);
			ad.images.add(name);
		}
		flat = Phone.ad("32", "Flat in Saket", "201", "asha@example.com",
				"null:No Selection;adtype:offer;bedrooms:No Selection;amenities:No Selection;rent:9000");
		// Each record holds the ad's metacategory (Phone.ad makes 10 from subcategory 101 and 20
		// from 201), the ad id and the seed that Phone.ad gives it, which is seed plus the id.
		Phone.keep(Constants.RMS_ADS_INFO, "10!31!seed31!", "20!32!seed32!");
		Phone.select("Ads");
		Phone.select("Manage Ads");
		Phone.waitFor(LannovelManageAdsResults.class);
	}

	/** Deletes the second photo listed on the edit-images screen, which highlights the first. */
	private static void deleteSecondPhoto() throws Exception {
		// The screen opens with the first photo highlighted, so one DOWN reaches the second.
		// Starting from p1 to p4, the first call removes p2 and the second removes p3, leaving p1
		// and p4.
		Phone.waitFor(LannovelEditImage.class);
		Phone.press("DOWN");
		Phone.press("SELECT");
		Phone.waitFor(LannovelEditORDeleteImage.class);
		Phone.select("Delete Image");
		Phone.waitForText("Image has been deleted successfully");
		Phone.press("SOFT2");
	}

	@Test
	public void changesAreKeptByTheServerAndShownAfter() throws Exception {
		Phone.select("Honda City 2008");
		Phone.waitFor(LannovelAdsDetailPage.class);
		Phone.select("Edit");
		Phone.waitFor(LannovelEditAd.class);
		Phone.type("Title", "Honda City 2008, price cut");

		Phone.select("View / Edit Images");
		Phone.waitFor(LannovelTakeAndUploadImage.class);
		Phone.select("View / Edit Upload Images");
		deleteSecondPhoto();
		deleteSecondPhoto();
		Phone.waitFor(LannovelEditImage.class);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelTakeAndUploadImage.class);
		Phone.select("Take Image");
		Phone.waitFor(LannovelCamera.class);
		// SOFT1 on the camera screen takes the picture, which then opens in the image view for
		// upload.
		Phone.press("SOFT1");
		Phone.waitFor(LannovelImageView.class);
		Phone.select("Upload Image");
		Phone.waitForText("Image has uploaded on server");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelTakeAndUploadImage.class);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelEditAd.class);
		Phone.select("Update Ad");

		Phone.waitForText("Your ad has been updated.");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelManageAdsResults.class);
		assertTrue(Phone.texts().contains("Honda City 2008, price cut"));
		assertEquals("Honda City 2008, price cut", ad.title);
		// The list holds the two kept photos in their order, then the uploaded one, whose server
		// name starts with img_.
		assertEquals(3, ad.images.size());
		assertEquals(Arrays.asList("p1.png", "p4.png"), ad.images.subList(0, 2));
		assertTrue(ad.images.get(2).startsWith("img_"));
	}

	@Test
	public void attributesLeftUnchosenStayUnchosen() throws Exception {
		Phone.select("Flat in Saket");
		Phone.waitFor(LannovelAdsDetailPage.class);
		Phone.select("Edit");
		Phone.waitFor(LannovelEditAd.class);
		// A title of one space is refused like an empty one; after the message the edit screen
		// comes back and the ad is sent again.
		Phone.type("Title", " ");
		Phone.select("Update Ad");
		Phone.waitForText("Please enter a title");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelEditAd.class);
		Phone.type("Title", "Flat in Saket");
		Phone.select("Update Ad");

		Phone.waitForText("Your ad has been updated.");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelManageAdsResults.class);
		// The null:No Selection pair posted with the ad is gone, while bedrooms and amenities keep
		// No Selection as their value.
		assertEquals("adtype:offer;bedrooms:No Selection;amenities:No Selection;rent:9000", flat.attributes);
	}
}
