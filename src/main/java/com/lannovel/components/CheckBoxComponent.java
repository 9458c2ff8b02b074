package com.lannovel.components;

import org.j4me.ui.components.CheckBox;

public class CheckBoxComponent extends CheckBox {

    /**
     * Key code -21 flips the check state before the default key handling runs.
     */
    public void keyPressed(int keyCode){
        // -21 toggles the check box in addition to the default handling
        if (keyCode == -21){
            setChecked(!isChecked());
            repaint();
        }
        super.keyPressed(keyCode);
    }
}
