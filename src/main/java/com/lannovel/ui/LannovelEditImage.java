/*
 * Shows the midlet's post-ad images as a selectable list and opens the edit-or-delete screen for
 * the chosen one. Each entry of that list takes two components after the header label and its
 * spacer, and declineNotify turns the selected index back into the list index. An optional success
 * message is shown once, before the list.
 */
package com.lannovel.ui;

import com.lannovel.components.SecondScreenComponent;
import com.lannovel.core.LannovelMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelEditImage extends Menu{
	
	public LannovelEditImage(){
		
	}
	private String msg = null;
	public LannovelEditImage(Image[] img,String msg)
	{
		setTitle("");
		this.msg = msg;
		setMenuText("Select", "Back");
		Label label = new Label("If you want to edit the image then select that image");
		
		label.setHorizontalAlignment(Graphics.HCENTER);
		append(label);
		append(new Whitespace(10));
		Image image = null;
		// The list is read from the midlet each time this is built, so it always reflects the
		// latest edits.
		for(int j=0;j<LannovelMidlet.MIDLET.getImagesOfPostAd().size();j++)
		{
			// A "delete" entry takes two components too, so every list entry occupies two slots
			// and the index math in declineNotify holds.
			if(LannovelMidlet.MIDLET.getImagesOfPostAd().elementAt(j).toString().equalsIgnoreCase("delete"))
			{
				append(new Whitespace(1));
				append(new Whitespace(1));
			}
			else
			{
				image = (Image)LannovelMidlet.MIDLET.getImagesOfPostAd().elementAt(j);
				SecondScreenComponent secondScreenComponent = new SecondScreenComponent("", image, this);
				secondScreenComponent.onlyImage();
				append(secondScreenComponent);
				append(new Whitespace(5));
			}
			
		}
	}

	public void show()
	{
		// msg is cleared after it is shown once, so a later show displays the list itself.
		if(msg != null)
		{
			new LannovelSuccessErrorMessage(this,LannovelSuccessErrorMessage.SUCCESS_MSG,msg,null).show();
			msg = null;
		}
		else
			super.show();
	}
	
	int key;

	public void declineNotify()
	{
		Component component = get(getSelected());
		if(component instanceof SecondScreenComponent)
		{
			// Entry j sits at component index 2j+2, so selected/2-1 recovers j; for example, index
			// 4 gives 1.
			int editImageNo = (getSelected()/2) - 1;
			Image img = (Image)LannovelMidlet.MIDLET.getImagesOfPostAd().elementAt(editImageNo);
			System.out.println("img=="+img);
			System.out.println("=="+LannovelMidlet.MIDLET.getTemporaryImage());
			new LannovelEditORDeleteImage(this,editImageNo).show();
		}
		else
			super.keyPressed(key);
		
	}
	public void keyPressed(int key)
	{
		if( key == FIRE)
		{
			this.key = key;
			declineNotify();
		}
		else if(key == MENU_LEFT)
			this.key = key;
		else	
			super.keyPressed(key);
	}
	
	public void acceptNotify()
	{
		// Back goes to the shared upload screen held in a static field.
		LannovelTakeAndUploadImage.lannovelTakeAndUploadImage.show();
	}


}
