/*
 * Menu screen that shows either an error built from a Throwable with only a Dismiss option, or a
 * titled message whose Yes/No or Dismiss choice is reported to a listener. Each constructor stores
 * its inputs, sets the menu labels and appends the labels at once through showMessage. The decline
 * path reports success and runs the app's exit animation; the accept path reports failure and
 * shows the stored screen again. Showing the form plays the error sound and vibrates.
 */
package com.lannovel.helper;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.model.IModelDialogListener;
import com.lannovel.ui.LabelWrapper;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.UIManager;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class MessageForm extends Menu{
	
	/**
	 * Null for titled messages; otherwise it selects which error text showMessage builds.
	 */
	Throwable messageType;
	DeviceScreen disp;
	String messageContent;
	public String smsContent;
	private String messageText;
	private IModelDialogListener listener;
	/**
	 * Handed back to the listener so it can tell which message was answered.
	 */
	private String unique;
	

	
	public MessageForm(String messageContent, Throwable messageType, DeviceScreen disp) throws Exception {
		setTitle("Error");
		this.messageContent = messageContent;
		this.messageType = messageType;
		this.disp = disp;		
		addTraverseCommands(false);
		showMessage();
	}
	
	/**
	 * Titled message with Yes/No options; messageContent becomes the centred heading and message
	 * the wrapped text below it.
	 */
	public MessageForm(String title, String messageContent, String message, DeviceScreen disp, IModelDialogListener listener, String unique) throws Exception {
	    setTitle(title);
	    this.messageContent = messageContent;
	    this.messageType = null;
	    this.disp = disp;
	    this.messageText = message;
	    addTraverseCommands(true);
	    this.listener = listener;
	    this.unique = unique;
	    showMessage();
	  }
	
	/**
	 * Same as the titled constructor, except acceptNotUsed picks the labels: true gives Yes/No,
	 * false gives only Dismiss.
	 */
	public MessageForm(String title, String messageContent, String message, DeviceScreen disp, IModelDialogListener listener, String unique,boolean acceptNotUsed) throws Exception {
	    setTitle(title);
	    this.messageContent = messageContent;
	    this.messageType = null;
	    this.disp = disp;
	    this.messageText = message;
	    addTraverseCommands(acceptNotUsed);
	    this.listener = listener;
	    this.unique = unique;
	    showMessage();
	  }

	/**
	 * selects the menu, based on the action requested
	 */
	public void addTraverseCommands(boolean acceptNotify) {
		if(!acceptNotify) {
			setMenuText("Dismiss", null);
		} else {
			setMenuText("Yes", "No");
		}
	}
	
	/**
	 * Nothing happens when no return screen was given; the listener is optional.
	 */
	protected void declineNotify() {
		if (disp != null) {
		if(listener != null) {
		listener.success(unique);
		}
		LannovelMidlet.MIDLET.animBeforeExit();			
		}
	}
	
	protected void acceptNotify() {
		if (disp != null) {
		if(listener != null) {
		listener.failure(unique);
		}
		disp.show();		
		}
	}

	public void showMessage() {
		if (messageType!=null) {
			// Compares exact classes, so subclasses of these exceptions fall through to General
			// Error with their own message text.
			if (messageType.getClass() == ConnectionNotFoundException.class) {
				Label label = new Label("Connection Error");
				label.setHorizontalAlignment(Graphics.HCENTER);
				this.append(label);
				this.append(new Whitespace(5));
				Label label2 = new LabelWrapper("Check your GPRS connection. Check your Phone Network Settings.");				
				this.append(label2);
			} else if (messageType.getClass() == IOException.class) {
				Label label = new Label("Http Error");
				label.setHorizontalAlignment(Graphics.HCENTER);
				super.append(label);
				this.append(new Whitespace(5));
				Label label2 = new LabelWrapper("The server is down or unavailable or your GPRS connection is down. Check your Phone Network Settings.");				
				super.append(label2);
			}			
			else {
			Label label = new Label("General Error");
			label.setHorizontalAlignment(Graphics.HCENTER);
			super.append(label);
			this.append(new Whitespace(5));
			Label label2 = new LabelWrapper(messageType.getMessage());				
			super.append(label2);
			}
		} else {
			Label label = new Label(this.messageContent);
			label.setHorizontalAlignment(Graphics.HCENTER);
			super.append(label);
			this.append(new Whitespace(5));
			Label label2 = new LabelWrapper(messageText);				
			super.append(label2);
		}
    }
	
	public void showNotify(){
		Display display = UIManager.getDisplay();
        AlertType alertType = AlertType.ERROR;
        alertType.playSound(display);
        // Vibrates for 1000 milliseconds before the menu itself is shown.
        display.vibrate(1000);
        try {
			super.showNotify();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
