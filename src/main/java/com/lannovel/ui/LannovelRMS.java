/*
 * Wraps a single MIDP record store used to save and restore delimited settings. Callers must call
 * openRMS before inserting or retrieving, then closeRMS. Each insert adds a new record, and a
 * retrieve returns only the fields of the record with the highest ID. Failures are printed and
 * never thrown, so callers see a null result or nothing at all.
 */
package com.lannovel.ui;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.util.Constants;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class LannovelRMS 
{
	private RecordStore recordStore = null;
	private RecordEnumeration recordEnumeration=null;
	public  LannovelRMS()
	{
		
	}
	public void openRMS(String recordStoreName)
	{
		try
		{										
			// Passing true creates the store if it does not exist yet.
			recordStore=RecordStore.openRecordStore(recordStoreName, true);
		} catch (Exception e) {
			
			System.out.println("open rms===="+e);
		}
	}
	
	public void insertingDataIntoRMS(Vector value)
	{
		try
		{
			StringBuffer sb=new StringBuffer();

			for(int i=0;i<value.size();i++)
			{	
		
				// Every element, including the last, is followed by the delimiter; for example,
				// ["a","b"] is stored as a, D, b, D.
				sb.append(value.elementAt(i).toString()+Constants.DELIMETER);
			}
			// The record is appended rather than replaced, which is why retrieval picks the
			// highest record ID.
			recordStore.addRecord(sb.toString().getBytes(), 0, sb.toString().getBytes().length);
		}
		catch (Exception e) {
			System.out.println("inserting into rms==="+e);			
		}
		
	}
	
	public Vector retrieveDataFromRMS()
	{
		Vector data= null;
		try
		{			
			// keep the last record of the store, the one of the highest record ID
			recordEnumeration = recordStore.enumerateRecords(null, null, false);
			String finalData=null;
			int lastRecordID=0;
			while(recordEnumeration.hasNextElement())
			{
				int recordID=recordEnumeration.nextRecordId();
				if(recordID>lastRecordID)
				{
					lastRecordID=recordID;
					finalData=new String(recordStore.getRecord(recordID));
				}
			}
			
			// parse finalData          
			String[] temp=LannovelMidlet.MIDLET.msgSeperator(finalData,Constants.DELIMETER);
			
			for (int i = 0; i<temp.length;i++)
			{
				// The vector is created lazily, so a parse that yields no pieces, or any
				// exception, returns null rather than an empty vector.
				if(data==null)
					data= new Vector();

				data.addElement(temp[i]);
				
			}
		}
		catch (Exception e) {
				System.out.println("retrieving from rms==="+e);			
		}
		
		return data;
		
	}
	
	public void closeRMS()
	{
		try
		{
			recordStore.closeRecordStore();			
		}
		catch (Exception e)
		{
			System.out.println("close rms====" + e);
		}
	}
	
	public void deleteRMS(String recordStoreName)
	{
		try
		{

			// RecordStore refuses to delete a store that is still open, and that error is only
			// printed here.
			RecordStore.deleteRecordStore(recordStoreName);		
	
		}
		catch (Exception e) {
			System.out.println("delete rms=="+e);			
		}
	}
}
