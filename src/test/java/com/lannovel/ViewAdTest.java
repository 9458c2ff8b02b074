package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovel.ui.LannovelFullDescriptionAd;
import com.lannovel.ui.LannovelViewImages;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 4 to 6: an ad, its details and images, and a call to the advertiser. */
public class ViewAdTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		Phone.ad("16", "Honda City 2008", "101", "seller@example.com", "adtype:I want to offer;brand:Honda;price:250000");
		Phone.server.pictures.put("img_1.png", Files.readAllBytes(Paths.get("src/main/resources/images.png")));
		Phone.server.ads.get("16").images.add("img_1.png");
		Phone.server.ads.get("16").images.add("img_gone.png");
	}

	@Test
	public void anAdItsDetailsItsImagesAndACall() throws Exception {
		Phone.openAd("Honda City 2008");
		assertTrue(Phone.texts().containsAll(Arrays.asList("City:   Mumbai", "Subcategory:   Used Cars", "Brand:   Honda",
				"Price:   250000", "Call", "Email", "SMS")));

		Phone.select("Ad Details");
		Phone.waitFor(LannovelFullDescriptionAd.class);
		assertTrue(Phone.texts().contains("Honda City 2008, well kept."));

		Phone.select("View Images");
		Phone.waitFor(LannovelViewImages.class);
		Phone.waitForText("View Next Image");
		Phone.select("View Next Image");
		Phone.waitUntil("the second image", new Phone.Check() {
			public boolean done() {
				return Phone.texts().contains("Back To Ad Page") && !Phone.texts().contains("View Next Image");
			}
		});
		Phone.select("Back To Ad Page");
		Phone.waitFor(LannovelFullDescriptionAd.class);

		Phone.select("Call");
		Phone.waitUntil("the call", new Phone.Check() {
			public boolean done() {
				return Phone.requests.contains("tel:9000000000");
			}
		});
		assertEquals(LannovelFullDescriptionAd.class, org.j4me.ui.UIManager.getScreen().getClass());
	}
}
