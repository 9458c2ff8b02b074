/*
 * A multi-select screen with one checkbox per data entry, pre-checked from the parallel value
 * vector, followed by an OK button. Pressing FIRE on OK joins the checked labels into textBox,
 * stores a parallel "true"/"false" vector there, and returns to previous. acceptNotify returns
 * without saving anything.
 */
package com.lannovel.components;

import java.util.Vector;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Whitespace;

public class RadioComboComponent extends Menu {

	private CheckBoxComponent[] checkBoxComponent = null;
	private TextBoxComponent textBox = null;
	private DeviceScreen previous;
	private ButtonComponent buttonComponent = null;
	private Vector data = null;
	public RadioComboComponent(DeviceScreen previous,TextBoxComponent textBox,Vector data,Vector value) {
		
		setTitle("");
		this.previous = previous;
		this.textBox =  textBox;
		this.data = data;
		// value must have at least as many entries as data, otherwise elementAt throws. Only
		// "false", in any case, leaves a box unchecked.
		checkBoxComponent = new CheckBoxComponent[data.size()];
		for(int i=0;i<data.size();i++)
		{
			checkBoxComponent[i] = new CheckBoxComponent();
			checkBoxComponent[i].setLabel(data.elementAt(i).toString());
			if(value.elementAt(i).toString().equalsIgnoreCase("false"))
			{
				checkBoxComponent[i].setChecked(false);
			}
			else
			{
				checkBoxComponent[i].setChecked(true);
			}
			append(checkBoxComponent[i]);
			append(new Whitespace(5));
		}
		append(new Whitespace(5));
		buttonComponent = new ButtonComponent("OK",this);
		append(buttonComponent);
		append(new Whitespace(10));
		setMenuText("Select", "Cancel");

	}

	Vector new_value = null;
	int key;
	public void declineNotify() {
		Component component = get(getSelected());
		// The OK button is recognised by its exact class name, so a subclass of ButtonComponent
		// would not match.
		if(component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent"))
		{
			String result = "";
			new_value = new Vector();
			boolean dataAdded = false;
			buttonComponent = (ButtonComponent)component;
			if(buttonComponent.getLabel().equalsIgnoreCase("OK"))
			{
				for(int i=0;i<data.size();i++)
				{
					if(checkBoxComponent[i].isChecked())
					{
						if(!dataAdded)
						{
							dataAdded=true;
						}
						new_value.addElement("true");
					result += checkBoxComponent[i].getLabel() + ", ";
					}
					else
					{
						new_value.addElement("false");
					}
				}
				if(dataAdded)
				{
				// Removes the trailing ", ", so "Red, Blue, " becomes "Red, Blue".
				result = result.substring(0, result.length()-2);
				}
				else
				{
					// With nothing checked, the box shows "No Selection" and new_value is all
					// "false".
					result = "No Selection";
				}
				textBox.setString(result);
				textBox.setRadioComboChecked(new_value);
				previous.show();
			}
		}
		else
		{
			// For any other selected component, the last recorded key is passed to the base
			// handler.
			super.keyPressed(key);
		}
	}
	/**
	 * FIRE triggers the OK handling; MENU_LEFT is only recorded and not passed on.
	 */
	public void keyPressed(int key) {
		if(key==FIRE)
		{
			this.key=key;
			declineNotify();
		}
		else if(key==MENU_LEFT)
		{
			// MENU_LEFT is only recorded here and is not passed to the base handler.
			this.key =key;
		}
		else
		{
			super.keyPressed(key);
		}
		}
	public void acceptNotify() {
		previous.show();
		
	}
}
