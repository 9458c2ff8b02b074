package com.lannovel.components;

import com.lannovel.core.LannovelMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Theme;
import org.j4me.ui.UIManager;
import org.j4me.ui.components.TextBox;

public class TextBoxComponent extends TextBox
{
	private boolean emailFormat = false; 
	
	private boolean datePicker = false; 
	
	private boolean timePicker = false; 
	/**
	 * Bit mask that currently determines the "constraints" 
	 */
	private int constraints = 0;
	
	/**
	 * Initializes the behavior of the <code>TextBox</code> for a device that
	 * supports touch events.
	 */
	public void pointerPressed(int x, int y)
	{
		// Any touch on the box opens the entry screen, wherever it lands.
		select();
	}
	
		/**
	 * Initializes the behavior of the <code>TextBox</code> for a device that
	 * supports key events.
	 */
	public void keyPressed(int keyCode)
	{
		// Pressing a key will open the text entry screen, but only for
		// character keys (positive key codes) and the device keys FIRE and MENU_LEFT.
		if (keyCode > 0 || keyCode == DeviceScreen.FIRE || keyCode == DeviceScreen.MENU_LEFT)
		{
			select();
		}
	}
	
	/**
	 * Selects this text box (opens the text entry screen)
	 */
	protected void select()
	{
		DeviceScreen currentScreen = UIManager.getScreen();
		// Type starts as an empty string, so by default the text entry screen opens. Setting it to
		// null makes this line throw.
		if  (getType().equalsIgnoreCase("radioCombo") || getType().equalsIgnoreCase("CheckBox"))
		{
			// Both vectors start as null, and they are passed unchanged if they were never set.
			RadioComboComponent listScreen = new RadioComboComponent(currentScreen,this,getRadioComboData(),getRadioComboChecked());
			listScreen.show(); 
		}
		else
		{
		String label = getLabel();
		String contents = getString();
		int maxSize = getMaxSize();
		// The same box is passed as both owner and component: one supplies the format flags, the
		// other receives the text.
		TextBoxComponent.TextInput screen = new TextBoxComponent.TextInput(this, currentScreen, this, label, contents, maxSize, constraints);
		Display display = UIManager.getDisplay();
		display.setCurrent(screen);
	}
	}
	
	/**
	 * Restricts data entered in the <code>TextBox</code> to any text 
	 * (default).
	 */
	public void setForAnyText()
	{
		setRestrictiveConstraint(TextField.ANY);
	}
	
	/**
	 * Restricts data entered in the <code>TextBox</code> to digits only 
	 * (0 to 9).
	 */
	public void setForNumericOnly()
	{
		setRestrictiveConstraint(TextField.NUMERIC);
	}
	
	/**
	 * Restricts data entered in the <code>TextBox</code> to phone numbers.
	 */
	public void setForPhoneNumber()
	{
		setRestrictiveConstraint(TextField.PHONENUMBER);
	}
	
	/**
	 * Checks if the value in the text box will be used as a number for voice
	 * dialing.
	 * 
	 * @return <code>true</code> if the value in the text box will be used 
	 * as a number for voice dialing; <code>false</code> otherwise
	 */
	public boolean isPhoneNumber()
	{
		return (constraints & 0xFFFF) == TextField.PHONENUMBER;
	}
	
	/**
	 * Clears all previous "restrictive" constraints for the 
	 * <code>TextBox</code> and sets a new restrictive constraint.
	 * <p>
	 * The constraint parameter must be for a restrictive constraint choice 
	 * such as <code>TextField.ANY</code>. It must not be solely a constraint
	 * modifier such as <code>TextField.PASSWORD</code> or 
	 * <code>TextField.INITIAL_CAPS_SENTENCE</code>.
	 * 
	 * @param constraint
	 */
	private void setRestrictiveConstraint(int constraint)
	{
		constraints &= 0xFFFF;
		constraints |= constraint;
		invalidate();
	}
	
	/**
	 * Sets whether the <code>TextBox</code> will display input as a "password"
	 * field. A password field simply hides the user's input.
	 * 
	 * @param value set to <code>true</code> to set the textbox as a password;
	 * <code>false</code> to set it to normal display.
	 */
	public void setPassword(boolean value)
	{
		setModifierConstraint(TextField.PASSWORD, value);
	}
	
	/**
	 * Checks if the value in the text box will be displayed as a password 
	 * field.
	 * 
	 * @return <code>true</code> if the value in the text box must be displayed
	 * as a password; <code>false</code> otherwise
	 */
	public boolean isPassword()
	{
		return (constraints & TextField.PASSWORD) != 0;
	}
	
	/**
	 * Sets a "modifier" constraint for the <code>TextBox</code>.
	 * <p>
	 * The constraint parameter must not be for a restrictive constraint
	 * choice such as <code>TextField.ANY</code>. It must be solely a constraint
	 * modifier such as <code>TextField.PASSWORD</code> or 
	 * <code>TextField.INITIAL_CAPS_SENTENCE</code>.
	 * 
	 * @param constraint the modifier.
	 * @param value <code>true</code> to add the modifier; <code>false</code>
	 *  to remove it.
	 */
	private void setModifierConstraint(int constraint, boolean value)
	{
		if (value)
		{
			constraints |= constraint;
		}
		else
		{
			constraints &= ~constraint;
		}
		
		invalidate();
	}
	
	
	private  String name="";
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public String getName() 
	{
		return  this.name;
	}

	private String type = "";

	public String getType() {
		return this.type;
	}
	public void setType(String type)
	{
		this.type = type;
	}

	private Vector radioComboData = null;

	private Vector radioComboChecked = null;

	
	public Vector getRadioComboData() {
		return radioComboData;
	}

	public void setRadioComboData(Vector radioComboData) {
		this.radioComboData = radioComboData;
	}

	

	public Vector getRadioComboChecked() {
		return radioComboChecked;
	}

	

	public void setRadioComboChecked(Vector radioComboChecked) {
		this.radioComboChecked = radioComboChecked;
	}
	
	private boolean numeric = false;
	
	/**
	 * Once set, numeric checking stays on for this box, because no method clears it.
	 */
	public void setNumeric()
	{
		numeric = true;		
	}
	
    public void setEmailFormat(boolean emailFormat)
    {
      this.emailFormat = emailFormat;
    }
    
    public void setDatePicker(boolean datePicker)
    {
      this.datePicker = datePicker;
    }
    
    public void setTimePicker(boolean timePicker)
    {
      this.timePicker = timePicker;
    }
	
	private static final class TextInput extends javax.microedition.lcdui.TextBox implements CommandListener
	{
		/**
		 * Command that returns to the parent, the one who called this screen.
		 */
	    private final Command cancel;
	    
	    /**
	     * Command that returns to the parent, the one who called this screen.
	     */
	    private final Command ok;
	    
	    /**
	     * Parent screen.
	     */
	    private final DeviceScreen parent;
	    
	    /**
	     * The component that this screen gets its data from.
	     */
	    private final TextBox component;
	    /**
	     * The owner's format flags are read when OK is pressed, so any change made while this
	     * screen is open still applies.
	     */
	    final TextBoxComponent owner;
	    /**
	     * Constructor.
	     * 
	     * @param owner
	     * @param parent
	     * @param component
	     * @param label
	     * @param contents
	     * @param maxSize
	     * @param constraints
	     */
	    public TextInput(final TextBoxComponent owner,final DeviceScreen parent, final TextBox component, final String label, final String contents, final int maxSize, final int constraints)
	    {
	    	// The MIDP TextBox constructor throws IllegalArgumentException if contents are longer
	    	// than maxSize or don't fit the constraints.
	    	super
			(
				label, contents, maxSize, constraints
			);
	    	this.owner = owner;
	    	this.parent = parent;
	    	this.component = component;
	    	
	    	Theme theme = UIManager.getTheme();
	    	
	    	final String cancelText = theme.getMenuTextForCancel();
	    	// A lower priority number ranks higher, so Cancel comes ahead of OK.
	    	this.cancel = new Command(cancelText, Command.CANCEL, 1);
	    	addCommand(this.cancel);
	
	    	final String okText = theme.getMenuTextForOK();
	    	this.ok = new Command(okText, Command.OK, 2);
	    	addCommand(this.ok);
	    	
	    	setCommandListener(this);
	    }
	
	    /**
	     * @see CommandListener
	     */
	    public void commandAction(final Command command, final Displayable displayable)
		{
	    	boolean emailNotValid = false;
			boolean datePickerNotValid = false;
			boolean timePickerNotValid = false;
			boolean numericNotValid = false;
	    	
	    	// On OK only the first set flag is checked, in the order email, date, time, numeric.
	    	// Empty input skips every check and is stored as is.
	    	if (command == this.ok)
	    	{
	    		// The flags are independent, so if several are set only the first in this chain
	    		// takes effect.
	    		if(owner.emailFormat && this.getString().length()!=0)
	    		{
	    			// The trimmed text is checked, but the untrimmed text is what gets stored.
	    			emailNotValid = emailValidation(this.getString().trim());
	    			if(emailNotValid)
	    			{
	    				alertBox("Invalid Email Address",AlertType.ERROR);
	    				
	    			}
	    			else
	    			{
	    				final String input = this.getString();
	    	    		this.component.setString(input);
	    			}
	    		}
	    		else if(owner.datePicker && this.getString().length()!=0)
	    		{
	    			
	    			datePickerNotValid = datePickerValidation(this.getString());
	    			if(datePickerNotValid)
	    			{
	    				alertBox("Invalid Date.",AlertType.ERROR);
	    				
	    			}
	    			else
	    			{
	    				final String input = this.getString();
	    	    		this.component.setString(input);
	    			}
	    		}
	    		else if(owner.timePicker && this.getString().length()!=0)
	    		{
	    			timePickerNotValid = timePickerValidation(this.getString());
	    			if(timePickerNotValid)
	    			{
	    				alertBox("Invalid Time.",AlertType.ERROR);
	    				
	    			}
	    			else
	    			{
	    				final String input = this.getString();
	    	    		this.component.setString(input);
	    			}
	    		}
	    		else if(owner.numeric && this.getString().length()!=0)
	    		{
	    			// Every character must be a digit, so a sign or decimal point is rejected.
	    			numericNotValid = checkNumber(0,this.getString().length()-1,this.getString().toCharArray());
	    			if(numericNotValid)
	    			{
	    				alertBox("Invalid Number.",AlertType.ERROR);
	    				
	    			}
	    			else
	    			{
	    				final String input = this.getString();
	    	    		this.component.setString(input);
	    			}
	    		}
	    		else
	    		{
	    		final String input = this.getString();
	    		this.component.setString(input);
	    		}
	    	}
	    
	    		// Repeats the OK branch's conditions in the same order, so the field whose check
	    		// ran decides whether to leave. After Cancel all flags are false, so the parent is
	    		// always shown and the typed text is dropped. Reordering either chain breaks this
	    		// pairing.
	    		if(owner.emailFormat && this.getString().length()!=0)
	    		{
	    			if(!emailNotValid)
	    			{
		    			parent.show();
						parent.repaint();
	    			}
	    		}
	    		else if(owner.datePicker && this.getString().length()!=0)	
	    		{
	    			if(!datePickerNotValid)
	    			{
		    			parent.show();
						parent.repaint();
	    			}
	    			
	    		}
	    		else if(owner.timePicker && this.getString().length()!=0)	
	    		{
	    			if(!timePickerNotValid)
	    			{
		    			parent.show();
						parent.repaint();
	    			}
	    		}
	    		else if(owner.numeric && this.getString().length()!=0)	
	    		{
	    			if(!numericNotValid)
	    			{
		    			parent.show();
						parent.repaint();
	    			}
	    		}
	    		else
	    		{
	    		parent.show();
				parent.repaint();
	    		}
	    }
		 /**
		  * Returns true when the time is invalid. It expects "HH-MM" with a hyphen, hours up to 23
		  * and minutes up to 59. For example, "09-30" passes and "24-00" fails.
		  */
		 public boolean timePickerValidation(String timePicker)
		  {
			  
			  boolean timePickerNotValid = false;
			  
			  if(timePicker.length()!=5)
			  {
				  timePickerNotValid = true;
			  }
			  else
			  {
				  char[] charArray = timePicker.toCharArray();
				  if(charArray[2] != '-')
				  {
					  timePickerNotValid = true; 
					  
				  }
				  else if(checkNumber(0,1,charArray)||checkNumber(3,4,charArray))
				    		{
				    			timePickerNotValid = true;
				    		}
				  else
				  {
					  String sHours = ""+charArray[0]+charArray[1];
					  String sMinutes = ""+charArray[3]+charArray[4];
					  int hours = Integer.parseInt(sHours);
					  int minutes = Integer.parseInt(sMinutes);
					  
					  if(hours>23||minutes>59)
					  {
						  timePickerNotValid = true;

					  }
				  }
			  }
			  return timePickerNotValid;
		  }

	    /**
	     * Returns true when the date is invalid. It expects "YYYY/MM/DD", and any year divisible
	     * by 4 counts as a leap year. For example, "2024/02/29" passes, while "2023/02/29" and
	     * "2023/04/31" fail.
	     */
	    public boolean datePickerValidation(String datePicker)
	      {
	    	  boolean datePickerNotValid = false; 
	    	  
	    	  if(datePicker.length()!=10)
	    	  {
	    		  datePickerNotValid = true;
	    	  }
	    	  else
	    	  {
	    		  char[] charArray = datePicker.toCharArray();
	    		  if((charArray[4]!='/')||(charArray[7]!='/'))
	    	    	{
	    	    		datePickerNotValid = true;
	    	    		
	    	    	}
	    	    	else if(checkNumber(0,3,charArray)||checkNumber(5,6,charArray)||checkNumber(8,9,charArray))
	    	    		{
	    	    			datePickerNotValid = true;
	    	    		}
	    	    	else
	    	    	{
	    	    		String sYear = ""+charArray[0]+charArray[1]+charArray[2]+charArray[3];
	    	    		String sMonth = ""+charArray[5]+charArray[6];
	    	    		String sDate = ""+charArray[8]+charArray[9];
	    	    		// The digit checks above ensure parseInt cannot throw here.
	    	    		int year = Integer.parseInt(sYear);
	    	    		int month = Integer.parseInt(sMonth);
	    	    		int date = Integer.parseInt(sDate);
	    	    		boolean leapYear = false;
	    	    		if(year%4==0)
	    	    		{
	    	    			leapYear = true;
	    	    		}
	    	    		
	    	    		if(month>=1 && month<=12 && date>=1 && date<=31)
	    	    		{
	    	    			if(month==2)
	    	    			{
	    	    				if(leapYear)
	    	    				{
	    	    					if(date>29)
	    	    					{
	    	    						datePickerNotValid = true;
	    	    					}
	    	    				}
	    	    				else
	    	    				{
	    	    					if(date>28)
	    	    					{
	    	    						datePickerNotValid = true;
	    	    					}
	    	    				}
	    	    			}
	    	    			else if(month==4||month==6||month==9||month==11)
	    	    			{
	    	    				if(date>30)
    	    					{
    	    						datePickerNotValid = true;
    	    					}
	    	    			}
	    	    		}
	    	    		else
	    	    		{
	    	    			datePickerNotValid = true;
	    	    		}
	    	    	}
	    	  }
	    	  return datePickerNotValid; 
	      }

	    /**
	     * Returns true if any character from start to end, both inclusive, is not a digit. Callers
	     * must keep both indices inside the array, and when end is below start the result is
	     * false.
	     */
	    public boolean checkNumber(int start,int end, char[] charArray)
	      {
	    	  boolean checkNumber = false; 
	    	  for(int i=start ; i<=end ; i++)
	    	  {
	    		  if(!(Character.isDigit(charArray[i])))
				  {
	    			  checkNumber = true;
	    			  break; 
				  }
	    	  }
	    	  
	    	  return checkNumber;
	      }
	    
	    
	    
	    
	    
	    public boolean emailValidation(String emailID)
	  	{
	    	boolean emailNotValid = false;
	  		int validCharactersBeforeAtTheRate = 0;
	  		int validCharactersBetweenAtTheRateAndDot = 0;
	  		int validCharactersAfterDot = 0;
	  		int firstDotSearchResult;
	  		int secondDotSearchResult;
	  		
	  		int searchResult = emailID.indexOf('@');
	  		
	  		if(searchResult==-1)
  			{
  				emailNotValid = true;
  			}
	  		else
	  		{
	  			String emailBeforeAtTheRate = emailID.substring(0,searchResult);//aaa@gmail.com=>aaa
	  			String emailAfterAtTheRate = emailID.substring(searchResult+1);//aaa@gmail.com=>gmail.com
	  			searchResult = emailAfterAtTheRate.indexOf('.');
	  			if((searchResult==-1)||(emailBeforeAtTheRate.length()==0))
	  			{
	  				emailNotValid = true;
	  			}
	  			else
	  			{
	  				String emailBetweenAtTheRateAndDot = emailAfterAtTheRate.substring(0,searchResult);//gmail.xyz=>gmail
	  				String emailAfterDot = emailAfterAtTheRate.substring(searchResult+1);//gmail.xyz=>xyz
	  				firstDotSearchResult = emailAfterDot.indexOf('.');
	  				// Without a second dot the suffix check falls back to a valid two-letter value.
	  				String emailAfterFirstDot = "in";
	  				
	  				if(firstDotSearchResult!=-1)
	  				{
		  				emailAfterFirstDot = emailAfterDot.substring(firstDotSearchResult+1);
	  				}
	  				secondDotSearchResult = emailAfterDot.lastIndexOf('.');
	  				
	  				if ((emailBetweenAtTheRateAndDot.length()==0)||(emailAfterDot.length()==0)||(firstDotSearchResult==0
		              )||(emailAfterFirstDot.length()==0)||(emailAfterFirstDot.length()==1)||(emailAfterFirstDot.length())>2
                          ||(firstDotSearchResult!=secondDotSearchResult)||(firstDotSearchResult==(emailAfterDot.length()-1))
                            )
	  				{
	  					emailNotValid = true;
	  				}
	  				else
	  				{
	  					validCharactersBeforeAtTheRate = countValidCharacters(true,true,true,emailBeforeAtTheRate.toCharArray());
	  					if(validCharactersBeforeAtTheRate==-1)
	  					{
	  						emailNotValid = true;
	  					}
	  					else
	  					{
	  						validCharactersBetweenAtTheRateAndDot = countValidCharacters(true,false,false,emailBetweenAtTheRateAndDot.toCharArray());
	  						if(validCharactersBetweenAtTheRateAndDot==-1)
	  						{
	  							emailNotValid = true;
	  						}
	  						else
	  						{
	  							validCharactersAfterDot = countValidCharacters(false,true,false,emailAfterDot.toCharArray());
	  							if(validCharactersAfterDot==-1)
	  				  			{
	  				  				emailNotValid = true;
	  				  			}
	  						}
	  					}
	  				}
	  				
	  			}
	  		}
				
	  		return emailNotValid;
	  	}
	  	
	  	/**
	  	 * Returns the character count, or -1 if any character falls outside the allowed set. ASCII
	  	 * letters are always allowed, and the flags add digits, '.' and '_'. An empty array
	  	 * returns 0, not -1.
	  	 */
	  	public int countValidCharacters(boolean numbers,boolean dots, boolean underscores, char[] charArray)
	  	{
	  		int smallCaseA = 'a';
	  		int smallCaseZ = 'z';
	  		int largeCaseA = 'A';
	  		int largeCaseZ = 'Z';
	  		int Zero='0';
	  		int Nine='9';
	  		int Dot='.';
	  		int UnderScore='_';
	  		int count = 0;
	  		
	  		
	  		for(int i=0;i<charArray.length;++i)
	  		{
	  			for(int j=smallCaseA;j<=smallCaseZ;++j)
	  			{
	  				if (charArray[i]==j)
					{
						++count;
					}
	  			}
	  			for(int j=largeCaseA;j<=largeCaseZ;++j)
	  			{
	  				if (charArray[i]==j)
					{
						++count;
					}
	  			}
	  			if(numbers)
	  			{
					for(int j=Zero;j<=Nine;++j)
		  			{
		  				if (charArray[i]==j)
						{
							++count;
						}
		  			}
	  			}
	  			if(dots)
	  			{
	  				if (charArray[i]==Dot)
					{
						++count;
					}
	  			}
	  			if(underscores)
	  			{
	  				if (charArray[i]==UnderScore)
					{
						++count;
					}
	  			}
	  			
	  		}
	  		if(count!=charArray.length)
  			{
  				count = -1;
  			}
	  		return count;
	  		
	  	}
	    public void alertBox(String title, AlertType AlertType)
		{
			// The message goes in the alert's text and the title is left empty. Once dismissed,
			// the display returns to the screen that was current.
			Alert al = new Alert("",title,null,AlertType);//create an alert box
			// The alert stays until the user dismisses it.
			al.setTimeout (Alert.FOREVER);//display the alert box forever
			Display dis = Display.getDisplay (LannovelMidlet.MIDLET);
			dis.setCurrent (al);
		}

	    
}
}
