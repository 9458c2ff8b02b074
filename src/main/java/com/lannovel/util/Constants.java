/*
 * Shared static strings for the application: names of the stores that hold login settings, fields,
 * alerts and ads, a field delimiter, the server address, query-string fragments, and user-facing
 * prompts. Most are final; the analytics profile, the server address and the update URL are plain
 * statics that other code may reassign.
 */
package com.lannovel.util;

public class Constants {

	public static String GA_PROFILE_ID = "UA-XXXXXXX-X";

	// RMS Parameters
	public static final String RMS_NAME = "LannovelRMS6";
	public static final String RMS_NON_LOGIN_OR_LOGIN_SETTINGS = "QuikrNonLoginORLoginSettings7";
	public static final String RMS_LANNOVEL_FIELDS = "QuikrFields7";
	public static final String RMS_ALERTS_INFO = "RmsAlertsIDAndAlertSeed7";
	public static final String RMS_ADS_INFO = "RmsAdsIDAndAdsSeed7";

	/**
	 * Separator placed between stored values; any text containing this exact sequence would split
	 * wrongly when read back.
	 */
	public static final String DELIMETER = "**@#$fghLANNOVEL@#$fgh**";
	public static final String REMOTE_SERVER = "http://api.example/api?";
	/**
	 * Not final: the descriptor's Lannovel-API-Server attribute replaces it at start.
	 */
	public static String NEW_REMOTE_SERVER_LANNOVEL = "http://api.example/api?";


	/**
	 * The secCode and version fragments begin with "&", so they are appended after the server
	 * address, which already ends in "?".
	 */
	public static final String NEW_SEC_CODE_LANNOVEL = "&secCode=SEC_CODE_PLACEHOLDER";

	public static final String NEW_VERSION = "&version=1.3";

	/**
	 * Login requests send a different version parameter from the one in NEW_VERSION.
	 */
	public static final String LOGIN_VERSION = "&version=1.4";

	public static final String LATEST_VERSION_MSG = "An updated version of this application called \"Classifieds\" is available. Would you like to download it?";
	/**
	 * Empty until some other code assigns it, so readers must cope with "".
	 */
	public static String LATEST_VERSION_URL = "";
	public static final String MSG = "Are you sure you want to move away from this page? By doing so, " +
			"all the data you entered will be lost.";

	public static final String CAMERA_MSG = "You can upload only 4 images";

	public static final String RESET_MSG = "Are you sure you want to delete all local ads and alerts?";




}
