package com.lannovel.components;

import org.j4me.ui.components.Label;

/**
 * The label of a button on narrow screens, painted beside the button's image.
 */
public class LabelComponentForButton extends Label {
}
