package com.lannovel;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Dialog;
import org.j4me.ui.UIManager;
import org.j4me.ui.components.Component;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;

/**
 * Test helper: the stand-in API server on a free loopback port and the MIDlet started in
 * MicroEmulator (headless) against it, with keys pressed as the phone's buttons send them. Each
 * test class runs in a JVM of its own, so one phone is started per class.
 */
public final class Phone {

	public static final int TIMEOUT = 15000;

	public static ApiServer server;

	/** The phone's picture folder. */
	public static File pictures;

	private Phone() {
	}

	/** Starts the server and the MIDlet, and waits for the MIDlet's first screen. */
	public static void start() throws Exception {
		start(new FileInputStream("stubs/resources/apiserver/data.tsv"));
	}

	/** The query of each request that the server received, in order. */
	public static final Vector<String> queries = new Vector<String>();

	/** What the emulator asked the device to handle (platform requests), in order. */
	public static final Vector<String> requests = new Vector<String>();

	/**
	 * Starts the server with that reference data and the MIDlet; the phone's file system is a new
	 * folder, PICTURES.
	 */
	public static void start(java.io.InputStream data) throws Exception {
		server = new ApiServer(0, data) {
			public void handle(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
				queries.add(exchange.getRequestURI().getRawQuery());
				super.handle(exchange);
			}
		};
		server.start();
		String jad = new String(Files.readAllBytes(new File("src/main/jad/LannovelMobile.jad").toPath()),
				StandardCharsets.UTF_8).replace("127.0.0.1:8080", "127.0.0.1:" + server.getPort());
		File file = File.createTempFile("lannovel", ".jad");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write(jad);
		out.close();
		File home = Files.createTempDirectory("phone").toFile();
		System.setProperty("user.home", home.getPath());
		pictures = new File(home, ".microemulator/filesystem/c/Pictures");
		pictures.mkdirs();
		org.microemu.app.ui.Message.addListener(new org.microemu.app.ui.MessageListener() {
			public void showMessage(int level, String title, String text, Throwable thrown) {
				requests.add(text.substring(text.lastIndexOf(' ') + 1));
			}
		});
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--impl", "org.microemu.cldc.file.FileSystem",
				"com.lannovel.core.LannovelMidlet", "--propertiesjad", file.getAbsolutePath() });
		waitUntil("the first screen", new Check() {
			public boolean done() {
				return UIManager.getScreen() != null && !(UIManager.getScreen() instanceof com.lannovel.ui.LannovelOpenAnim);
			}
		});
	}

	public interface Check {
		boolean done() throws Exception;
	}

	public static void waitUntil(String what, Check check) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!check.done()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; on " + describe());
			}
			Thread.sleep(50);
		}
	}

	/** Waits until the screen shown is of that class, and returns it. */
	@SuppressWarnings("unchecked")
	public static <T> T waitFor(final Class<T> screen) throws Exception {
		waitUntil(screen.getSimpleName(), new Check() {
			public boolean done() {
				return screen.isInstance(UIManager.getScreen()) && displayed() == UIManager.getScreen().getCanvas();
			}
		});
		return (T) UIManager.getScreen();
	}

	/** Waits until the screen shows that text. */
	public static void waitForText(final String text) throws Exception {
		waitUntil("\"" + text + "\"", new Check() {
			public boolean done() {
				return displayed() == UIManager.getScreen().getCanvas() && texts().contains(text);
			}
		});
	}

	static Displayable displayed() {
		return display().getCurrent();
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	private static int code(String button) {
		for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
			J2SEButton b = (J2SEButton) e.nextElement();
			if (b.getName().equals(button)) {
				return b.getKeyCode();
			}
		}
		throw new IllegalArgumentException(button);
	}

	/** Presses a button of the phone: SOFT1, SOFT2, SELECT, UP, DOWN, LEFT, RIGHT. */
	public static void press(String button) {
		int code = code(button);
		DisplayAccess display = display();
		display.keyPressed(code);
		display.keyReleased(code);
		settle();
	}

	/** Waits until the events queued so far on the phone's display are handled. */
	public static void settle() {
		final java.util.concurrent.CountDownLatch handled = new java.util.concurrent.CountDownLatch(1);
		UIManager.getDisplay().callSerially(new Runnable() {
			public void run() {
				handled.countDown();
			}
		});
		try {
			handled.await(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text of a component: its label, or else its name. */
	public static String text(Component c) {
		for (String name : new String[] { "getLabel", "getName", "getFileName" }) {
			try {
				Object value = c.getClass().getMethod(name).invoke(c);
				if (value != null) {
					return value.toString();
				}
			} catch (Exception e) {
				// no such method
			}
		}
		return "";
	}

	/** The texts of every component of the current screen. */
	public static Vector<String> texts() {
		Vector<String> texts = new Vector<String>();
		DeviceScreen s = UIManager.getScreen();
		if (s instanceof Dialog) {
			Dialog d = (Dialog) s;
			for (int i = 0; i < d.size(); i++) {
				texts.add(text(d.get(i)));
			}
		}
		return texts;
	}

	public static String describe() {
		DeviceScreen s = UIManager.getScreen();
		return (s == null ? "nothing" : s.getClass().getSimpleName()) + " " + texts() + " displayed "
				+ (displayed() == null ? null : displayed().getClass().getSimpleName());
	}

	/** Moves the highlight down, wrapping to the top, until the component of that label is highlighted. */
	public static Component focus(final String label) throws Exception {
		final Dialog d = (Dialog) UIManager.getScreen();
		for (int i = 0; i < 3 * d.size() + 3; i++) {
			Component c = d.get(d.getSelected());
			if (c != null && label.equals(text(c))) {
				return c;
			}
			press(i < d.size() + 1 ? "DOWN" : "UP");
		}
		throw new AssertionError("no \"" + label + "\" on " + describe());
	}

	/** Highlights the component of that label and presses the centre key. */
	public static void select(String label) throws Exception {
		focus(label);
		press("SELECT");
	}

	/** Opens the text box of that label, types the text and presses OK. */
	public static void type(String label, String text) throws Exception {
		select(label);
		waitUntil("text entry", new Check() {
			public boolean done() {
				return displayed() instanceof TextBox;
			}
		});
		TextBox box = (TextBox) displayed();
		box.setString(text);
		command(Command.OK);
	}

	/** Runs the command of that type (Command.OK, Command.CANCEL) of the screen displayed. */
	public static void command(int type) throws Exception {
		Displayable shown = displayed();
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (Vector) commands.invoke(shown)) {
			if (((Command) c).getCommandType() == type) {
				display().commandAction((Command) c, shown);
				settle();
				return;
			}
		}
		throw new AssertionError("no command of type " + type + " on " + shown);
	}

	/** Opens the list of that label, waits for its entries and chooses one. */
	public static void choose(String list, final String entry) throws Exception {
		select(list);
		waitUntil("the entries of " + list, new Check() {
			public boolean done() {
				return texts().contains(entry) && displayed() == UIManager.getScreen().getCanvas();
			}
		});
		select(entry);
	}

	/** Chooses a category, then one of its subcategories, on the screen shown. */
	public static void chooseSubcategory(String category, String subcategory) throws Exception {
		Class<?> screen = UIManager.getScreen().getClass();
		choose("Category", category);
		waitFor(screen);
		choose("Subcategory", subcategory);
	}

	/** Fills the first-run form and saves it, as a new user does. */
	public static void firstRun(String email, String mobile, String city) throws Exception {
		waitFor(com.lannovel.ui.LannovelNonLogin.class);
		type("Enter Email-ID", email);
		type("Mobile No", mobile);
		choose("City", city);
		waitFor(com.lannovel.ui.LannovelNonLogin.class);
		select("Save");
	}

	/** Starts the phone, fills the first-run form for asha@example.com in Mumbai and opens the main menu. */
	public static void startAtMenu() throws Exception {
		start();
		firstRun("asha@example.com", "9876543210", "Mumbai");
		toMenu();
	}

	/** Opens an ad from the main menu: Find Ads, Search, then the ad. */
	public static void openAd(String title) throws Exception {
		select("Find Ads");
		waitFor(com.lannovel.ui.LannovelFindsAds.class);
		select("Search");
		waitFor(com.lannovel.ui.LannovelBrowseAds.class);
		select(title);
		waitFor(com.lannovel.ui.LannovelAdsDetailPage.class);
	}

	/** Goes from the alert sign-up shown after the first run to the main menu. */
	public static void toMenu() throws Exception {
		waitFor(com.lannovel.ui.LannovelAlertSignup.class);
		select("Menu");
		waitFor(com.lannovel.ui.LannovelFirstScreen.class);
	}

	/** The records of one of the app's record stores, as LannovelRMS reads them (null when empty). */
	public static Vector store(String name) {
		com.lannovel.ui.LannovelRMS rms = new com.lannovel.ui.LannovelRMS();
		rms.openRMS(name);
		Vector data = rms.retrieveDataFromRMS();
		rms.closeRMS();
		return data;
	}

	/** Keeps records in one of the app's record stores, as LannovelRMS writes them. */
	public static void keep(String name, String... records) {
		Vector data = new Vector();
		for (String record : records) {
			data.addElement(record);
		}
		com.lannovel.ui.LannovelRMS rms = new com.lannovel.ui.LannovelRMS();
		rms.openRMS(name);
		rms.insertingDataIntoRMS(data);
		rms.closeRMS();
	}

	/** True once the MIDlet has ended and the emulator shows its launcher. */
	public static boolean ended() {
		return !(MIDletBridge.getCurrentMIDlet() instanceof com.lannovel.core.LannovelMidlet);
	}

	/** An ad kept by the server, as a user of the server posted it. */
	public static ApiServer.Ad ad(String id, String title, String subcat, String email, String attributes) {
		ApiServer.Ad ad = new ApiServer.Ad();
		ad.id = id;
		ad.seed = "seed" + id;
		ad.title = title;
		ad.description = title + ", well kept.";
		ad.cityId = "1";
		ad.metacat = subcat.substring(0, 1) + "0";
		ad.subcat = subcat;
		ad.email = email;
		ad.mobile = "9000000000";
		ad.attributes = attributes;
		ad.created = 1300000000L;
		server.ads.put(id, ad);
		return ad;
	}

	/** Logs in from the main menu with a user that the server keeps. */
	public static void logIn(String email, String password) throws Exception {
		ApiServer.User user = new ApiServer.User();
		user.email = email;
		user.password = password;
		server.users.put(email, user);
		select("Login");
		waitFor(com.lannovel.ui.LannovelLoginPage.class);
		type("Enter Email-ID", email);
		type("Enter Password", password);
		select("Login");
		waitFor(com.lannovel.ui.LannovelFirstScreen.class);
	}

	/** An alert kept by the server. */
	public static ApiServer.Alert alert(String id, String email, String subcat, String title) {
		ApiServer.Alert alert = new ApiServer.Alert();
		alert.id = id;
		alert.seed = "seed" + id;
		alert.email = email;
		alert.cityId = "1";
		alert.metacat = subcat.substring(0, 1) + "0";
		alert.subcat = subcat;
		alert.title = title;
		server.alerts.put(id, alert);
		return alert;
	}
}
