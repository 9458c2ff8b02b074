/*
 * Loads city and locality lists for list boxes and then sends a FIRE key press to the box.
 * progressBar shows a loading screen, waits for that thread, then runs chooseMethod on a second
 * thread. chooseMethod does an HTTP GET, parses the XML into City or Locality objects and stores
 * them on the midlet. It then fills the box with a placeholder followed by the names.
 * progressBarForCity and progressBarForLocality do not use the network: they rebuild a box from
 * the vectors already stored on the midlet and restore a chosen index.
 */
package com.lannovel.ui;

import com.lannovel.components.ListBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.City;
import com.lannovel.model.Locality;

import java.util.Hashtable;
import java.util.Vector;

import org.j4me.ui.DeviceScreen;

public class CallCityAndLocality {
	/**
	 * Holds whichever City the loop in chooseMethod read last; it is overwritten for each element.
	 */
	City city;
	Locality locality;

	/**
	 * The second thread is started but not joined, so this returns before the download and list
	 * refill finish; failures in either thread are only printed.
	 */
	public void progressBar(final DeviceScreen previous, final ListBoxComponent list, final ListBoxComponent lbLocality, final String url){
		try{
			Thread t = new Thread() { 
				public void run(){ 
					ProgressBarExample b= new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();  // spawn a new thread
			Thread.sleep(1);    // let the new thread start running
			t.join();  // wait for the progress screen thread to finish
			Thread t1 = new Thread() { 
				public void run(){ 
					try{
						chooseMethod(previous, list, lbLocality, url);
					}
					catch(Exception e){
						System.out.println("exception while parsing=="+e);
					}
				} 
			};
			t1.start();
		}
		catch(Exception e){
			System.out.println("progressbar from listbox=="+e);
		}
	}

	/**
	 * The apiName match ignores case. cityID is only used for "Locality". Any other apiName passes
	 * an empty table to createUrl.
	 */
	public String getUrl(String apiName, String cityID){
		String url = "";
		Hashtable table = new Hashtable();
		if(apiName.equalsIgnoreCase("City")){
			table.put("method", "getcitylist");
		}
		else if(apiName.equalsIgnoreCase("Locality")){
			table.put("method", "getlocality");
			table.put("cityid", cityID);
		}
		url = LannovelMidlet.MIDLET.createUrl(table);
		return url;
	}

	/**
	 * After this the box holds exactly one entry, so size()-1 is 0 and the placeholder is
	 * selected; the same instance is returned.
	 */
	public ListBoxComponent appendAndDelete(ListBoxComponent list){
		list.deleteAll();
		list.append("Select");
		list.setSelectedIndex(list.size()-1);
		return list;

	}
	/**
	 * Shared between the parse and store steps and cleared to null once the objects are handed to
	 * the midlet.
	 */
	Vector result = null;
	/**
	 * Branches on the box label with a case-sensitive match. For any other label no request is
	 * made, but the error check at the end still runs.
	 */
	public void chooseMethod(DeviceScreen previous, ListBoxComponent list, ListBoxComponent lbLocality, String url){
		if(list.getLabel().equals("City")){
			try{
				String xml = new String(HttpRequestResponse.getInstance(previous).retrieveDataGETMethod(url));
				result = XmlResponceParser.getInstance().parseCity(xml);
				
				LannovelMidlet.MIDLET.setObjectsOfCity(result);
					
					// The placeholder takes index 0, so vector element i appears at list index
					// i+1; three cities give a box of size 4.
					list = appendAndDelete(list);
					// A new city list resets the locality box to only its placeholder; null means
					// there is no locality box to reset.
					if(lbLocality!=null){
						lbLocality = appendAndDelete(lbLocality);
					}
					for(int i=0;i<result.size();i++){
					city = (City)result.elementAt(i);
					list.append(city.getCityName());
				}
				result = null;
			}
			catch(Exception e){
				System.out.println("exception while parsing in choose method=="+e);
				// Returning here skips the FIRE press below.
				HttpRequestResponse.getInstance(previous).showError();
				return;
			}

		}
		else if(list.getLabel().equals("Locality")){
			try{
				String xml = new String(HttpRequestResponse.getInstance(previous).retrieveDataGETMethod(url));
				result = XmlResponceParser.getInstance().parseLocality(xml);
				list = appendAndDelete(list);
				for(int i=0;i<result.size();i++){
					locality = (Locality)result.elementAt(i);
					list.append(locality.getLocalityName());
				}
				// Unlike the city branch, the objects are stored only after the box has been
				// filled.
				LannovelMidlet.MIDLET.setObjectsOfLocality(result);
				result = null;
			}
			catch(Exception e){
				System.out.println("exception while parsing in choose method=="+e);
				HttpRequestResponse.getInstance(previous).showError();
				return;
			}

		}

		// FIRE is sent only when the request did not flag an error.
		if(!HttpRequestResponse.getInstance(previous).error)
		list.keyPressed(DeviceScreen.FIRE);
	}



	public void progressBarForLocality(final ListBoxComponent list, final int selectedIndex){
		try{
			Thread t = new Thread() { 
				public void run(){ 
					ProgressBarExample b= new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();  // spawn a new thread
			Thread.sleep(1);    // let the new thread start running
			t.join();  // wait for the progress screen thread to finish
			Thread t1 = new Thread() { 
				public void run(){ 
					try{
						CallingLocalityList(list,selectedIndex);
					}
					catch(Exception e){
						System.out.println("exception while parsing=="+e);
					}
				} 
			};
			t1.start();
		}
		catch(Exception e){
			System.out.println("progressbar from progressBarForCity=="+e);
		}
	}
	/**
	 * Expects the locality vector stored by an earlier Locality load; the list is rebuilt from it
	 * in the same order, after the placeholder.
	 */
	final void CallingLocalityList(ListBoxComponent list,final int selectedIndex){

		list = appendAndDelete(list);
		for(int i=0;i<LannovelMidlet.MIDLET.getObjectsOfLocality().size();i++){
			Locality locality = 
				(Locality)LannovelMidlet.MIDLET.getObjectsOfLocality().elementAt(i);
			list.append(locality.getLocalityName());

		}
		// selectedIndex counts the placeholder, so 0 reselects "Select" and 1 the first locality.
		list.setSelectedIndex(selectedIndex);
		list.keyPressed(DeviceScreen.FIRE);		
	}



	public void progressBarForCity(final ListBoxComponent list,final ListBoxComponent lbLocality, final int selectedIndex){
		try{
			Thread t = new Thread() { 
				public void run(){ 
					ProgressBarExample b= new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();  // spawn a new thread
			Thread.sleep(1);    // let the new thread start running
			t.join();  // wait for the progress screen thread to finish
			Thread t1 = new Thread() { 
				public void run(){ 
					try{
						CallingCityList(list,lbLocality,selectedIndex);
					}
					catch(Exception e){
						System.out.println("exception while parsing=="+e);
					}
				} 
			};
			t1.start();
		}
		catch(Exception e){
			System.out.println("progressbar from progressBarForCity=="+e);
		}
	}
	/**
	 * Same rebuild as CallingLocalityList, using the stored city vector; it also resets the
	 * locality box when one is given, and selectedIndex again counts the placeholder.
	 */
	final void CallingCityList(ListBoxComponent list,ListBoxComponent lbLocality,final int selectedIndex){

		list = appendAndDelete(list);
		if(lbLocality!=null){
			lbLocality = appendAndDelete(lbLocality);
		}
		for(int i=0;i<LannovelMidlet.MIDLET.getObjectsOfCity().size();i++){
			City city = 
				(City)LannovelMidlet.MIDLET.getObjectsOfCity().elementAt(i);
			list.append(city.getCityName());

		}
		list.setSelectedIndex(selectedIndex);
		list.keyPressed(DeviceScreen.FIRE);		
	}
}
