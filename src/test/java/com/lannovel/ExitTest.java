/*
 * Checks that the exit key on the main menu asks for confirmation and that Yes ends the MIDlet.
 */
package com.lannovel;

import com.lannovel.helper.MessageForm;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 25: Exit asks, and Yes ends the app. */
public class ExitTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
	}

	@Test
	public void exitAsksThenEndsTheApp() throws Exception {
		Phone.press("SOFT2");
		Phone.waitFor(MessageForm.class);
		Phone.waitForText("Do you want to exit App.?");
		Phone.press("SOFT1");
		// Ending does not happen at once after the key, so this polls Phone.ended until the
		// timeout.
		Phone.waitUntil("the end of the app", new Phone.Check() {
			public boolean done() {
				return Phone.ended();
			}
		});
	}
}
