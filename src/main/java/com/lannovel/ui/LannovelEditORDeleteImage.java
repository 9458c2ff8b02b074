/*
 * Offers Edit Image or Delete Image for one entry of the midlet's post-ad image list, picked by
 * editImageNo. Edit sets the static editImage flag and opens the upload screen on that index.
 * Delete removes the entry from both the image list and the name list. It then shows the remaining
 * images with a success message or, if none are left, shows the message over the shared upload
 * screen.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;

import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Whitespace;

public class LannovelEditORDeleteImage extends Menu{

	private ButtonComponent editButtonComponent = null;
	private ButtonComponent deleteButtonComponent = null;
	private DeviceScreen previous = null;
	private int editImageNo = -1;
	public LannovelEditORDeleteImage(DeviceScreen previous,int editImageNo)
	{
		setTitle("");
		this.previous = previous;
		this.editImageNo = editImageNo;
		editButtonComponent = new ButtonComponent("Edit Image", this);
		append(editButtonComponent);
		append(new Whitespace(10));
		deleteButtonComponent = new ButtonComponent("Delete Image", this);
		append(deleteButtonComponent);
		setMenuText("Select", "Back");
	}
	public static boolean editImage = false;
	int key;
	public void declineNotify()
	{
		// Buttons are matched by identity against the two fields, not by label.
		ButtonComponent buttonComponent = (ButtonComponent)get(getSelected());
		if(buttonComponent == editButtonComponent)
		{
			// editImage is static and is only set here; nothing in this screen resets it.
			editImage = true;
			new LannovelTakeAndUploadImage(this,null,editImageNo).show();
		}
		else if(buttonComponent == deleteButtonComponent)
		{
			System.out.println("getImagesOfPostAd from EDITORDELETE 1=="+LannovelMidlet.MIDLET.getImagesOfPostAd());
			System.out.println("LannovelMidlet.MIDLET.getUrlOfPostAdImages() from EDITORDELETE 1=="+LannovelMidlet.MIDLET.getUrlOfPostAdImages());
			// The image and its name are removed at the same index, so the two lists stay in step.
			LannovelMidlet.MIDLET.getImagesOfPostAd().removeElementAt(editImageNo);
			// The shared upload screen is read to learn which screen opened it, which decides
			// whether a "delete" mark is added.
			LannovelTakeAndUploadImage lannovelTakeAndUploadImage = (LannovelTakeAndUploadImage)LannovelTakeAndUploadImage.lannovelTakeAndUploadImage;
			LannovelMidlet.MIDLET.getUrlOfPostAdImages().removeElementAt(editImageNo);
			// When editing an existing ad, the URL list keeps its length: a "delete" mark at its end
			// tells the server to drop the image slot that is left over.
			if(lannovelTakeAndUploadImage.previous instanceof LannovelEditAd)
				LannovelMidlet.MIDLET.setUrlOfPostAdImages("delete", -1);
			System.out.println("getImagesOfPostAd from EDITORDELETE 2=="+LannovelMidlet.MIDLET.getImagesOfPostAd());
			System.out.println("LannovelMidlet.MIDLET.getUrlOfPostAdImages() from EDITORDELETE 2=="+LannovelMidlet.MIDLET.getUrlOfPostAdImages());
			String msg = "Image has been deleted successfully";
			if(LannovelMidlet.MIDLET.getImagesOfPostAd().size() > 0){
				// The remaining images are copied into an array, but LannovelEditImage builds its
				// list from the midlet's list.
				Image img[] = new Image[LannovelMidlet.MIDLET.getImagesOfPostAd().size()];
				for(int i=0;i<LannovelMidlet.MIDLET.getImagesOfPostAd().size();i++)
					img[i] = (Image)LannovelMidlet.MIDLET.getImagesOfPostAd().elementAt(i);
				new LannovelEditImage(img,msg).show();
			}
			else{
				// With no images left, the image list screen is skipped and the message is shown
				// over the upload screen.
				new LannovelSuccessErrorMessage(LannovelTakeAndUploadImage.lannovelTakeAndUploadImage,LannovelSuccessErrorMessage.SUCCESS_MSG,msg,null).show();
			}
				
		}
		else
			super.keyPressed(key);
	}
	
	public void keyPressed(int key)
	{
		if(key == FIRE)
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
		// Back returns to the screen that opened this one.
		previous.show();
	}
}
