/*
 * Sends HTTP GET, POST and multipart image requests and returns the raw reply bytes, or null when
 * a step fails. Each public request method resets per-request state, opens the connection, sets
 * headers and method, writes any body, reads the whole reply and closes, in that order. The
 * private steps share the connection and stream fields and the public error and pngImage flags,
 * which callers read afterwards. A failing step sets error and shows an error screen over the
 * previous screen, in most steps only if the progress bar was not cancelled.
 */
package com.lannovel.helper;

import com.lannovel.ui.ProgressBarExample;
import com.lannovel.ui.LannovelLoginPage;
import com.lannovel.ui.LannovelSuccessErrorMessage;
import com.lannovel.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;

/*
 * This class is used to retrieve Data from Server.
 */
public class HttpRequestResponse {

  /**
   * Shared instance handed out by getInstance; its flags and connection are overwritten by each
   * request, so requests made through it in parallel would overwrite each other's state.
   */
  private static HttpRequestResponse instance = null;
  private HttpConnection con = null;
  private ByteArrayOutputStream baos = null;
  private DataInputStream dis = null;
  private DataOutputStream dos = null;
  /**
   * Characters urlEncoder copies unchanged; any other byte becomes a %XX escape built from the HEX
   * digits.
   */
  private String URL_UNRESERVED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_.~";
  private char[] HEX = "0123456789ABCDEF".toCharArray();
  private DeviceScreen previous = null;
  /**
   * Set by any failing step of the current request and cleared only by
   * initializeAllVariablesAsNull.
   */
  public boolean error = false;
  /**
   * Set when a .png URL could not be opened or answered 404, so a missing image is reported
   * without an error screen.
   */
  public boolean pngImage = false;

  /**
   * Multipart boundary; the Content-Type header set in imageUpload and the delimiters written by
   * sendImage must use the same value.
   */
  private String boundary = "*****";

  private HttpRequestResponse(){}

  /**
   * Gives a caller its own instance, so its flags and connection are not shared with the
   * singleton.
   */
  public static HttpRequestResponse getInstanceNewObject(DeviceScreen previous) {
    HttpRequestResponse newObject = new HttpRequestResponse();
    newObject.previous = previous;
    return newObject;
  }

  public static HttpRequestResponse getInstance(DeviceScreen previous) {
    if (instance == null) {
      instance = new HttpRequestResponse();
    }
    instance.previous = previous;
    return instance;
  }

  // will open the connection
  private void openHttpConnection(String url) {
    try {
      con = (HttpConnection) Connector.open(url);
    } catch (ConnectionNotFoundException exception) {
      // A URL containing .png after its first character fails quietly by setting pngImage; a URL
      // without .png sets error and shows the connection message.
      int i = url.toLowerCase().indexOf(".png");
      if (i == -1) {
        error = true;
        new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.ERROR_MSG, "Check your GPRS connection. Check your Phone Network Settings.", "").show();
      } else if (i > 0) {
        pngImage = true;
      }
    } catch (Exception exception) {
      int i = url.toLowerCase().indexOf(".png");
      if (i == -1) {
        error = true;
        if (!ProgressBarExample.progressBarCancelbutton) {
          new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.ERROR_MSG, "The server is down or unavailable or your GPRS connection is down. Check your Phone Network Settings.", "").show();
        }
      } else if (i > 0) {
        pngImage = true;
      }
    }
  }

  // will set the request property
  private void setRequestProperty() {
    try {
      con.setRequestProperty("User-Agent", "Profile/MIDP-1.0,Configuration/CLDC-1.0");
      con.setRequestProperty("Content-Language", "en-US");
    } catch (Exception exception) {
      error = true;
      System.out.println("set request property===" + exception);
      if (!ProgressBarExample.progressBarCancelbutton) {
        new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.ERROR_MSG, "The server is down or unavailable or your GPRS connection is down. Check your Phone Network Settings.", "").show();
      }
    }
  }

  /*
   * will set the request methods
   * GET
   * POST
   */
  private void setRequestmethod(String method) {
    try {
      // Other method names leave the connection's default method; POST also declares a
      // form-encoded body so the server parses the key=value pairs written by sendPostData.
      if (method.equalsIgnoreCase("GET")) {
        con.setRequestMethod(HttpConnection.GET);
      } else if (method.equalsIgnoreCase("POST")) {
        con.setRequestMethod(HttpConnection.POST);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
      }
    } catch (Exception exception) {
      error = true;
      System.out.println("set request method==" + exception);
      new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.ERROR_MSG, "The server is down or unavailable or your GPRS connection is down. Check your Phone Network Settings.", "").show();
    }
  }

  /*
   * will send the post data to server
   * String format should be as follows.
   * "key1=value1&key2=value2&key3=value3"
   */
  private void sendPostData(String postData) {
    try {
      dos = ((OutputConnection) con).openDataOutputStream();
      // getBytes uses the platform default encoding; values passed through urlEncoder are pure
      // ASCII, so their bytes do not depend on it.
      dos.write(postData.getBytes());
      dos.close();
    } catch (Exception exception) {
      error = true;
      System.out.println("send post data===" + exception);
      new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.ERROR_MSG, "The server is down or unavailable or your GPRS connection is down. Check your Phone Network Settings.", "").show();
    }
  }

  // will retrieve the data from server.
  private byte[] retrieveData() {
    byte[] buffer = null;
    try {
      // Reads one byte at a time until end of stream, holding the whole reply in memory; on any
      // failure the result stays null and error is set.
      baos = new ByteArrayOutputStream();
      dis = ((InputConnection) con).openDataInputStream();
      int c;
      while ((c = dis.read()) != -1) {
        baos.write(c);
      }
      buffer = baos.toByteArray();
      baos.close();
      dis.close();
    } catch (Exception exception) {
      error = true;
      System.out.println("retrieve data====" + exception);
      if (!ProgressBarExample.progressBarCancelbutton) {
        new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.ERROR_MSG, "The server is down or unavailable or your GPRS connection is down. Check your Phone Network Settings.", "").show();
      }
    }
    return buffer;
  }

  // will close the connection to server
  private void closeHttpConnection() {
    try {
      con.close();
    } catch (Exception exception) {
      error = true;
      System.out.println("close http connection==" + exception);
      if (!ProgressBarExample.progressBarCancelbutton) {
        new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.ERROR_MSG, "The server is down or unavailable or your GPRS connection is down. Check your Phone Network Settings.", "").show();
      }
    }
  }

  /**
   * writeUTF yields the string's modified UTF-8 bytes after a two-byte length. Each byte after
   * that is kept if unreserved, otherwise percent-encoded: "a b" gives bytes 61 20 62 and becomes
   * "a%20b", and é (C3 A9) becomes "%C3%A9". Non-ASCII bytes are negative, so indexOf finds no
   * match and they are escaped; the mask with 0x0F keeps sign extension out of the high digit.
   */
  public String urlEncoder(String input) {

    StringBuffer resultStr = new StringBuffer();
    byte[] utf8 = null;
    try {
      baos = new ByteArrayOutputStream();
      dos = new DataOutputStream(baos);
      dos.writeUTF(input);
      utf8 = baos.toByteArray();
    } catch (Exception exception) {
      System.out.println("url encode==" + exception);
    }
    // skip the two length bytes written by writeUTF
    for (int i = 2; i < utf8.length; i++) {
      byte b = utf8[i];
      if (URL_UNRESERVED.indexOf(b) >= 0) {
        resultStr.append((char) b);
      } else {
        resultStr.append('%').append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0xF]);
      }
    }
    return resultStr.toString();
  }

  private void sendImage(byte[] imagedata) {
    String filename = "a.png";
    String fileField = "uploadfile";
    String fileType = "image/png";

    // Part header: boundary line, form field uploadfile with file name a.png, type image/png, then
    // the blank line that separates headers from the data.
    StringBuffer res = new StringBuffer("--").append(boundary).append("\r\n");
    res.append("Content-Disposition: form-data; name=\"").append(fileField).append("\"; filename=\"").append(filename).append("\"\r\n").append("Content-Type: ").append(fileType).append("\r\n\r\n");

    String param = res.toString();
    String lastBd = "\r\n--" + boundary + "--\r\n";

    byte[] finalData = null;

    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      bos.write(param.getBytes());
      bos.write(imagedata);
      bos.write(lastBd.getBytes());
      finalData = bos.toByteArray();
      bos.close();
      dos = ((OutputConnection) con).openDataOutputStream();
      dos.write(finalData);
      dos.close();
    } catch (Exception exception) {
      error = true;
      System.out.println("send image===" + exception);
      if (!ProgressBarExample.progressBarCancelbutton) {
        new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.ERROR_MSG, "The server is down or unavailable or your GPRS connection is down. Check your Phone Network Settings.", "").show();
      }
    }
  }

  /*
   * will convert the image into byte array
   */
  public static byte[] getByteArray(Image img) {
    // Serializes raw pixels, not a PNG file: a big-endian int width, an int height, then one ARGB
    // int per pixel row by row, so a 10x20 image yields 8 + 200*4 = 808 bytes. Returns null if
    // writing fails.
    byte[] imageData = null;
    int width = img.getWidth();
    int height = img.getHeight();
    int data[] = new int[width * height];
    img.getRGB(data, 0, width, 0, 0, width, height);
    try {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DataOutputStream dout = new DataOutputStream(bout);
      dout.writeInt(width);
      dout.writeInt(height);
      for (int i = 0; i < data.length; i++) {
        dout.writeInt(data[i]);
      }
      imageData = bout.toByteArray();
      return imageData;
    } catch (Exception exp) {
      exp.printStackTrace();
    }
    return imageData;
  }

  public byte[] imageUpload(String url, byte[] imgData) {
    // The relative path is prefixed with the server base and followed by the security code and
    // version.
    url = Constants.NEW_REMOTE_SERVER_LANNOVEL + url + Constants.NEW_SEC_CODE_LANNOVEL + Constants.NEW_VERSION;
    initializeAllVariablesAsNull();
    openHttpConnection(url);
    // Only a failed open stops the upload; the later steps still run after one of them has set
    // error.
    if (this.error) {
      return null;
    }
    setRequestProperty();
    // Replaces the header with a multipart type so the server reads the body written by sendImage;
    // failures here are ignored.
    try {
      con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
      con.setRequestMethod(HttpConnection.POST);
    } catch (Exception ex) {}
    sendImage(imgData);
    byte[] buffer = retrieveData();
    closeHttpConnection();
    return buffer;
  }

  public byte[] retrieveDataGETMethod(String url) {
    byte[] buffer = null;
    // logged instead of the full url, which carries the security code
    String requestPath = url;
    // A URL containing .png is passed to Connector.open as given, so image URLs have to be
    // complete; any other path is wrapped like the POST requests.
    int i = url.toLowerCase().indexOf(".png");
    if (i == -1) {
      url = Constants.NEW_REMOTE_SERVER_LANNOVEL + url + Constants.NEW_SEC_CODE_LANNOVEL + Constants.NEW_VERSION;        
    }
    System.out.println("url from GET=====" + requestPath);
    initializeAllVariablesAsNull();
    openHttpConnection(url);
    if (!this.error && !this.pngImage) {
      setRequestProperty();
      setRequestmethod("GET");
      buffer = retrieveData();
      try {
        // The reply code is read after the body; a 404 sets pngImage, and buffer keeps whatever
        // was read.
        if (con.getResponseCode() == HttpConnection.HTTP_NOT_FOUND) {
          pngImage = true;
        }
      } catch (Exception ex) {}
      closeHttpConnection();
    }
    return buffer;
  }

  /**
   * Shows the server-down message for a reply that could not be used, unless this request has
   * shown one already or the user has cancelled.
   */
  public void showError() {
    if (!error && !ProgressBarExample.progressBarCancelbutton) {
      new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.ERROR_MSG, "The server is down or unavailable or your GPRS connection is down. Check your Phone Network Settings.", "").show();
    }
  }

  /**
   * Runs at the start of each request, so error or pngImage left from a previous request on a
   * reused instance cannot stop the new one early.
   */
  public void initializeAllVariablesAsNull() {
    con = null;
    baos = null;
    dis = null;
    dos = null;
    error = false;
    pngImage = false;
  }

  public byte[] retrieveDataPOSTMethod(String url, String postdata) {
    byte[] buffer = null;
    // logged instead of the full url, which carries the security code
    String requestPath = url;
    // The login screen's flag picks the login version suffix in place of the normal one.
    if (LannovelLoginPage.loginVersion) {
      url = Constants.NEW_REMOTE_SERVER_LANNOVEL + url + Constants.NEW_SEC_CODE_LANNOVEL + Constants.LOGIN_VERSION;
    } else {
      url = Constants.NEW_REMOTE_SERVER_LANNOVEL + url + Constants.NEW_SEC_CODE_LANNOVEL + Constants.NEW_VERSION;
    }
    System.out.println("url==" + requestPath);
    initializeAllVariablesAsNull();
    openHttpConnection(url);
    if (!this.error) {
      setRequestProperty();
      setRequestmethod("POST");
      sendPostData(postdata);
      buffer = retrieveData();
      closeHttpConnection();
    }
    return buffer;
  }
}
