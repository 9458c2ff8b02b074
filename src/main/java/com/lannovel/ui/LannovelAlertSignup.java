package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.RadioButtonComponent;
import com.lannovel.model.Home;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

/**
 * This class is helping to sign up for latest alerts
 * 
 **/
public class LannovelAlertSignup extends Menu {
    /** Stores the reference to the previous screen **/
    private DeviceScreen previous;

    /**
     * Creates the component on the screen. It takes the user to the Create
     * Alerts Screen on click of SignUp for Alerts. It also takes to the First
     * Screen on click of Menu Button Component.
     * 
     * @param previous
     *            The previous screen.
     */

    public LannovelAlertSignup(DeviceScreen previous, Home home, String sectionHeading_Broadcast) {
        this.previous = previous;
        setTitle("");
        Label lbMsg = null;
        if (home.getNumAlerts().equalsIgnoreCase("0") || home.getTotal().equalsIgnoreCase("0")) {
            lbMsg = new Label("You do not have alerts in '" + sectionHeading_Broadcast+ "' section.Would you like to create an alert?");
            lbMsg.setHorizontalAlignment(Graphics.HCENTER);
            append(lbMsg);
        }
        append(new Whitespace(10));

        // Button SignUp for Latest Alerts
        ButtonComponent buttonSignUp = new ButtonComponent("SignUp For Alerts", this);
        append(buttonSignUp);
        append(new Whitespace(10));

        // Create Menu Button
        ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
        append(buttonMenu);
        append(new Whitespace(5));

        setMenuText("Select", "Back");
    }
    
    /**
     * Shows the pending message first, if there is one, otherwise this screen.
     */
    public void show() {

        if (vMsg != null) {
            String link = "";
            if (vMsg.elementAt(1).toString()
                    .equals("An updated version of this application called \"Lannovel\" is available. Would you like to download it?")) {
                link = "menu";
            }

            new LannovelSuccessErrorMessage(this, Integer.parseInt(vMsg.elementAt(0).toString()),
                    vMsg.elementAt(1).toString(), link).show();
            vMsg = null;
        } else {
            super.show();
        }

    }

    private Vector vMsg = null;

    /**
     * Creates the component on the screen. The components are the message
     * label, the SignUp for Alerts Button Component and the Menu Button
     * Component; the given message is shown before this screen.
     * 
     * @param previous
     *            The previous screen.
     */
    public LannovelAlertSignup(DeviceScreen previous, String sectionHeading_Broadcast, Vector vectorMsg) {
        this.previous = previous;
        setTitle("");
        vMsg = vectorMsg;
        Label lbMsg = new Label("You do not have alerts in '" + sectionHeading_Broadcast
                + "' section.Would you like to create an alert?");
        lbMsg.setHorizontalAlignment(Graphics.HCENTER);
        append(lbMsg);
        append(new Whitespace(10));

        // Button SignUp for Latest Alerts
        ButtonComponent buttonSignUp = new ButtonComponent("SignUp For Alerts", this);
        append(buttonSignUp);
        append(new Whitespace(10));

        // Create Menu Button
        ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
        append(buttonMenu);
        append(new Whitespace(5));

        setMenuText("Select", "Back");
    }

    /**
     * Method to navigate to previous screen.
     **/
    public void acceptNotify() {
        previous.show();
    }

    /**
     * Invokes on right buton of keypad. Runs the functionality of the selected
     * Button Component, otherwise passes the key on.
     **/
    public void declineNotify() {
        Component comp = get(this.getSelected());
        if (comp.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
            functionOfButtonComponent(comp);
        } else
            super.keyPressed(key);

    }

    /**
     * Returns true when none of the radio buttons of the group is checked.
     **/
    public boolean RadioComponentValidation(RadioButtonComponent comp) {
        int otherRadiosComponentSize = comp.getRadio().size();
        boolean blValidation = false;
        for (int i = 0; i < otherRadiosComponentSize; i++) {
            RadioButtonComponent rb = (RadioButtonComponent) comp.getRadio().elementAt(i);
            if (!rb.isChecked()) {
                blValidation = true;
            } else if (rb.isChecked()) {
                blValidation = false;
                // atleast one radio button is checked so return from here
                return blValidation;
            }
        }
        return blValidation;
    }

    /**
     * Method responsible for providing the functionality of the selected
     * Button Component.
     * 
     * @param comp
     */
    public void functionOfButtonComponent(Component comp) {
        ButtonComponent buttonComponent = (ButtonComponent) comp;
        if (buttonComponent.getLabel().equalsIgnoreCase("SignUp for Alerts")) {
            new LannovelCreateAlerts(this).show();
        } else if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {
            new LannovelFirstScreen().show();
        }
    }

    int key;

    /**
     * Invokes when Key is pressed.
     */
    public void keyPressed(int keyCode) {
        if (keyCode == FIRE) {
            key = keyCode;
            declineNotify();
        } else if (keyCode == MENU_LEFT) {
            key = keyCode;
        } else {
            super.keyPressed(keyCode);
        }
    }

}
