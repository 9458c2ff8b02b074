/*
 * Collects an email address, a 10-digit mobile number and a city from a user who has not logged
 * in, then moves on to the home flow. Save checks the inputs in a fixed order and stores them on
 * the midlet and in the record store. It then shows a loading screen and, on a new thread, checks
 * the server version and the stored alerts. With no stored alerts the alert signup screen opens;
 * otherwise the alert IDs are posted to fetch ads for the results screen. The field vMsg carries
 * an optional update prompt from the version check to whichever of those screens is shown.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.AlertsOrAdsInfo;
import com.lannovel.model.City;
import com.lannovel.model.Home;
import com.lannovel.model.IModelDialogListener;
import com.lannovel.model.NonLoginDetails;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;


import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

//This class is for asking the user details such as MobileNo,City,EmailID
public class LannovelNonLogin extends Menu implements IModelDialogListener {

    private TextBoxComponent tbEmailID = null;
    private DeviceScreen previous = null;//this will hold the previous screen object
    private ListBoxComponent lbCity = null;
    private TextBoxComponent tbMobileNo = null;//this variable is used for knowing the user mobile no

    /**
     * Builds the form top to bottom and selects the email box first. The city list starts with a
     * single "Select" entry at index 0; Save uses that entry both to detect that no city was
     * chosen and to offset the list index into the city vector. The right soft key reads "Exit"
     * when previous is null and "Back" otherwise, which matches what acceptNotify does.
     */
    public LannovelNonLogin(DeviceScreen previous) {
        this.setTitle("");

        this.previous = previous;

        Label lbInstruction = new Label("Please enter your details");
        this.append(lbInstruction);

        this.append(new Whitespace(10));

        tbEmailID = new TextBoxComponent();
        tbEmailID.setLabel("Enter Email-ID");
        tbEmailID.setEmailFormat(true);
        this.append(tbEmailID);
        this.setSelected(tbEmailID);

        this.append(new Whitespace(5));

        tbMobileNo = new TextBoxComponent();
        tbMobileNo.setLabel("Mobile No");
        tbMobileNo.setMaxSize(10);
        tbMobileNo.setForPhoneNumber();
        tbMobileNo.setForNumericOnly();
        this.append(tbMobileNo);

        this.append(new Whitespace(5));

        lbCity = new ListBoxComponent();
        lbCity.setLabel("City");
        lbCity.append("Select");
        this.append(lbCity);

        this.append(new Whitespace(10));

        ButtonComponent saveButtonComponent = new ButtonComponent("Save", this);
        this.append(saveButtonComponent);

        this.append(new Whitespace(5));

        if (previous == null) {
            this.setMenuText("Select", "Exit");
        } else {
            this.setMenuText("Select", "Back");
        }
    }

    /**
     * Only the Save button is handled. The checks run in the order email, mobile, city, and the
     * first failure shows an error dialog over this screen and stops. When all pass, the details
     * are saved and the version and alert flow starts with this screen as the previous one.
     */
    public void functionOfButtonComponent(Component component) {
        ButtonComponent buttonComponent = (ButtonComponent) component;
        if (buttonComponent.getLabel().equalsIgnoreCase("Save")) {
            //checking the user mobile no is valid or not
            Vector error = isMobileNumberInValid(this.tbMobileNo.getString());

            // Only an empty string is rejected here; any other text passes this check.
            if (tbEmailID.getString().equals("")) {
                //error from email id
                new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "Please enter the email-id.", "").show();
            } else if (error.size() != 0 && error.elementAt(0).toString().equals("true")) {
                //error from mobile number
                new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, error.elementAt(1).toString(), "").show();
            } else if (lbCity.getSelectedValue().equalsIgnoreCase("select")) {
                //error from city selected
                new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "Please select the City", "").show();
            } else {
                //setting the city object
                int index = lbCity.getSelectedIndex() - 1;
                // Subtracting one skips the leading "Select" entry, so a selected index of 3 reads
                // element 2 of the midlet's city vector.
                LannovelMidlet.MIDLET.setCityObject((City) LannovelMidlet.MIDLET.getObjectsOfCity().elementAt(index));

                //now putting the details in LannovelMidlet and RMS
                NonLoginDetails nonLoginDetails = new NonLoginDetails();
                nonLoginDetails.setCity(LannovelMidlet.MIDLET.getCityObject());
                nonLoginDetails.setEmailID(this.tbEmailID.getString());
                nonLoginDetails.setMobileNumber(this.tbMobileNo.getString());

                // The details go on the midlet before the record store write, so later screens can
                // read them without reopening the store.
                LannovelMidlet.MIDLET.nonLoginDetails = nonLoginDetails;
                Vector nonLoginDetailsInRMS = new Vector();
                nonLoginDetailsInRMS.addElement(nonLoginDetails.getEmailID());
                nonLoginDetailsInRMS.addElement(nonLoginDetails.getMobileNumber());
                nonLoginDetailsInRMS.addElement(nonLoginDetails.getCity().getCityID());
                nonLoginDetailsInRMS.addElement(nonLoginDetails.getCity().getCityName());
                LannovelRMS lannovelRMS = new LannovelRMS();
                // The store is deleted before it is reopened, so it holds only this save: email,
                // mobile number, city ID and city name, in that order.
                lannovelRMS.deleteRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
                lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
                lannovelRMS.insertingDataIntoRMS(nonLoginDetailsInRMS);
                lannovelRMS.closeRMS();

                nonLoginDetailsInRMS = null;
                lannovelRMS = null;
                //finshed putting the details

                this.progressBarForCallFurtherInfo(this);
            }
        }
    }

    /**
     * Returns an empty Vector when the number is acceptable, or the pair {"true", message};
     * callers test element 0 and show element 1.
     */
    private Vector isMobileNumberInValid(String mobileNo) {
        Vector vError = new Vector();
        char c = ' ';

        // For example, "98765" has length 5 and yields {"true", "Mobile number should be 10
        // digit"}. Longer input is not rejected here, because the text box caps it at 10
        // characters.
        if (mobileNo.length() < 10) {
            //error the mobile no should be of 10 digit
            vError.addElement("true");
            vError.addElement("Mobile number should be 10 digit");
        } else {
            //checking the mobile number starts with 9 or 8 or 7
            boolean check = false;
            //getting the first char position
            c = mobileNo.charAt(0);
            // The first character must be 9, 8 or 7. "9123456789" passes, while "6123456789"
            // leaves check false and gets the start-digit error.
            if (c == '9') {
                //starts with 9
                check = true;
            }

            if (!check) {
                if (c == '8') {
                    //starts with 8
                    check = true;
                }
            }

            if (!check) {
                if (c == '7') {
                    //starts with 7
                    check = true;
                }
            }

            if (!check) {
                //error the mobile number should start with 9 or 8 or 7
                vError.addElement("true");
                vError.addElement("Mobile number must start with 9 or 8 or 7");
            }
        }

        return vError;
    }

    //progress bar
    public void progressBarForCallFurtherInfo(final DeviceScreen previous) {
        try {
            // The loading screen is shown from its own thread, and that thread is joined, so
            // show() has returned before the network work starts on a second thread and the
            // caller's key handling is not held up by it.
            Thread progressWait = new Thread() {

                public void run() {
                    //showing the loading screen
                    ProgressBarExample b = new ProgressBarExample();
                    b.setTitle("Loading....");
                    b.show();
                }
            };//end of thread
            progressWait.start();
            Thread.sleep(1);

            progressWait.join();

            Thread callFurtherInfoThread = new Thread() {

                public void run() {
                    callFurtherInfo(previous);
                }
            };//end of thread
            // If sleep or join is interrupted, the empty catch below is reached and this thread is
            // never started.
            callFurtherInfoThread.start();

        } catch (Exception e) {
        }
    }
    /**
     * Only callFurtherInfo assigns this, so it stays null unless the server version differed from
     * the app's version; it is passed unchanged to the next screen.
     */
    private Vector vMsg = null;

    /**
     * The version check is skipped only when previous is a LannovelFirstScreen. This class passes
     * itself, so from here the check always runs.
     */
    final void callFurtherInfo(DeviceScreen previous) {
        try {
            if (!(previous instanceof LannovelFirstScreen)) {
                //api call for getting the versions
                Hashtable parameters = new Hashtable();
                parameters.put("method", "getVersions");

                // A version is read from element 0 of the parsed reply and compared with the
                // J2ME_VERSION application property; any mismatch, older or newer, produces the
                // update prompt.
                String getVersionUrl = LannovelMidlet.MIDLET.createUrl(parameters);
                System.out.println("===" + getVersionUrl);

                HttpRequestResponse httpRequestResponse = HttpRequestResponse.getInstance(previous);

                String resultOfVersion = new String(httpRequestResponse.retrieveDataGETMethod(getVersionUrl));
                Vector vVersionResponse = XmlResponceParser.getInstance().parseVersion(resultOfVersion);
                String LANNOVEL_RESULT_VERSION = vVersionResponse.elementAt(0).toString();
                String J2ME_VERSION = LannovelMidlet.MIDLET.getAppProperty("J2ME_VERSION");
                //now checking the version of J2ME version and Server version
                if (!LANNOVEL_RESULT_VERSION.equals(J2ME_VERSION)) {
                    //comparing the version with server version
                    vMsg = new Vector();
                    // The message type is stored as a string, followed by the prompt text, forming
                    // a two-element message for the next screen.
                    vMsg.addElement(String.valueOf(LannovelSuccessErrorMessage.SUCCESS_MSG));
                    vMsg.addElement("An updated version of this application called \"Lannovel\" is available."
                            + " Would you like to download it?");
                }
            }
            //now checking the alerts here
            Vector vAllAlerts = this.getAllAlertIds();
            // Element 0 equal to "false" is the marker getAllAlertIds adds when the alerts store
            // returned null. An empty stored vector makes elementAt(0) throw, which ends in the
            // catch below.
            if (vAllAlerts.elementAt(0).equals("false")) {
                //no alert found

                LannovelMidlet.MIDLET.googleAnalyticsForPage("home_page");
                new LannovelAlertSignup(new LannovelFirstScreen(), "All", vMsg).show();
            } else {
                //alert found
                LannovelMidlet.MIDLET.alertInfo = LannovelMidlet.MIDLET.getAlertInfo(vAllAlerts);
                //now getting all the favourite ads to the alerts
                this.favouriteAdsForNonLogin(LannovelMidlet.MIDLET.alertInfo, previous);
            }

        } catch (Exception e) {
            System.out.println("Exception in callFurtherInfo==" + e);
            // Any failure in the version request, the parsing or the alert branch, including
            // errors raised inside favouriteAdsForNonLogin, is reported through the HTTP helper's
            // error screen.
            HttpRequestResponse.getInstance(previous).showError();
        }
    }

    /**
     * Opens the alerts store, reads its contents and closes it. A null read becomes the
     * one-element vector {"false"}.
     */
    private Vector getAllAlertIds() {
        //getting all the alert ids from the RMS
        LannovelRMS lannovelRecentRMS = new LannovelRMS();
        lannovelRecentRMS.openRMS(Constants.RMS_ALERTS_INFO);
        Vector vAllAcceptedAlerts = lannovelRecentRMS.retrieveDataFromRMS();
        if (vAllAcceptedAlerts == null) {
            vAllAcceptedAlerts = new Vector();
            vAllAcceptedAlerts.addElement("false");
        }
        lannovelRecentRMS.closeRMS();
        lannovelRecentRMS = null;

        return vAllAcceptedAlerts;
    }

    /**
     * Always requests page 1 with the midlet's per_page_items value. The base URL and the post
     * data are also passed to the results screen separately from the page parameters.
     */
    private void favouriteAdsForNonLogin(Vector alertInfoForFavouriteAds, DeviceScreen previous) {
        //creating the url post data and retrieving the favourite ads for non login
        String urlWithoutParam = this.getUrlOfFavouriteAds();
        String postData = this.getPostDataOfFavouriteAds(alertInfoForFavouriteAds);
        Hashtable parameters = new Hashtable();
        int currentPage = 1;
        parameters.put("page", String.valueOf(currentPage));
        parameters.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
        String url = urlWithoutParam + "&" + LannovelMidlet.MIDLET.createUrl(parameters);

        String result = new String(HttpRequestResponse.getInstance(previous).retrieveDataPOSTMethod(url, postData));

        Vector vXmlData = null;
        try {
            // A parse failure is only printed, which leaves vXmlData null. The elementAt call
            // below then throws, and callFurtherInfo's catch shows the error screen.
            vXmlData = XmlResponceParser.getInstance().parseHome(result);
        } catch (Exception e) {
            System.out.println("error in LannovelNonLogin.favouriteAdsForNonLogin==" + e);
        }

        LannovelMidlet.MIDLET.googleAnalyticsForPage("home_page");
        Home home = (Home) vXmlData.elementAt(0);
        new LannovelResultsForFavouriteAds(new LannovelFirstScreen(), home, "All",
                urlWithoutParam, postData, currentPage, 0,
                vMsg).show();
    }

    /**
     * Joins the alert IDs with commas and trims the last comma; for alerts 12 and 15, "12,15,"
     * becomes "12,15", which is then encoded as the alerts parameter. With no alerts the string
     * stays empty and substring(0, -1) throws.
     */
    private String getPostDataOfFavouriteAds(Vector alertInfoForFavouriteAds) {
        String postData = "";
        AlertsOrAdsInfo info = null;
        for (int i = 0; i < alertInfoForFavouriteAds.size(); i++) {
            info = (AlertsOrAdsInfo) alertInfoForFavouriteAds.elementAt(i);
            postData = postData + info.getAlertID() + ","; //appending alert id
            info = null;
        }

        //removing the trailing comma
        postData = postData.substring(0, postData.length() - 1);
        Hashtable parameters = new Hashtable();
        parameters.put("alerts", postData);
        postData = LannovelMidlet.MIDLET.createUrl(parameters);
        parameters = null;
        return postData;
    }

    /**
     * Returns only the method parameter; favouriteAdsForNonLogin appends the page parameters after
     * an "&".
     */
    private String getUrlOfFavouriteAds() {
        String param = "";//param
        Hashtable parameters = new Hashtable();
        parameters.put("method", "adsbyuseremailalerts2");
        param = LannovelMidlet.MIDLET.createUrl(parameters);
        return param;//url without param


    }

    /**
     * Cities already held by the midlet are shown straight away at the current selection.
     * Otherwise the city URL is built and fetched behind a progress screen that fills lbCity.
     */
    public void functionOfListBoxComponent(Component component) {
        ListBoxComponent listBoxComponent = (ListBoxComponent) component;
        CallCityAndLocality callCityAndLocality = new CallCityAndLocality();

        if (listBoxComponent.getLabel().equalsIgnoreCase("City")) {
            if (LannovelMidlet.MIDLET.getObjectsOfCity() != null) {
                //cities already retrieved from the server
                callCityAndLocality.progressBarForCity(lbCity, null, lbCity.getSelectedIndex());
            } else {
                //Clicking the city for first time
                String url = callCityAndLocality.getUrl("City", null);
                callCityAndLocality.progressBar(this, lbCity, null, url);
            }
        }//end of city
    }

    /**
     * Dispatches on the exact class name of the selected component, so subclasses of these
     * components do nothing. A text box gets the last remembered key code passed to the base
     * handler; other components such as labels are ignored.
     */
    public void declineNotify() {
        Component component = this.get(this.getSelected());

        if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
            this.functionOfButtonComponent(component);
        } else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent")) {
            this.functionOfListBoxComponent(component);
        } else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent")) {
            super.keyPressed(key);
        }

    }
    /**
     * Holds the last FIRE or MENU_LEFT code seen by keyPressed; it is 0 until one arrives.
     */
    int key;

    public void keyPressed(int e) {
        // FIRE runs the select action directly, and MENU_LEFT never reaches the base class handler.
        if (e == FIRE) {
            //FIRE is handled like the left soft key (Select)
            key = e;
            this.declineNotify();
        } else if (e == MENU_LEFT) {
            //MENU_LEFT is only remembered, we will just return from here
            key = e;
            return;
        } else {
            super.keyPressed(e);
        }
    }

    /**
     * Returns to the previous screen, or exits the app when this screen was built with no previous
     * screen.
     */
    public void acceptNotify() {
        if (previous != null) {
            previous.show();
        } else {
            LannovelMidlet.MIDLET.exitApp(this, this);
        }
    }

    /**
     * Both IModelDialogListener callbacks are empty, so dialog results have no effect on this
     * screen.
     */
    public void failure(String msg) {
    }

    public void success(String msg) {
    }
}
