package com.lannovel.ui;

import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.RadioButtonComponent;
import com.lannovel.components.TextBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.model.AttributesOfCreateAlertOrPostAd;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Dialog;
import org.j4me.ui.Menu;
import org.j4me.ui.Theme;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

/**
 * This class is used for Dynamic creation of different component.
 * Creates a new instance of AddDynamicComponents.
 */
public class AddDynamicComponents extends Menu
{
	/**
	 * for storing of previous Menu/Dialog instance .
	 */
	private DeviceScreen previous = null;

	/**
	 * dialog variable is used to create object of Dialog class .
	 */
	private Dialog dialog = null;

	/**
	 * it will store count of append Components in any Dialog for validation.
	 */
	private int countAppendedComponents = 0;

	/**
	 * it will store count of append Components in any Dialog for validation.
	 */
	private int countAppendedComponentsAfterSubCat = 0;

	/**
	 * this variable store the index at which we want to append new component .
	 */
	private int indexOfAddingComponents = 0;

	/**
	 * this variable AttributesOfPostData used for post an ads .
	 */
	private String AttributesOfPostData = "";

	/**
	 * Creates a new instance of AddDynamicComponents.
	 * @param previous DeviceScreen
	 */
	public AddDynamicComponents(DeviceScreen previous)
	{
		dialog = (Dialog) previous; 
	}
	
	/**
	 * Creates a new instance of AddDynamicComponents.
	 * @param previous DeviceScreen
	 * @param countAppendedComponents
	 * @param countAppendedComponentsAfterSubCat
	 * @param indexOfAddingComponents
	 */
	public AddDynamicComponents(DeviceScreen previous, int countAppendedComponents, int countAppendedComponentsAfterSubCat, int indexOfAddingComponents)
	{
		this.previous = previous;
		this.countAppendedComponents = countAppendedComponents;
		this.countAppendedComponentsAfterSubCat= countAppendedComponentsAfterSubCat;		
		this.indexOfAddingComponents = indexOfAddingComponents;
		dialog = (Dialog) previous;		
	}
	
	/**
	 * get indexOfAddingComponents variable.
	 * @return int indexOfAddingComponents
	 */
	public int getIndexOfAddingComponents()
	{
		return indexOfAddingComponents;
	}
	
	/**
	 *this method is used for retrieves the string values from vector and and converts it into string array.It also save all the attributes of AttributesOfCreateAlertOrPostAd class into the string array. 
	 * @param wantOnlyAdType boolean
	 * @param result Vector
	 */
	public void showAttributesOfPostAds(boolean wantOnlyAdType,Vector result)
	{
		AttributesOfCreateAlertOrPostAd attributesOfCreateAlert=null;
		
		int countNoOfAttribute = result.size();
	
		int whiteSpace = 5;

		// This branch requires result to hold at least one element and shows only the first one.
		if ( wantOnlyAdType )
		{	
		 	attributesOfCreateAlert = (AttributesOfCreateAlertOrPostAd)result.elementAt(0);
			showAttributes(attributesOfCreateAlert.getName(), attributesOfCreateAlert.getType(),null, attributesOfCreateAlert.getTitle(), attributesOfCreateAlert.getText(), whiteSpace);
		}
		else if ( wantOnlyAdType == false )
		{
			for (int i = 0; i < countNoOfAttribute; i++)
			{
				attributesOfCreateAlert = (AttributesOfCreateAlertOrPostAd)result.elementAt(i);
				showAttributes(attributesOfCreateAlert.getName(), attributesOfCreateAlert.getType(),null, attributesOfCreateAlert.getTitle(), attributesOfCreateAlert.getText(), whiteSpace);
			}
		}

		previous.show();
	}
	
	/**
	 * this method is called for creating of all components without value
	 * @param result Vector
	 */
	public void showAttributesOfCreateAlert(Vector result)
	{
		AttributesOfCreateAlertOrPostAd attributesOfCreateAlert=null;
		
		int countNoOfAttribute = result.size();
		
		int whiteSpace = 5;
		
		for (int i = 0; i < countNoOfAttribute; i++)
		{
			attributesOfCreateAlert = (AttributesOfCreateAlertOrPostAd)result.elementAt(i);			
			
			// The last attribute gets 10 pixels of spacing instead of 5.
			if ( (i == countNoOfAttribute - 1) )
			{	
				whiteSpace+=5;
			}
			
			showAttributes(attributesOfCreateAlert.getName(), attributesOfCreateAlert.getType(),null, attributesOfCreateAlert.getTitle(), attributesOfCreateAlert.getText(), whiteSpace);
		}
		previous.show();
	}
	
	/**
	 * This is the main method which decides which component is to be created.
	 * @param name name of attribute
	 * @param type type of attribute
	 * @param value value of attribute
	 * @param title title of attribute
	 * @param text text of attribute
	 * @param whiteSpace whiteSpace according to label width on screen
	 */
	public void showAttributes(String name, String type, String value, String title, String text, int whiteSpace)
	{
		String[] textData = null;
		
		if( type.equalsIgnoreCase("Radio") || type.equalsIgnoreCase("radioCombo") || type.equalsIgnoreCase("CheckBox") || type.equalsIgnoreCase("select"))
		{
			int index=-1;	
			
			index = text.indexOf('|');

			// A leading '|' at position 0 or 1 is stripped, along with anything before it, so no
			// empty or stray first option appears.
			if ( index == 0 || index == 1 )
			{	
				text=text.substring(index+1,text.length());
			}
			
			index=-1;
			
			String searchString = "Select Option|";
			
			index = text.indexOf(searchString);
			
			if( index == 0)
			{
				text=text.substring(searchString.length(),text.length());
			}	
			// A trailing '|' is needed because msgSeperator drops the text after the last
			// separator.
			text = text + "|";			
			textData = msgSeperator(text, "|");
		}

		if ( type.equalsIgnoreCase("Radio") )
		{
			indexOfAddingComponents=addRadioButtonComponent(name, value, title, textData, indexOfAddingComponents, whiteSpace);
		}
		
		if ( type.equalsIgnoreCase("input") || type.equalsIgnoreCase("Calendar") || type.equalsIgnoreCase("Time") )
		{			
			indexOfAddingComponents=addTextBoxComponent(name, type, value, title, text, indexOfAddingComponents, whiteSpace);	
		}
	
		if ( type.equalsIgnoreCase("radioCombo") || type.equalsIgnoreCase("CheckBox") )
		{
			indexOfAddingComponents=addRadioComboComponent(name, type, value, title, textData, indexOfAddingComponents, whiteSpace);
		}
		
		if ( type.equalsIgnoreCase("select") )
		{
			indexOfAddingComponents=addListBoxComponent(name, value, title, textData, indexOfAddingComponents, whiteSpace);
		}
	}
	
	/**
	 * creates a listBoxComponent 
	 * @param name name of attribute
	 * @param value value of attribute
	 * @param title title of attribute
	 * @param textData textData of attribute
	 * @param indexOfAddingComponents integer which tells us about index on which component is created
	 * @param whiteSpace whiteSpace according to label width on screen
	 * @return
	 */
	private int addListBoxComponent(String name, String value, String title, String[] textData, int indexOfAddingComponents, int whiteSpace)
	{
		ListBoxComponent listBoxComponent = new ListBoxComponent();
		
		listBoxComponent.setLabel(title);			
		
		listBoxComponent.setName(name);			
			
		// "Select" is added as the first entry only when there is no value. In that case
		// setSelectedIndex is never called, so index i stays aligned with textData when a value is
		// preselected. ListBoxComponentValidation treats a selected "Select" as missing.
		if ( value == null || value.equals("") )
		{
			listBoxComponent.append("Select");
		}
			
		for (int i=0; i < textData.length; i++)	
		{
			listBoxComponent.append(textData[i]);
			if ( value != null && value.equalsIgnoreCase(textData[i]) )
			{
				listBoxComponent.setSelectedIndex(i);
			}
		}

		// Pre-incrementing before each insert means the returned index is that of the last
		// inserted component, the whitespace, so the next attribute goes right after it.
		indexOfAddingComponents++;
		dialog.insert(listBoxComponent, indexOfAddingComponents);
			
		indexOfAddingComponents++;
		dialog.insert(new Whitespace(whiteSpace), indexOfAddingComponents);
		return indexOfAddingComponents;
	}

	/**
	 * This method is responsible for creating of radioCombo and CheckBox Component.
	 * @param name name of attribute
	 * @param type type of attribute
	 * @param value value of attribute
	 * @param title title of attribute
	 * @param textData textData of attribute
	 * @param indexOfAddingComponents integer which tells us about index on which component is created
	 * @param whiteSpace whiteSpace according to label width on screen
	 * @return
	 */
	private int addRadioComboComponent(String name, String type, String value, String title, String[] textData, int indexOfAddingComponents, int whiteSpace)
	{
		TextBoxComponent radioComboComponent = new TextBoxComponent();
		
		radioComboComponent.setName(name);
		radioComboComponent.setString("No Selection");
		radioComboComponent.setLabel(title);
		radioComboComponent.setType(type);			
		        	
		Vector data = new Vector();
		Vector dataValue = new Vector();
		String[] selectedValue = null;
		String stringValue = null;
		
		if ( value != null && !value.equals("") )
		{
			stringValue = "";
			int index=-1;	
			
            index = value.indexOf('|');

			if ( index == 0 || index == 1 )
			{	
				value = value.substring(index+1,value.length());
			}
			
			// A trailing '|' is added so that the last selected value is not dropped by
			// msgSeperator.
			value = value + "|";			
			selectedValue = msgSeperator(value, "|");
		}

		for(int i=0;i<textData.length;i++)
		{
         	data.addElement(textData[i]);

         	if ( selectedValue != null )
         	{
         		String bool = "false";
         		
         		for(int j=0;j<selectedValue.length;j++)
         		{
         			if ( selectedValue[j].equalsIgnoreCase(textData[i]) )
         			{
         				// Matches are collected as "a, b, ", and the final ", " is cut off below.
         				stringValue = stringValue + selectedValue[j] + ", ";
         				bool = "true";
         				break;
         			}
         			else
         			{
         				bool = "false";
         				continue;
         			}
         		}
         		
         		// dataValue parallels data, holding the string "true" or "false" for each option
         		// in the same order.
         		dataValue.addElement(bool);           		
         	}
         	else
         	{
         		dataValue.addElement("false");
         	}
        }
			
		if ( value != null && !value.equals("") && !stringValue.equals("") )
		{
			stringValue = stringValue.substring(0, stringValue.length() - 2);			
			radioComboComponent.setString(stringValue);
		}
           		
		radioComboComponent.setRadioComboData(data);
		radioComboComponent.setRadioComboChecked(dataValue);
		indexOfAddingComponents++;
		dialog.insert(radioComboComponent, indexOfAddingComponents);
		
		indexOfAddingComponents++;
		dialog.insert(new Whitespace(whiteSpace), indexOfAddingComponents);
		return indexOfAddingComponents;
	}
	
	/**
	 * This method is responsible for creating TextBoxComponent.
	 * @param name name of attribute
	 * @param type type of attribute
	 * @param value value of attribute
	 * @param title title of attribute
	 * @param text text of attribute
	 * @param indexOfAddingComponents integer which tells us about index on which component is created
	 * @param whiteSpace whiteSpace according to label width on screen
	 * @return
	 */
	private int addTextBoxComponent(String name, String type, String value, String title, String text, int indexOfAddingComponents, int whiteSpace)
	{
		TextBoxComponent textBoxComponent = null;
		
		if (type.equalsIgnoreCase("input"))
		{
			textBoxComponent = new TextBoxComponent();
			
			textBoxComponent.setLabel(title);
			
			// Only an input titled "Price" is limited to numeric entry.
			if (title.equalsIgnoreCase("Price"))
			{
				textBoxComponent.setForNumericOnly();
			}			

			textBoxComponent.setName(name);
			
			if ( value != null && !value.equals("") )
			{
				textBoxComponent.setString(value);
			}
			
			indexOfAddingComponents++;
			dialog.insert(textBoxComponent, indexOfAddingComponents);		
		}
		else if (type.equalsIgnoreCase("Calendar"))
		{
			textBoxComponent = new TextBoxComponent();
			textBoxComponent.setLabel(title + "    format - ( yyyy/mm/dd e.g->2011/02/25 )");
			textBoxComponent.setDatePicker(true);
			textBoxComponent.setName(name);
			
			if ( value != null && !value.equals("") )
			{				
				// In the Calendar case, value must be epoch seconds. Long.parseLong throws on
				// non-numeric text.
				value = retrieveDate(value);
				textBoxComponent.setString(value);
			}
			
			indexOfAddingComponents++;
			dialog.insert(textBoxComponent, indexOfAddingComponents);				
		}
		else if (type.equals("Time"))
		{
			textBoxComponent = new TextBoxComponent();
			textBoxComponent.setLabel(title + "    format - ( hh:mm e.g->00-23 or 00-59 )");
			textBoxComponent.setTimePicker(true);
			textBoxComponent.setName(name);
			
			if ( value != null && !value.equals("") )
			{
				textBoxComponent.setString(value);
			}
			
			indexOfAddingComponents++;
			dialog.insert(textBoxComponent, indexOfAddingComponents);	
		}
		// The spacer is inserted for every type, even when no text box was added.
		indexOfAddingComponents++;
		dialog.insert(new Whitespace(whiteSpace), indexOfAddingComponents);
		
		return indexOfAddingComponents;
	}

	/**
	 * This method is responsible for creating RadioButtonComponent.
	 * @param name name of attribute
	 * @param value value of attribute
	 * @param title title of attribute
	 * @param textData textData of attribute
	 * @param indexOfAddingComponents integer which tells us about index on which component is created
	 * @param whiteSpace whiteSpace according to label width on screen
	 * @return
	 */
	private int addRadioButtonComponent(String name, String value, String title, String[] textData, int indexOfAddingComponents, int whiteSpace)
	{	
		RadioButtonComponent[] radioButtonComponent = null;

		Label labelRadioButtonComponent = new Label(title);
		
		indexOfAddingComponents++;
		dialog.insert(labelRadioButtonComponent, indexOfAddingComponents);		
		
		Vector radio = new Vector();
		radioButtonComponent = new RadioButtonComponent[textData.length];
		Theme theme = new Theme();
		Font font = theme.getFont();
			
		for( int i=0; i < textData.length; i++)
		{
			radioButtonComponent[i] = new RadioButtonComponent();
			radioButtonComponent[i].setName(name);
			radioButtonComponent[i].setLabel(textData[i]);
			radioButtonComponent[i].setTitle(title);
				
			if ( value != null && !value.equals("") && (textData[i].equalsIgnoreCase(value)) )
			{
				radioButtonComponent[i].setChecked(true);
			}
			
			indexOfAddingComponents++;
			dialog.insert(radioButtonComponent[i], indexOfAddingComponents);

			// An extra Whitespace(5) follows a button whose label is wider than the screen, except
			// after the last button.
			if ( i != textData.length - 1 )
			{						
				int width = font.stringWidth(textData[i]);		
		
				if (width > getWidth())
				{
					indexOfAddingComponents++;
					dialog.insert(new Whitespace(5), indexOfAddingComponents);						
				}
			}
		}
			
		// The group Vector is attached only after every button exists, so each button sees the
		// complete group.
		for(int i=0;i<textData.length;i++)
		{
			radio.addElement(radioButtonComponent[i]);
			radioButtonComponent[i].setRadio(radio);
		}

		indexOfAddingComponents++;
		dialog.insert(new Whitespace(whiteSpace), indexOfAddingComponents);
		
		return indexOfAddingComponents;	
	}

	/**
	 * Suppose we want to delete all attributes we call that method.
	 */
	public void deleteAllAttributesIfExists()
	{	
		// Each delete at the fixed index countAppendedComponents shifts the later components down,
		// so the loop removes everything between the first countAppendedComponents entries and the
		// last countAppendedComponentsAfterSubCat entries. The end bound j is computed once,
		// before any delete. For example, with size 12, 3 leading and 2 trailing, it deletes 7
		// components, all at index 3.
		for ( int i=countAppendedComponents, j=dialog.size()-countAppendedComponentsAfterSubCat; i<j; i++ )
		{
			dialog.delete(countAppendedComponents);
		}
	}

	/**
	 * This method is used to get the url for components with attributes.
	 * @param subCatGlobalID subCatGlobalID
	 * @param forKeyword forKeyword
	 * @return
	 */
	public String getUrlOfAttBySelectingSubCat(String subCatGlobalID, String forKeyword)
	{
		String url = "";
		Hashtable table = new Hashtable();
		table.put("method", "viewAlertAttributes");
		table.put("subcatid", subCatGlobalID);

		// "for" is sent only when forKeyword is non-null. subCatGlobalID must be non-null, because
		// Hashtable.put throws on a null value.
		if ( forKeyword != null )
		{
			table.put("for", forKeyword);
		}
		url = LannovelMidlet.MIDLET.createUrl(table);

		return url;
	}

	/**
	 * Seperate the row of single line.
	 * @param original orignal
	 * @param rowsplitter rowsplitter
	 * @return
	 */
	private String[] msgSeperator(String original,String rowsplitter) 
	{
		String[] firstSplit = null;
		Vector nodes = new Vector();
		int rowcounter = 0;

		// The text after the last separator is dropped, so callers append one separator first. For
		// example, "a|b|" gives {"a","b"}, while "a|b" gives only {"a"}. An input with no
		// separator gives a zero-length array.
		int rowindex = original.indexOf(rowsplitter);

		while (rowindex >= 0)
		{			
			nodes.addElement(original.substring(0, rowindex));
			original = original.substring(rowindex + rowsplitter.length());
			rowindex = original.indexOf(rowsplitter);
			rowcounter++;
		}

		firstSplit = new String[rowcounter];

		if(nodes.size()>0)
		{
			for (byte i=0;i<rowcounter;i++)
			{
				firstSplit[i] = (String)nodes.elementAt(i);
			}
			return firstSplit;
		}
		return firstSplit;
	}
	
	/**
	 * This method is responsible for validation of RadioButtonComponent.
	 * @param radio RadioButtonComponent
	 * @return
	 */
	public Vector RadioComponentValidation(RadioButtonComponent radio)
	{
		int otherRadiosComponentSize = radio.getRadio().size();
		RadioButtonComponent rb;
		Vector v = new Vector();
		
		boolean error = false;

		for (int i=0; i<otherRadiosComponentSize; i++)
		{
			rb = (RadioButtonComponent) radio.getRadio().elementAt(i);

			if (!rb.isChecked())
			{
				error = true;
			}
			else if ( rb.isChecked() )
			{
				error = false;
				v.addElement(rb);
				break;
			}
		}
		
		// Element 0 is "true" only when no button in the group is checked. Element 1, the checked
		// button, is present only when the result is "false" and a button was found.
		v.insertElementAt(new Boolean(error).toString(), 0);
		
		return v;
	}
	
	/**
	 * This method is responsible for validation of TextBoxComponent.
	 * @param textBoxComponent TextBoxComponent
	 * @return
	 */
	public boolean TextBoxComponentValidation(TextBoxComponent textBoxComponent)
	{
		boolean error = false;
		
		// Only an empty string counts as missing; whitespace counts as filled.
		if ( textBoxComponent.getString().equalsIgnoreCase("") )
		{
			error = true;
		}
		
		return error;
	}
	
	
	/**
	 * This method is responsible for validation of ListBoxComponent.
	 * @param listBoxComponent ListBoxComponent
	 * @return
	 */
	public boolean ListBoxComponentValidation(ListBoxComponent listBoxComponent)
	{
		boolean error = false;
		
		if ( listBoxComponent.getSelectedValue().equalsIgnoreCase("Select") )
		{
			error = true;
		}
		
		return error;
	}
	
	/**
	 * This method is responsible for the validation of all component and simultaneously retrieve their values. 
	 * @param onlyWantDataNotValidation boolean
	 * @return
	 */
	public Vector validationOfAllComponentsAndRetrievingData(boolean onlyWantDataNotValidation)
	{	
		AttributesOfPostData = "";
		boolean error = false;

		for(Enumeration enumeration = dialog.components(); enumeration.hasMoreElements(); )
		{
			Component component = (Component) enumeration.nextElement();

			// The comparison is on the exact class name, so subclasses of these components are not
			// matched.
			if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.RadioButtonComponent"))
			{
				RadioButtonComponent radio = (RadioButtonComponent) component;
								
				// A radio group occupies consecutive components, so after its first button the
				// remaining size()-1 buttons, and any spacer between them, are skipped and the group
				// is read only once.
				for (int i=1; i<radio.getRadio().size(); i++)
				{
					if (enumeration.nextElement() instanceof Whitespace)
						i--;
				}

				Vector temp = RadioComponentValidation(radio);				
	
				String errorString = temp.elementAt(0).toString();

				if ( errorString.equalsIgnoreCase("true") )
				{
					if ( onlyWantDataNotValidation == false )
					{
						AttributesOfPostData = "";		
						error = true;
						break;
					}
					
					AttributesOfPostData = AttributesOfPostData + radio.getName() + ":;";
				}
				else
				{
					radio = (RadioButtonComponent)temp.elementAt(1);	
					
					int index = -1;
					
					String radioButtonLabel = null;
					
					index = radio.getLabel().indexOf("offer");
					
					// The check is "index > 0", so a label that starts with "offer" or "look" does
					// not match. The "look" check runs second, so it wins when a label contains
					// both words.
					if ( index > 0 )
					{
						radioButtonLabel = "offer";
					}
					
					index = radio.getLabel().indexOf("look");
					
					if ( index > 0 )
					{
						radioButtonLabel = "want";
					}
					
					if ( radioButtonLabel == null )
					{	
						radioButtonLabel = radio.getLabel();					
					}
					
					AttributesOfPostData = AttributesOfPostData + radio.getName() + ":" + radioButtonLabel + ";";
				}
			}
			else if ( component.getClass().getName().equalsIgnoreCase("com.lannovel.components.TextBoxComponent") )
			{
				TextBoxComponent textBoxComponent = (TextBoxComponent)component;
				
				if ( textBoxComponent.getType().equalsIgnoreCase("radioCombo") || textBoxComponent.getType().equalsIgnoreCase("CheckBox") )
				{
					// An unselected radioCombo posts "No", while an unselected CheckBox posts "No
					// Selection".
					if ( textBoxComponent.getType().equalsIgnoreCase("radioCombo") && textBoxComponent.getString().equalsIgnoreCase("No Selection") )
					{
						AttributesOfPostData = AttributesOfPostData + textBoxComponent.getName() + ":No" + ";";
					}
					else if ( textBoxComponent.getType().equalsIgnoreCase("CheckBox") && textBoxComponent.getString().equalsIgnoreCase("No Selection") )
					{
						AttributesOfPostData = AttributesOfPostData + textBoxComponent.getName() + ":No Selection" + ";";
					}
					else
					{
						String data = textBoxComponent.getString();
						data = data + ", ";
						// This turns the displayed "a, b" into "a|b", the same separator the
						// options arrive with.
						String[] textData =  msgSeperator(data,", ");
						data="";
						
						for(int i=0;i<textData.length;i++)
						{
							data = data + textData[i] + "|";
						}
						data=data.substring(0,data.length()-1);
						
						AttributesOfPostData = AttributesOfPostData + textBoxComponent.getName() + ":" + data + ";";	
					}					
				}
				else
				{
					// The error flag is reassigned by every text box and list box check, so in
					// data-only mode it reflects the last one checked.
					error = TextBoxComponentValidation(textBoxComponent);
					
					if ( !error )
					{
						// Title and Description are still validated here but are left out of the
						// posted attribute string.
						if (textBoxComponent.getLabel().equalsIgnoreCase("Title"))
						{
							AttributesOfPostData = AttributesOfPostData + "";
						}
						else if (textBoxComponent.getLabel().equalsIgnoreCase("Description"))
						{
							AttributesOfPostData = AttributesOfPostData + "";
						}
						else
						{
							AttributesOfPostData = AttributesOfPostData + textBoxComponent.getName() + ":" + textBoxComponent.getString() + ";";
						}
					}
					else
					{
						if ( onlyWantDataNotValidation == true )
						{
							AttributesOfPostData = AttributesOfPostData + textBoxComponent.getName() + ":;";
						}
						else
						{
							AttributesOfPostData = "";
							break;
						}
					}				
				}
			}
			else if ( component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent") )
			{
				ListBoxComponent listBoxComponent = (ListBoxComponent)component;
				
				error = ListBoxComponentValidation(listBoxComponent);
				
				if ( !error )
				{
					// Category, Subcategory and Locality are validated but left out of the posted
					// attribute string.
					if(listBoxComponent.getLabel().equalsIgnoreCase("Category"))
					{
						AttributesOfPostData = AttributesOfPostData + "";
					}
					else if(listBoxComponent.getLabel().equalsIgnoreCase("Subcategory"))
					{
						AttributesOfPostData = AttributesOfPostData + "";
					}
					else if(listBoxComponent.getLabel().equalsIgnoreCase("Locality"))
					{
						AttributesOfPostData = AttributesOfPostData + "";
					}
					else 
					{
						AttributesOfPostData = AttributesOfPostData + listBoxComponent.getName() + ":" + listBoxComponent.getSelectedValue() + ";";
					} 
				}
				else
				{
					if ( onlyWantDataNotValidation == true )
					{
						AttributesOfPostData = AttributesOfPostData + listBoxComponent.getName() + ":No Selection;";
					}
					else
					{
						AttributesOfPostData = "";
						break;
					}
				}
			}
		}

		// Entries are built as "name:value;", so the trailing ';' is removed. For example,
		// "a:1;b:2;" becomes "a:1;b:2".
		if ( !AttributesOfPostData.equalsIgnoreCase("") )
		{
			AttributesOfPostData = AttributesOfPostData.substring(0, AttributesOfPostData.length() - 1);
		}
		
		// Element 0 is the error flag as the string "true" or "false", and element 1 is the
		// attribute string. The attribute string is empty after a validation failure.
		Vector result = new Vector();
		result.addElement(new Boolean(error).toString());
		result.addElement(AttributesOfPostData);
	
		return result;
	}
	
	/**
	 * Retrieve the date value from seconds.
	 * @param value 
	 * @return
	 */
	private String retrieveDate(String value)
	{
		// The value is in seconds and is scaled to milliseconds for Date.
		long createdOn = Long.parseLong( value ) * 1000;

		Date date  = new Date( createdOn );
		String dateString = date.toString();//returns something like ( Thu Mar 01 07:12:23 GMT 2011 )
		
		String[] str = msgSeperator((dateString+" ")," ");//separate the date by space, after appending one at the end of the date string
		String yyyy="";
		String mm="";
		String dd="";
		String data="";
		
		String[] dateFormat = { "January", "February", "March", "April", "May", "June", "July",
				"August", "September", "October", "November", "December" };

		// The tokens of Date.toString are 0 weekday, 1 month, 2 day, 3 time, 4 zone and 5 year.
		// For example, "Fri Feb 25 00:00:00 GMT 2011" becomes "2011/02/25".
		for(int i=1;i<str.length;i++)
		{
			data = str[i].trim();
			
			if ( i == 1 )
			{
				for(int j=0;j<dateFormat.length;j++)
				{
					// The three-letter token is matched by prefix, so "Mar" gives j=2 and then
					// "03". October to December are spelled out so they stay two digits instead of
					// becoming "010".
					if ( dateFormat[j].startsWith(data) )
					{
						if( dateFormat[j].equals("October"))
						{
							mm = "10";
						}
						else if(dateFormat[j].equals("November"))
						{
							mm = "11";
						}
						else if(dateFormat[j].equals("December"))
						{
							mm = "12";
						}
						else
						{
							mm = "0" + (j+1);
						}
					}
				}
			}
			
			
			if ( i == 2 )
			{
				dd = data;					
			}
			
			if ( i == 5 )
			{
				yyyy = data;
			}
		}
		return yyyy+"/"+mm+"/"+dd;
	}
}
