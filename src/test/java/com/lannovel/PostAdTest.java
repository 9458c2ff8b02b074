/*
 * Walks one ad through the whole Post Ad path: the form's checks for a missing category and a
 * missing title, a used-car subcategory with brand and price, a camera photo, a gallery photo, and
 * the replacement of the first photo. It then reads the ad the server kept and the app's ads store
 * to check what was posted.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;

import com.lannovel.components.LannovelSelectGallery;
import com.lannovel.ui.LannovelBrowseAds;
import com.lannovel.ui.LannovelEditImage;
import com.lannovel.ui.LannovelEditORDeleteImage;
import com.lannovel.ui.LannovelImageView;
import com.lannovel.ui.LannovelPostAds;
import com.lannovel.ui.LannovelTakeAndUploadImage;
import com.lannovel.util.Constants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 12 and 13: post an ad with a photo from the camera and one from the gallery, the first then
 * replaced by another from the camera.
 */
public class PostAdTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		// Puts a picture in the phone's Pictures folder, so the gallery browser lists car.png
		// under c/Pictures/.
		Files.copy(Paths.get("src/main/resources/images.png"), new File(Phone.pictures, "car.png").toPath());
		// An ad by another user, in subcategory 101, which the browse list shown after posting is
		// checked for.
		Phone.ad("9", "Wanted: a Honda", "101", "ravi@example.com", "adtype:I am looking for");
	}

	/**
	 * Uploads the image on view, dismisses the success message with the right soft key and waits
	 * to be back on the picture menu.
	 */
	private static void upload() throws Exception {
		Phone.waitFor(LannovelImageView.class);
		Phone.select("Upload Image");
		Phone.waitForText("Image has uploaded on server");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelTakeAndUploadImage.class);
	}

	@Test
	public void postAnAdWithTwoPhotos() throws Exception {
		Phone.select("Ads");
		Phone.select("Post Ads");
		Phone.waitFor(LannovelPostAds.class);
		// Posting with nothing chosen must stop at the category check.
		Phone.select("Post Ad");
		Phone.waitForText("Please select the Category.");
		Phone.press("SOFT2");
		Phone.chooseSubcategory("Cars", "Used Cars");
		Phone.waitForText("Price");
		Phone.select("I want to offer");
		Phone.choose("Brand", "Honda");
		Phone.waitFor(LannovelPostAds.class);
		Phone.type("Price", "250000");
		Phone.select("Post Ad");
		Phone.waitForText("Please Enter the Title");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelPostAds.class);
		Phone.type("Title", "Honda City 2008");
		Phone.type("Description", "Single owner, 40000 km");

		Phone.select("Take / Upload Picture");
		Phone.waitFor(LannovelTakeAndUploadImage.class);
		Phone.select("Take Image");
		Phone.waitFor(com.lannovel.ui.LannovelCamera.class);
		// The left soft key takes the picture and moves on to its view.
		Phone.press("SOFT1");
		upload();
		Phone.select("From Gallery");
		Phone.waitFor(LannovelSelectGallery.class);
		Phone.select("c/");
		Phone.waitForText("Pictures/");
		Phone.select("Pictures/");
		Phone.waitForText("car.png");
		Phone.select("car.png");
		upload();
		Phone.select("View / Edit Upload Images");
		Phone.waitFor(LannovelEditImage.class);
		Phone.press("SELECT");
		Phone.waitFor(LannovelEditORDeleteImage.class);
		Phone.select("Edit Image");
		Phone.waitFor(LannovelTakeAndUploadImage.class);
		Phone.select("Take Image");
		Phone.waitFor(com.lannovel.ui.LannovelCamera.class);
		Phone.press("SOFT1");
		Phone.waitFor(LannovelImageView.class);
		Phone.select("Upload Image");
		Phone.waitForText("Image has changed");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelEditImage.class);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelTakeAndUploadImage.class);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelPostAds.class);
		Phone.select("Post Ad");

		Phone.waitForText("Your ad has been posted.");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelBrowseAds.class);
		assertTrue(Phone.texts().contains("Wanted: a Honda"));
		ApiServer.Ad ad = null;
		// Keeps the last ad the map iterates, which the checks below take to be the one just
		// posted.
		for (ApiServer.Ad a : Phone.server.ads.values()) {
			ad = a;
		}
		assertEquals("Honda City 2008", ad.title);
		assertEquals("asha@example.com", ad.email);
		// The image names are compared in order, so the list's order is part of what is checked.
		assertEquals(Arrays.asList("img_103.png", "img_102.png"), ad.images);
		assertTrue(ad.attributes.contains("adtype:offer;brand:Honda"));
		// The app's ads store must hold the new ad's id and seed in its '!'-separated record.
		assertEquals("10!" + ad.id + "!" + ad.seed + "!", Phone.store(Constants.RMS_ADS_INFO).elementAt(0));
	}
}
