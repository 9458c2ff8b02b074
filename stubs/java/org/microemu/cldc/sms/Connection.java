/*
 * Stand-in for the phone's SMS device. It takes the place of microemu-jsr-120's sms connection
 * (the same class name, found first on the class path), which does nothing: the emulator hands it
 * out for "sms://NUMBER", and each text sent is recorded with its number in SENT, printed, and,
 * where the system property sms.log names a file, appended to that file as "NUMBER<TAB>TEXT".
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

	/** Every message sent, as {number, text}. */
	public static final Vector SENT = new Vector();

	private String number;

	public javax.microedition.io.Connection open(String name) throws IOException {
		number = name.substring(name.indexOf("://") + 3);
		return this;
	}

	public Message newMessage(String type) {
		return newMessage(type, number);
	}

	public Message newMessage(String type, String address) {
		Text message = new Text();
		message.setAddress(address);
		return message;
	}

	public int numberOfSegments(Message message) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("this phone receives no messages");
	}

	public void send(Message message) throws IOException {
		String text = ((TextMessage) message).getPayloadText();
		SENT.addElement(new String[] { message.getAddress(), text });
		System.out.println("SMS to " + message.getAddress() + ": " + text);
		String log = System.getProperty("sms.log");
		if (log != null) {
			Writer out = new OutputStreamWriter(new FileOutputStream(log, true), "UTF-8");
			out.write(message.getAddress() + "\t" + text + "\n");
			out.close();
		}
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	private static class Text implements TextMessage {

		private String address;
		private String text;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return new Date();
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
