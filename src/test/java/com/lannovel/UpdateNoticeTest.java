/*
 * Starts the server with its version raised, so the notice appears after the first run. It answers
 * No and checks that the app goes on, then replays the opening and answers Yes.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;

import com.lannovel.ui.LannovelAlertSignup;
import com.lannovel.ui.LannovelOpenAnim;
import com.lannovel.ui.LannovelSuccessErrorMessage;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 24: the update notice when the server has a newer version. */
public class UpdateNoticeTest {

	private static final String NOTICE = "An updated version of this application called \"Lannovel\" is available."
			+ " Would you like to download it?";

	@BeforeClass
	public static void startPhoneWithANewerVersionOnTheServer() throws Exception {
		// Only the version row's value changes, from 1.3 to 1.4; the rest of the reference data
		// stays.
		String data = new String(Files.readAllBytes(Paths.get("stubs/resources/apiserver/data.tsv")), "UTF-8")
				.replace("version\t1.3\t", "version\t1.4\t");
		Phone.start(new ByteArrayInputStream(data.getBytes("UTF-8")));
		Phone.firstRun("asha@example.com", "9876543210", "Mumbai");
	}

	@Test
	public void noGoesOnYesHandsTheDownloadToThePlatformAndEndsTheApp() throws Exception {
		Phone.waitFor(LannovelSuccessErrorMessage.class);
		Phone.waitForText(NOTICE);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelAlertSignup.class);

		new LannovelOpenAnim("open").startAnimation();
		Phone.waitForText(NOTICE);
		Phone.press("SOFT1");
		Phone.waitUntil("the end of the app", new Phone.Check() {
			public boolean done() {
				return Phone.ended();
			}
		});
		// The last platform request captured by Phone's listener is the download address, with
		// port 8080 rather than the test server's port.
		assertEquals("http://127.0.0.1:8080/download/LannovelMobile.jad", Phone.requests.lastElement());
	}
}
