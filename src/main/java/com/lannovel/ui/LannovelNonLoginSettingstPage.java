package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.model.City;
import com.lannovel.util.Constants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

//Page for modifying the settings(City) without login
public class LannovelNonLoginSettingstPage extends Menu {

    private DeviceScreen previous = null;
    private TextBoxComponent tbMobileNo = null;
    private ListBoxComponent lbCity = null;
    private TextBoxComponent tbEmailID = null;
    private boolean isClickedCityListBoxComponent = false;//to know whether the city list box component is clicked or not

    /**
     * nonLoginDetails and its city must already be set, because the constructor reads them without
     * checking.
     */
    public LannovelNonLoginSettingstPage(DeviceScreen previous) {
        LannovelMidlet.MIDLET.googleAnalyticsForPage("user_settings_page");
        this.setTitle("");
        this.previous = previous;


        Label lbTitle = new Label("Your login details");
        this.append(lbTitle);

        this.append(new Whitespace(10));

        // A null password means the user is not logged in, so the email can be edited. Otherwise
        // the email is shown read-only and tbEmailID stays null.
        if (LannovelMidlet.MIDLET.nonLoginDetails.getPassword() == null) {
            tbEmailID = new TextBoxComponent();
            tbEmailID.setLabel("Enter Email-ID");
            tbEmailID.setString(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
            tbEmailID.setEmailFormat(true);
            this.append(tbEmailID);
            this.setSelected(tbEmailID);
        } else {
            Label emailID = new Label("Email-ID: " + LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
            emailID.setHorizontalAlignment(Graphics.LEFT);
            this.append(emailID);
        }

        this.append(new Whitespace(5));

        tbMobileNo = new TextBoxComponent();
        tbMobileNo.setLabel("Mobile No");
        tbMobileNo.setString(LannovelMidlet.MIDLET.nonLoginDetails.getMobileNumber());
        tbMobileNo.setMaxSize(10);
        tbMobileNo.setForPhoneNumber();
        tbMobileNo.setForNumericOnly();
        this.append(tbMobileNo);

        this.append(new Whitespace(5));

        lbCity = new ListBoxComponent();
        lbCity.setLabel("City");
        // Unlike the first-time form, the saved city is at index 0 and "Select" comes after it.
        // That is why an untouched list still passes the "select" check.
        lbCity.append(LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName());
        lbCity.append("Select");
        this.append(lbCity);

        this.append(new Whitespace(10));

        ButtonComponent saveButtonComponent = new ButtonComponent("Save", this);
        this.append(saveButtonComponent);

        this.append(new Whitespace(5));

        ButtonComponent resetButtonComponent = new ButtonComponent("Reset", this);
        this.append(resetButtonComponent);

        this.append(new Whitespace(5));

        ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
        this.append(buttonMenu);

        this.append(new Whitespace(5));

        this.setMenuText("Select", "Back");
    }

    public void acceptNotify() {
        this.previous.show();
    }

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

    public void functionOfListBoxComponent(Component component) {
        ListBoxComponent listBoxComponent = (ListBoxComponent) component;
        CallCityAndLocality callCityAndLocality = new CallCityAndLocality();

        // Opening the list sets the flag even if the same city is then chosen. The cached
        // categories and localities are cleared whenever the list is opened.
        if (listBoxComponent.getLabel().equalsIgnoreCase("City")) {
            //if the user has clicked the city list box component then we come to value true
            isClickedCityListBoxComponent = true;

            if (LannovelMidlet.MIDLET.getObjectsOfCity() != null) {
                //cities already retrieved from the server
                callCityAndLocality.progressBarForCity(lbCity, null, lbCity.getSelectedIndex());
            } else {
                //Clicking the city for first time
                String url = callCityAndLocality.getUrl("City", null);
                callCityAndLocality.progressBar(this, lbCity, null, url);
            }

            //clearing the cached metacategories and subcategories
            LannovelMidlet.MIDLET.setObjectsOfMetaCat(null);
            LannovelMidlet.MIDLET.setObjectsOfSubCat(null);
            //as city is changed for this we should set the localities as null
            LannovelMidlet.MIDLET.setObjectsOfLocality(null);
        }//end of city
    }

    public void functionOfButtonComponent(Component component) {
        ButtonComponent buttonComponent = (ButtonComponent) component;
        if (buttonComponent.getLabel().equalsIgnoreCase("Save")) {
            //checking the user mobile no is valid or not
            Vector error = isMobileNumberInValid(this.tbMobileNo.getString());

            // The email check is skipped when tbEmailID is null, meaning the user is logged in.
            if (this.tbEmailID != null && this.tbEmailID.getString().equals("")) {
                //error from email id
                new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "Please enter the email-id.", "").show();
            } else if (error.size() != 0 && error.elementAt(0).toString().equals("true")) {
                //error from mobile number
                new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, error.elementAt(1).toString(), "").show();
            } else if (lbCity.getSelectedValue().equalsIgnoreCase("select")) {
                //error from city selected
                new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG, "Please select the City", "").show();
            } else {
                // The email changes only when it was editable on this screen.
                if(LannovelMidlet.MIDLET.nonLoginDetails.getPassword()==null){
                LannovelMidlet.MIDLET.nonLoginDetails.setEmailID(this.tbEmailID.getString());
                }
                LannovelMidlet.MIDLET.nonLoginDetails.setMobileNumber(this.tbMobileNo.getString());

                // Without opening the list, the stored city is kept. With it, index - 1 assumes
                // one leading entry before the cities.
                if (this.isClickedCityListBoxComponent) {
                    //setting the city object
                    int index = lbCity.getSelectedIndex() - 1;
                    LannovelMidlet.MIDLET.setCityObject((City) LannovelMidlet.MIDLET.getObjectsOfCity().elementAt(index));
                    //now putting the details in LannovelMidlet and RMS

                    LannovelMidlet.MIDLET.nonLoginDetails.setCity(LannovelMidlet.MIDLET.getCityObject());
                } else {
                    LannovelMidlet.MIDLET.nonLoginDetails.setCity(LannovelMidlet.MIDLET.nonLoginDetails.getCity());
                }

                // Same record order as the first-time form: email, mobile, city ID, city name. A
                // password is added as a fifth element only for logged-in users.
                Vector nonLoginDetailsInRMS = new Vector();
                nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID());
                nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getMobileNumber());
                nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
                nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName());

                if (LannovelMidlet.MIDLET.nonLoginDetails.getPassword() != null) {
                    nonLoginDetailsInRMS.addElement(LannovelMidlet.MIDLET.nonLoginDetails.getPassword());
                }
                LannovelRMS lannovelRMS = new LannovelRMS();
                // Delete, then rewrite, so the store holds exactly one record set.
                lannovelRMS.deleteRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
                lannovelRMS.openRMS(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS);
                lannovelRMS.insertingDataIntoRMS(nonLoginDetailsInRMS);
                lannovelRMS.closeRMS();

                nonLoginDetailsInRMS = null;
                lannovelRMS = null;
                //finshed putting the details
                acceptNotify();
            }
        } else if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {
            // "Menu" behaves exactly like Back and returns to the previous screen.
            this.acceptNotify();
        } else if (buttonComponent.getLabel().equalsIgnoreCase("Reset")) {
            // Reset only asks for confirmation here; nothing is deleted by this method.
            new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, Constants.RESET_MSG, "menu").show();
        }
    }

    /**
     * This validator works the same as the one in LannovelNonLogin: it returns an empty Vector, or
     * {"true", message}.
     */
    private Vector isMobileNumberInValid(String mobileNo) {
        Vector vError = new Vector();
        char c = ' ';

        if (mobileNo.length() < 10) {
            //error the mobile no should be of 10 digit
            vError.addElement("true");
            vError.addElement("Mobile number should be 10 digit");
        } else {
            //checking the mobile number starts with 9 or 8 or 7
            boolean check = false;
            //getting the first char position
            c = mobileNo.charAt(0);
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
    int key;

    /**
     * MENU_LEFT is only stored and is never passed to the base class, so it has no other effect.
     */
    public void keyPressed(int e) {
        if (e == FIRE) {
            //FIRE is handled like the left soft key (Select)
            key = e;
            this.declineNotify();
        } else if (e == MENU_LEFT) {
            //MENU_LEFT is only remembered
            key = e;
        } else {
            super.keyPressed(e);
        }
    }
}
