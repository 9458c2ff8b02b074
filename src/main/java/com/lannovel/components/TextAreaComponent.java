package com.lannovel.components;

/**
 * A text box for long text, such as an ad's description.
 */
public class TextAreaComponent extends TextBoxComponent {

	public TextAreaComponent() {
		setMaxSize(2000);
	}
}
