package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Picture;
import org.j4me.ui.components.Whitespace;

/**
 * @about  LannovelImageView class use to show Image To server
 */

public class LannovelImageView extends Menu {
	DeviceScreen previous = null;
	private DeviceScreen postAdPage = null; 
	private ButtonComponent uploadToServer = null;
	private Image thumbnail= null;
	private int editImageNo = -1;
	
	
	/**
	 * LannovelImageView constructor
	 * @param previous
	 * @param postAdPage
	 * @param image
	 * @param index
	 */
	
	public LannovelImageView(DeviceScreen previous, DeviceScreen postAdPage, byte[] image, int index) {
		setTitle("");
		
		this.previous = previous;
		this.postAdPage = postAdPage;
		this.editImageNo = index;
		
		// Decoding happens before anything is appended, so bytes that are not a supported image
		// format abort construction here.
		thumbnail = createThumbnail(Image.createImage(image,0,image.length));
		
		Picture p = new Picture();
		p.setHorizontalAlignment(Graphics.HCENTER);
		p.setImage(thumbnail);
		append(p);
		
		append(new Whitespace(10));
		
		uploadToServer = new ButtonComponent("Upload Image", this);
		
		append(uploadToServer);
		
		setMenuText("Select", "Back");
	}
	
	/**
	 * calls imageUpload method 
	 */
	final void uploadImageToServer(){
		LannovelMidlet.MIDLET.googleAnalyticsForPage("image_uploaded");
		
			String url = getUrlOfUploadImage();
		
		byte[] pngImage = null;
		Vector pixcel = convertIntArrayToByteArrays(thumbnail);
		
		try{
			pngImage = PNG.toPNG(thumbnail.getWidth(), thumbnail.getHeight(),(byte[])pixcel.elementAt(0),(byte[])pixcel.elementAt(1),(byte[])pixcel.elementAt(2),(byte[])pixcel.elementAt(3));
		}catch (Exception e1) {
			// If encoding fails, pngImage stays null and is still passed to imageUpload.
			System.out.println("error in png encoder==="+e1);
		}
		
		byte[] xml = HttpRequestResponse.getInstance(previous).imageUpload(url, pngImage);
		
		String result=null;
		
		try{
		// A parse failure leaves result null; it and a failed upload show the server-down message.
		result = XmlResponceParser.getInstance().parseImageUploadData(new String(xml));
		}catch (Exception e) {}
		
		// If the progress bar was cancelled, the response is discarded and the flag is reset for
		// the next upload.
		if(!ProgressBarExample.progressBarCancelbutton){
			System.out.println("result=="+result);
			if(result == null || result.equals("error")){
				HttpRequestResponse.getInstance(previous).showError();
				return;
			}
			
			// A new image takes the place of the first "delete" mark, which stands after the names
			// of the images held, so the names never number more than four.
			int urlIndex = editImageNo;
			if(editImageNo==-1 && LannovelMidlet.MIDLET.getUrlOfPostAdImages()!=null){
				urlIndex = LannovelMidlet.MIDLET.getUrlOfPostAdImages().indexOf("delete");
			}
			LannovelMidlet.MIDLET.setUrlOfPostAdImages(result,urlIndex);
			
			LannovelMidlet.MIDLET.setImagesOfPostAd(thumbnail,editImageNo);
			
			LannovelMidlet.MIDLET.setTemporaryImage(thumbnail);
			
			String msg="Image has uploaded on server";
			
			
			// The edit flag is cleared before the edit screen is shown with every stored image.
			if(LannovelEditORDeleteImage.editImage){
				LannovelEditORDeleteImage.editImage=false;
				
				Image[] img = new Image[LannovelMidlet.MIDLET.getImagesOfPostAd().size()];
				for(int i=0;i<LannovelMidlet.MIDLET.getImagesOfPostAd().size();i++)
				{
					img[i] = (Image)LannovelMidlet.MIDLET.getImagesOfPostAd().elementAt(i);
				}
				
				String msg1="Image has changed";
				new LannovelEditImage(img,msg1).show();
				
			}else{
				new LannovelTakeAndUploadImage(postAdPage, msg,-1).show();
			}
		}else{
			ProgressBarExample.progressBarCancelbutton=false;
		}
	}
	
	/**
	 * Convert an image to some more primitive format.
	 * @param img
	 * @return
	 */
	private Vector convertIntArrayToByteArrays(Image img){
		int[] pixels = new int[img.getWidth() * img.getHeight()];
		
		img.getRGB(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		
		byte[] a = new byte[pixels.length];
		byte[] r = new byte[pixels.length];
		byte[] g = new byte[pixels.length];
		byte[] b = new byte[pixels.length];
		
		for (int i=0; i<pixels.length; i++){
			// Split the ARGB pixel into its alpha, red, green and blue parts:
			
			int px = pixels[i];
			// The cast keeps only the low 8 bits of each shift, so each array holds one channel.
			// The order a, r, g, b matches elementAt(0..3) in the encoder call.
			a[i] = (byte) (px>>24);
			r[i] = (byte) (px>>16);
			g[i] = (byte) (px>>8);
			b[i] = (byte) (px);
		}
		
		Vector v=new Vector();
		v.addElement(a);
		v.addElement(r);
		v.addElement(g);
		v.addElement(b);
		
		return v;
	}
	
	/**
	 * getUrlOfUploadImage
	 * @return
	 */
	private String getUrlOfUploadImage(){
		String url = null;
		
		Hashtable table = new Hashtable();			
		
		table.put("method","uploadAdImage");
		
		url = LannovelMidlet.MIDLET.createUrl(table);
		
		return url;
	}
	
	/**
	 * progressBarForUploadImageToServer() is used for create thread and show Progress bar
	 */
	private void progressBarForUploadImageToServer(){
		try{
			Thread t=new Thread(){
				public void run(){
					ProgressBarExample b=new ProgressBarExample(previous);
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();
			
			// The progress bar is shown on its own thread and joined before the upload thread
			// starts, so show() has returned before the network call begins.
			Thread.sleep(1);
			t.join();
			
			Thread t1=new Thread(){
				public void run(){
					uploadImageToServer(); 
				}
			};
			t1.start();
		}catch (Exception e) {
			System.out.println("error in ImageView.java in mthd progressBarForUploadImageToServer=="+e);
		}
	}
	
	/**
	 *  override declineNotify,keyPressed mthds
	 */
	public void declineNotify() {
		
		Component component = get(getSelected()); 
		
		if(component == uploadToServer){
			progressBarForUploadImageToServer();
		}else{
			// Other components get the default handling with the last key stored by keyPressed.
			super.keyPressed(key);
		}
	}
	
	int key;
	public void keyPressed(int key) {
		
		// MENU_LEFT is only recorded and never reaches super.keyPressed; FIRE also runs declineNotify.
		if (key==FIRE) {
			this.key = key;
			declineNotify();
			
		} else if (key==MENU_LEFT) {
			this.key=key;
		}else{
			super.keyPressed(key);
		}
	}
	
	/**
	 * createThumbnail image and return Image
	 * @param image
	 * @return
	 */
	private Image createThumbnail(Image image) {
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();

		int thumbWidth = 64;
		int thumbHeight = -1;

		if (thumbHeight == -1) {
			// Height keeps the source aspect ratio at a fixed width of 64. For example, a 640x480
			// source gives 64*480/640 = 48.
			thumbHeight = thumbWidth * sourceHeight / sourceWidth;
		}

		Image thumb = Image.createImage(thumbWidth, thumbHeight);
		Graphics g = thumb.getGraphics();

		for (int y = 0; y < thumbHeight; y++) {
			for (int x = 0; x < thumbWidth; x++) {
				// Nearest-neighbour scaling: clip to one target pixel, then shift the whole source
				// so source pixel (dx,dy) lands on (x,y). For example, with a 640-wide source,
				// x=10 samples dx=100.
				g.setClip(x, y, 1, 1);
				int dx = x * sourceWidth / thumbWidth;
				int dy = y * sourceHeight / thumbHeight;
				g.drawImage(image, x - dx, y - dy, Graphics.LEFT | Graphics.TOP);
			}
		}

		// Returns an immutable copy of the drawn thumbnail.
		Image immutableThumb = Image.createImage(thumb); //this is the thumbnail image

		return immutableThumb;
	}

	public void acceptNotify() {
		previous.show();
		
	}
	
}
