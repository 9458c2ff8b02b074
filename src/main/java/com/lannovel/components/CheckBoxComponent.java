package com.lannovel.components;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.components.CheckBox;

public class CheckBoxComponent extends CheckBox {

    /**
     * MENU_LEFT flips the check state before the default key handling runs.
     */
    public void keyPressed(int keyCode){
        // MENU_LEFT toggles the check box in addition to the default handling
        if (keyCode == DeviceScreen.MENU_LEFT){
            setChecked(!isChecked());
            repaint();
        }
        super.keyPressed(keyCode);
    }
}
