package com.lannovel.components;

import com.lannovel.ui.ProgressBarExample;
import com.lannovel.ui.LannovelImageView;
import com.lannovel.ui.LannovelSuccessErrorMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Dialog;

public class LannovelSelectGallery extends Dialog {
	private static final String UP_DIRECTORY = "..";
	/**
	 * Marks the top level, where the roots are listed instead of a folder's contents.
	 */
	private static final String MEGA_ROOT = "/";
	private static final char SEP = '/';

	/**
	 * Either "/" or a chain of slash-terminated names, such as "E:/Photos/". File and folder names
	 * are appended to it directly.
	 */
	private String currDirName;
	private Image dirIcon;
	private Image fileIcon;
	private DeviceScreen previous = null;
	private DeviceScreen postAdPage =null;
	int imgNo=-1;
	/**
	 * Passed on to LannovelImageView when an image is opened.
	 */
	private int editImageNo=-1;

	public LannovelSelectGallery(DeviceScreen parForm,DeviceScreen postAdPage,int imgNo,int edit)
			throws Exception {

		this.currDirName = MEGA_ROOT;
		previous = parForm;
		this.postAdPage=postAdPage;
		this.imgNo=imgNo;
		editImageNo =edit;
	

		// If the icon resource cannot be loaded, the field is left null and construction still
		// goes ahead.
		try {
			dirIcon = Image.createImage("/dir.png");
		} catch (IOException e) {
			dirIcon = null;
		}
		try {
			fileIcon = Image.createImage("/file.png");
		} catch (IOException e) {
			fileIcon = null;
		}
		// The constructor lists the roots at once and shows the dialog.
		open();
	}
	
	public void showNotify()
	{
	
	}

	public void open() {
		showCurrDir();
	}

	void showCurrDir() {
		
		Enumeration e = null;
		FileConnection currDir = null;
		boolean listingFailed = false;

		try {
			// Old rows are cleared so that each listing replaces the last.
			if (size() > 0)
				deleteAll();
			
			if (MEGA_ROOT.equals(currDirName))
			{
				 e = FileSystemRegistry.listRoots();
			}
			else
			{
				 currDir = (FileConnection) Connector
						.open("file://localhost/" + currDirName,
								Connector.READ);
			
				System.out.println("1.currDir name  :[" +currDir.getName() +"]");
				System.out.println("2.currDir path :[" +currDir.getPath() +"]");
				System.out.println("3.currDir url :[" +currDir.getURL() +"]");
				System.out.println("4.currDir.list() :[" +currDir.list()+"]");
				e = currDir.list();
				// The ".." row is placed first and is only added below the root level.
				append(new LannovelBrowseComponent(UP_DIRECTORY, dirIcon,false));
			}

			int ctr = 1;
			while (e.hasMoreElements()) {
				String fileName = (String) e.nextElement();
				System.out.println(ctr++ +".fileName :["+fileName+"][" +e.hasMoreElements()+"]");
				// A trailing '/' marks a directory in FileConnection listings and root names.
				if (fileName.charAt(fileName.length() - 1) == SEP)
				{
					append(new LannovelBrowseComponent(fileName, dirIcon,false));
					
				}
				else
				{
					append(new LannovelBrowseComponent(fileName, fileIcon,true));
				}
				
			}
			if (currDir != null) {
				currDir.close();
			}
		} catch (Exception ioe) {
			listingFailed = true;
			String msg = "Cant able to load the directory.";
			new LannovelSuccessErrorMessage(previous,
					LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, msg,
					null).show();
		}
		if (!listingFailed) {
			repaint();
			show();
		}
	}

	public void keyPressed(int keyCode) {
		// FIRE is handled the same way as accept.
		if(keyCode==FIRE)
		{
			acceptNotify();
		}
		else{
			super.keyPressed(keyCode);
		}
			}

	public void acceptNotify() {
		int index = getSelected();
		LannovelBrowseComponent comp = (LannovelBrowseComponent) get(index);
		if(comp!=null)
		{
			progressBarForSelection(comp);
			
		}
		
	}
	
	

	/**
	 * The first thread shows the progress screen, and join makes the loading thread start only
	 * after that. Exceptions in either step are swallowed.
	 */
	public void progressBarForSelection(final LannovelBrowseComponent comp) {
		try {
			Thread t = new Thread() {
				public void run() {
					ProgressBarExample b = new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();
			Thread.sleep(1);
			t.join();
			Thread t1 = new Thread() {
				public void run() {
					if (comp != null) {
						try {
							if (comp.getIsFile()) {
								showFile(comp.getFileName());
							} else {
								traverseDirectory(comp.getFileName());
							}
						} catch (Exception e) {

						}
					}
				}
			};
			t1.start();
		
		} catch (Exception e) {

		}
	}
	
	public void showFile(String fileName) {
		// The check is a case-sensitive substring match: "A.PNG" is rejected, while "a.png.bak"
		// passes.
		int png = fileName.indexOf(".png");
		int jpg = fileName.indexOf(".jpg");
		if (png != -1|| jpg != -1) {
			try{
			FileConnection fc = (FileConnection)Connector.open( "file://localhost/" + currDirName +fileName,Connector.READ);
			InputStream is = fc.openInputStream();
			  ByteArrayOutputStream bos = new ByteArrayOutputStream();
			  byte[] buffer = new byte[512];
			  int count;
			  // The whole file is read into memory in 512-byte chunks until read returns -1.
			  while((count = is.read(buffer)) >= 0)
			  {
				  bos.write(buffer, 0 , count);
			  }
			  byte[] byteBuffer = bos.toByteArray();
			  is.close();
			  fc.close();
			  new LannovelImageView(this,postAdPage,byteBuffer,editImageNo).show();
			}catch(Exception e){
				System.out.println("Exception===" +e);
				String msg = "Cant able to retrieve the image.";
				new LannovelSuccessErrorMessage(previous,
						LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, msg,
						null).show();
			}
			
		} else {
			String msg = "You can upload only png or jpg format";
			new LannovelSuccessErrorMessage(this,
					LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, msg,
					null).show();
		}
	}
	

	public void declineNotify() {
		
		previous.show();
		
	}

	void traverseDirectory(String fileName) {
		int index = fileName.indexOf(".");
		// Names that start with '.', apart from "..", bring up an error message.
		if(index==0 && !fileName.equals(UP_DIRECTORY))
		{
			String msg = "There is some error while opening the directory";
			new LannovelSuccessErrorMessage(this,
					LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, msg,
					null).show();
		}
		if (currDirName.equals(MEGA_ROOT)) {
			if (fileName.equals(UP_DIRECTORY)) {
				// Sorry, no lower level to go
				return;
			}
			currDirName = fileName;

		} else if (fileName.equals(UP_DIRECTORY)) {
			// go up one level only if its not the root
			int i = currDirName
					.lastIndexOf(SEP, currDirName.length() - 2);
			// The search starts at length - 2 to skip the trailing '/'. For "E:/Photos/" it finds
			// index 2, giving "E:/". For "E:/" it finds nothing, so the view goes back to the root
			// list.
			if (i != -1) {
				currDirName = currDirName.substring(0, i + 1);
			} else {
				currDirName = MEGA_ROOT;
			}
		} else {
			// Folder names end with '/', so the path stays slash-terminated for the next append.
			currDirName = currDirName + fileName;
		}
		showCurrDir();

	}
}
