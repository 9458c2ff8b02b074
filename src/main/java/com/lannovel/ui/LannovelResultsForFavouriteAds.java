/*
 * Shows a list of ads matched to the user's saved alerts, or a prompt to create alerts when there
 * are none. In the results layout the constructor appends a fixed header (whitespace, a category
 * list box, whitespace), then one SecondScreenComponent per ad and the buttons. show() starts a
 * thread that downloads each ad's image into the matching row. FIRE presses go through
 * declineNotify, which dispatches on the selected component's class to open details, load the next
 * page, change category or navigate away. Paging and category fetches run on a background thread
 * after a progress screen, and usually open a new instance of this screen with this one as its
 * back target.
 */
package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.ListBoxComponent;
import com.lannovel.components.SecondScreenComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.Ads;
import com.lannovel.model.AlertsOrAdsInfo;
import com.lannovel.model.Home;
import com.lannovel.model.Login;
import com.lannovel.model.MetaAndSubCategory;
import com.lannovel.util.Constants;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

public class LannovelResultsForFavouriteAds extends Menu {

    /**
     * Screen that Back returns to; non-login fetches also pass it as the owner to
     * HttpRequestResponse.getInstance.
     */
    private DeviceScreen previous;
    /**
     * Category selector. It is null when only the create-alert prompt was built, yet the list box
     * and paging handlers use it directly.
     */
    private ListBoxComponent lbMetaCat = null;
    /**
     * Number of header components placed before the first ad (3 in the results layout). It maps a
     * selected component index back to an ad index and is where deletion starts.
     */
    private int countAppendedComponent = 0;
    private Home home = null;
    /**
     * Page of results shown here; ViewMoreAds requests page + 1.
     */
    private int page = 0;
    /**
     * Request URL that paging builds on by appending "&page=…&per_page_items=…".
     */
    private String urlOfHome = null;
    /**
     * List box index this screen was built for. It is restored on the list box before another
     * screen opens, so returning here shows the original category.
     */
    private int selectedIndexOfListBox = 0;
    /**
     * Image most recently decoded by the background loader. The detail page receives this value,
     * which is not tied to the selected ad.
     */
    private Image image = null;
    /**
     * Optional pending message: element 0 is an integer code as a string and element 1 the text.
     * show() displays it once in place of this screen.
     */
    private Vector msg = null;
    /**
     * URL-encoded POST body for non-login requests, handed on to later pages.
     */
    private String postDataOfNonLogin = null;
    /**
     * Index of the next ad the image loader handles. It also advances past ads without an image
     * URL, so a later run resumes where the last one stopped.
     */
    private int countAds = 0;

    public LannovelResultsForFavouriteAds(DeviceScreen previous, Home home,
            String listBoxText, String urlOfHome, String postDataOfNonLogin,
            int page, int selectedIndexOfListBox, Vector msg) {
        this.page = page;
        this.urlOfHome = urlOfHome;
        this.postDataOfNonLogin = postDataOfNonLogin;
        this.previous = previous;
        this.selectedIndexOfListBox = selectedIndexOfListBox;
        this.msg = msg;

        // Title and menu texts start empty; each layout sets "Select"/"Back" once its components
        // exist.
        setTitle("");
        setMenuText(null, null);
        
        if ((home == null && this.urlOfHome == null)) {
        	
        	displayCreateAlertMsg();
        	
        } else {

        	// Results appear only when both the alert count and the total differ from the string
        	// "0".
        	if (home.getNumAlerts().equalsIgnoreCase("0") || home.getTotal().equalsIgnoreCase("0")) {
                
            	displayCreateAlertMsg();
            	
            } else {
            	
            	append(new Whitespace(10));
                countAppendedComponent++;
                
                lbMetaCat = new ListBoxComponent();
                lbMetaCat.setLabel("Alerts across Categories");
                lbMetaCat.append(listBoxText);
                append(lbMetaCat);
                // The list box starts selected so FIRE opens the category chooser.
                setSelected(lbMetaCat);
                countAppendedComponent++;
                
                append(new Whitespace(5));
                countAppendedComponent++;
                
                // home is assigned only on this branch; the ad, paging and image handlers read it.
                this.home = home;
                CreationComponentsDynamic();
            }

        }
    }

    /**
     * homeErrorFlag chooses the longer general prompt over the "no alerts in this section" text,
     * and it is cleared afterwards either way, so the longer text appears once per setting. The
     * "SignUp For Alerts" label still matches "SignUp for Alerts" in functionOfButtonComponent
     * because labels are compared case-insensitively.
     */
    public void displayCreateAlertMsg() {
        if (LannovelMidlet.MIDLET.homeErrorFlag) {
            LabelWrapper lbMsg = new LabelWrapper("Tell us what you are looking to find/buy/sell/rent so that our app can always show you the latest interesting listings first.",1);
            append(lbMsg);
            lbMsg.setHorizontalAlignment(Graphics.HCENTER);
            append(new Whitespace(5));
        } else {
            LannovelMidlet.MIDLET.homeErrorFlag = false;
            Label lbMsg = new Label("You do not have alerts in this section.Would you like to create an alert?");
            append(lbMsg);
            lbMsg.setHorizontalAlignment(Graphics.HCENTER);
            append(new Whitespace(5));
        }
        LannovelMidlet.MIDLET.homeErrorFlag = false;
        ButtonComponent buttonSignUp = new ButtonComponent("SignUp For Alerts", this);
        append(buttonSignUp);
        append(new Whitespace(5));

        ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
        append(buttonMenu);
        append(new Whitespace(5));

        setMenuText("Select", "Back");
    }

    /**
     * Rows are appended with the default image, in the order of getAdsObjects.
     * loadImagesInbackground and functionOfSecondScreenComponent depend on that order. An
     * exception in the loop is swallowed and the rows appended so far remain.
     */
    public void CreationComponentsDynamic() {
        deleteAllComponentsIfExists();

        Image defaultImage = LannovelMidlet.MIDLET.getDefaultImage();
        try {
            for (int i = 0; i < home.getAdsObjects().size(); i++) {
                Ads ads = (Ads) home.getAdsObjects().elementAt(i);
            
                SecondScreenComponent ssc = new SecondScreenComponent(ads.getTitle(), defaultImage, this);
                append(ssc);
            }
        } catch (Exception e) {
        }
        
        // The paging button is added only when the server's hasNext value is "1".
        if (home.getHasNext().equalsIgnoreCase("1")) {
            ButtonComponent bcViewMoreAds_Home = new ButtonComponent("View More Ads", this);
            append(bcViewMoreAds_Home);
            append(new Whitespace(5));
        }


        ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
        append(buttonMenu);
        append(new Whitespace(5));

        setMenuText("Select", "Back");
    }

    /**
     * super is not called, so a bare press is ignored by Menu; selection changes come from drags
     * and keys.
     */
    public void pointerPressed(int x, int y) {
    }
    /**
     * True while a drag gesture is being recorded: it is set on the first drag event and cleared
     * on release.
     */
    boolean callPointerReleased = false;
    /**
     * Parallel lists of drag coordinates stored as decimal strings.
     */
    Vector xAxis;
    Vector yAxis;

    /**
     * The first drag event of a gesture allocates fresh vectors, and each event appends one x,y
     * pair.
     */
    public void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        if (!callPointerReleased) {
            xAxis = new Vector();
            yAxis = new Vector();
            callPointerReleased = true;
        }

        xAxis.addElement(x + "");
        yAxis.addElement(y + "");
    }

    /**
     * Only a release that ends a recorded drag acts. The first and last y values decide the
     * direction: from 200 to 120 gives -80, which is "up"; an equal start and end does nothing.
     */
    public void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        if (callPointerReleased) {
            callPointerReleased = false;
            int yStart = Integer.parseInt(yAxis.elementAt(0).toString());
            int yEnd = Integer.parseInt(yAxis.elementAt(yAxis.size() - 1).toString());

            if (yEnd - yStart < 0) {
                scrollingUpOrDown(xAxis, yAxis, "up");
            } else if (yEnd - yStart > 0) {
                scrollingUpOrDown(xAxis, yAxis, "down");
            }
        }

    }

    // Moves the selection by the number of components the drag passed over, skipping whitespace
    public void scrollingUpOrDown(Vector xAxis, Vector yAxis, String scroll) {
        // countComponents counts how often the component under the path changes; the first hit
        // only records its index. For hits 4,4,5,6: previousIndex becomes 4, the count reaches 2,
        // and j ends at 6.
        int previousIndex = 0;
        int j = 0;
        int countComponents = 0;
        for (int i = 0; i < xAxis.size(); i++) {
            int x1 = Integer.parseInt(xAxis.elementAt(i).toString());
            int y1 = Integer.parseInt(yAxis.elementAt(i).toString());
            j = getAt(x1, y1);
            if (j != -1) {
                if (previousIndex == 0) {
                    previousIndex = j;
                } else if (previousIndex != j || (previousIndex == 0)) {
                    previousIndex = j;
                    countComponents++;
                }
            }
        }
        int selected = getSelected();

        boolean flag = true;

        Component c = null;
        // For "up" the target is j + countComponents. For "down" selected drops by 2 on every pass
        // and countComponents is subtracted. A whitespace target lowers countComponents and
        // retries, so the loop stops at the first other component: for j=6 and count 2, get(8) is
        // tried, then get(7) if 8 is whitespace.
        while (flag) {
            if (scroll.equals("up")) {
                c = get(j + countComponents);
            } else if (scroll.equals("down")) {
                selected -= 2;
                c = get(selected - countComponents);
            }
            if (c instanceof Whitespace) {
                countComponents--;
            } else {
                flag = false;
            }
        }
        setSelected(c);
        repaint();
    }

    /**
     * Runs on the thread started by show(). The ad at index i maps to the i-th
     * SecondScreenComponent found in the first pass. The loop starts at countAds and stops once
     * viewMoreAds is set, so pressing "View More Ads" halts downloads. Any exception ends the loop
     * silently.
     */
    final void loadImagesInbackground() {
        Image defaultImage = LannovelMidlet.MIDLET.getDefaultImage();
        try {
            Vector storeIndexOfSecondScreenComponent = new Vector();
            for (int i = 0; i < size(); i++) {
                Component component = get(i);
                if (component instanceof SecondScreenComponent) {
                    storeIndexOfSecondScreenComponent.addElement(i + "");
                }
            }
            for (int i = countAds; i < home.getAdsObjects().size() && !viewMoreAds; i++) {
                Ads ads = (Ads) home.getAdsObjects().elementAt(i);
                if (ads.getImageURL1() != null) {
                    String imgUrl = ads.getImageURL1();
                    HttpRequestResponse httpRequestResponse = HttpRequestResponse.getInstanceNewObject(this);
                    byte[] bytes = httpRequestResponse.retrieveDataGETMethod(imgUrl);
                    // When the helper flags the response with pngImage, or decoding throws, the
                    // row keeps the default image.
                    if(httpRequestResponse.pngImage){
                    	image = defaultImage;
                    }else try {
                    	image = Image.createImage(bytes, 0, bytes.length);
                    } catch (Exception e) {
                    	image = defaultImage;
                    }
                    
                    int index = Integer.parseInt(storeIndexOfSecondScreenComponent.elementAt(i).toString());
                    SecondScreenComponent scc = (SecondScreenComponent) get(index);
                    scc.setNewImage(image);
                    repaint();
                }

                countAds++;
            }

        } catch (Exception e) {
        }

    }

    /**
     * A pending message is shown in place of the screen, with type "menu" when its text is the
     * update offer. msg is then cleared, so the next show() displays the screen. Each normal
     * show() starts another loader thread, which resumes from countAds.
     */
    public void show() {
        if (msg != null) {
            String menuType = "";
            if (msg.elementAt(1).toString().equals("An updated version of this application called \"Lannovel\" is available. Would you like to download it?")) {
                menuType = "menu";
            }
            new LannovelSuccessErrorMessage(this, Integer.parseInt(msg.elementAt(0).toString()), msg.elementAt(1).toString(), menuType).show();
            msg = null;
        } else {
            super.show();
            new Thread() {

                public void run() {
                    loadImagesInbackground();
                }
            }.start();
        }
    }

    /**
     * Deletion starts at countAppendedComponent so the header whitespace and list box are kept.
     */
    public void deleteAllComponentsIfExists() {
        for (int i = countAppendedComponent; i < size(); i++) {
            delete(i);
        }

    }

    /**
     * Reached from keyPressed on FIRE. It acts only after a layout has set the left menu text.
     * Class names are compared in full, so a subclass of these components would not match any
     * branch.
     */
    public void declineNotify() {
        if (getLeftMenuText() != null) {
            Component component = get(getSelected());

            if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
                functionOfButtonComponent(component);
            } else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ListBoxComponent")) {
                functionOfListBoxComponent(component);
            } else if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.SecondScreenComponent")) {
                functionOfSecondScreenComponent(component);
            }
        }
    }

    /**
     * Set by the paging button to stop the image loader; cleared in ViewMoreAds only on the branch
     * that opens the next page.
     */
    private boolean viewMoreAds = false;

    /**
     * Button labels are compared case-insensitively to choose the action.
     */
    public void functionOfButtonComponent(Component component) {
        ButtonComponent buttonComponent = (ButtonComponent) component;

        if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {
            new LannovelFirstScreen().show();

        } else if (buttonComponent.getLabel().equalsIgnoreCase("View More Ads")) {
            viewMoreAds = true;
            progressBarForViewMoreAds();
        } else if (buttonComponent.getLabel().equalsIgnoreCase("SignUp for Alerts")) {
            new LannovelCreateAlerts(this).show();
        }

    }

    /**
     * Requests the page after this one, so page 1 asks for page=2. With no stored password the
     * non-login body is posted with previous as owner; otherwise the POST goes with "" first and
     * the URL second. A parse failure shows the helper's error and returns. A total of "0" opens
     * alert sign-up; any other total opens a new results screen for page + 1.
     */
    public void ViewMoreAds() {
        Hashtable table = new Hashtable();
        table.put("page", String.valueOf(page + 1));
        table.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
        String homeURL = urlOfHome + "&" + LannovelMidlet.MIDLET.createUrl(table);
        System.out.println("postdatafgfg==" + postDataOfNonLogin);
        String xml = null;
        if (LannovelMidlet.MIDLET.nonLoginDetails.getPassword() == null) {
            xml = new String(HttpRequestResponse.getInstance(previous).
                    retrieveDataPOSTMethod(homeURL, postDataOfNonLogin));
        } else {
            xml = new String(HttpRequestResponse.getInstance(this).
                    retrieveDataPOSTMethod("", homeURL));
        }
        System.out.println("xml===" + xml);
        Vector vXmlData = null;
        try {
            vXmlData = XmlResponceParser.getInstance().parseHome(xml);
        } catch (Exception e) {
            System.out.println("exception in viewmoreads in resulsofhomepage======" + e);
            HttpRequestResponse.getInstance(this).showError();
            return;

        }
        Home home = (Home) vXmlData.elementAt(0);
        if (home.getTotal().equalsIgnoreCase("0")) {
            String metaCatValue = lbMetaCat.getSelectedValue();
            new LannovelAlertSignup(this, home, metaCatValue).show();
        } else {
            viewMoreAds = false;
            new LannovelResultsForFavouriteAds(this, home, lbMetaCat.getSelectedValue(), urlOfHome, postDataOfNonLogin, page + 1, selectedIndexOfListBox, null).show();
        }
    }


    /**
     * The first thread shows the progress screen, and join waits until that show() returns. The
     * second thread then runs ViewMoreAds, so the network call happens off the key-handling path
     * while the progress screen is visible.
     */
    public void progressBarForViewMoreAds() {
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
                    ViewMoreAds();
                }
            };

            t1.start();



        } catch (Exception e) {
            System.out.println("progressBarForPostFreeAds in LannovelPostAds====" + e);
        }
    }

    /**
     * When this screen was reached from the opening animation, Back goes to the first screen
     * instead of the animation; otherwise it acts only while a right menu text is set.
     */
    public void acceptNotify() {
        if (previous instanceof LannovelOpenAnim) {
            new LannovelFirstScreen().show();
        } else if (getRightMenuText() != null) {
            previous.show();
        }
    }
    /**
     * Passed unchanged to the detail page; it stays false in this class.
     */
    boolean flag_manageads = false;
    int key;

    /**
     * Ad index = selected component index minus the header count: with 3 header components,
     * selecting component 5 opens ad 2. This holds only while the rows after the header are
     * exactly the ads in order.
     */
    public void functionOfSecondScreenComponent(Component component) {
        Ads ads = (Ads) home.getAdsObjects().elementAt(getSelected() - countAppendedComponent);
        new LannovelAdsDetailPage(this, ads, flag_manageads, image).show();

    }

    /**
     * Cached meta categories are offered directly at the current index; otherwise the
     * "Metacategory" list is fetched first behind a progress bar.
     */
    public void functionOfListBoxComponent(Component component) {
        ListBoxComponent listBoxComponent = (ListBoxComponent) component;
        CallMetaCatAndSubCat callMetaCatAndSubCat = new CallMetaCatAndSubCat(true);
        if (listBoxComponent.getLabel().equalsIgnoreCase("Alerts across Categories")) {
            if (LannovelMidlet.MIDLET.getObjectsOfMetaCat() != null) {
              callMetaCatAndSubCat.progressBarForMetaCat(lbMetaCat, null, lbMetaCat.getSelectedIndex());
            
            } else {
                String url = callMetaCatAndSubCat.getUrl("Metacategory", null);
              callMetaCatAndSubCat.progressBar(this, lbMetaCat, null, url);
            }
        }
    }

    /**
     * Uses the same progress-then-fetch pattern as progressBarForViewMoreAds. A stored password of
     * null selects the non-login path.
     */
    public void progressBarHomePageForDifferentCategories() {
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
                    if (LannovelMidlet.MIDLET.nonLoginDetails.getPassword() == null) {
                        HomePageForDifferentCategoriesNonLoginPart();
                    } else {
                        HomePageForDifferentCategoriesLoginPart();
                    }
                }
            };

            t1.start();
        } catch (Exception e) {
        }
    }

    /**
     * Alert IDs come from the record store; a leading "false" marks an empty store and leads to
     * sign-up. List index 0 is "All" (no category filter), so index k ≥ 1 maps to meta category k
     * - 1. A null post body means no saved alert matches the category, which also leads to
     * sign-up. The chosen index is read before the list box is reset to selectedIndexOfListBox.
     */
    final void HomePageForDifferentCategoriesNonLoginPart() {

        LannovelMidlet.MIDLET.googleAnalyticsForPage("home_page");
        Vector alertInfo = getAllAlertIds();
        if (alertInfo.size() > 0 && "false".equals(alertInfo.elementAt(0))) {
            String metaCatValue = lbMetaCat.getSelectedValue();
            lbMetaCat.setSelectedIndex(selectedIndexOfListBox);
            new LannovelAlertSignup(this, metaCatValue, null).show();
        } else {
            String metaCatID = null;
            if (!(lbMetaCat.getSelectedValue().equals("All"))) {
                LannovelMidlet.MIDLET.setMetaCategoryObject((MetaAndSubCategory) LannovelMidlet.MIDLET.getObjectsOfMetaCat().elementAt(lbMetaCat.getSelectedIndex() - 1));
                metaCatID = LannovelMidlet.MIDLET.getMetaCategoryObject().getId();
            }

            // Stores the alert details derived from the record store on the MIDLET; the post body
            // below is built from that stored value.
            LannovelMidlet.MIDLET.alertInfo = LannovelMidlet.MIDLET.getAlertInfo(alertInfo);

            String favouriteAdsUrl = getUrlOfFavouriteAds();
                        
            String postDataOfFavouriteAds = getPostDataOfFavouriteAds(LannovelMidlet.MIDLET.alertInfo, metaCatID);
            
            if(postDataOfFavouriteAds == null){
                 String metaCatValue = lbMetaCat.getSelectedValue();
            lbMetaCat.setSelectedIndex(selectedIndexOfListBox);
            new LannovelAlertSignup(this, metaCatValue, null).show();
            }else{

            int indexOfListBox = lbMetaCat.getSelectedIndex();
            lbMetaCat.setSelectedIndex(selectedIndexOfListBox);
        
            favouriteAdsForNonLogin(lbMetaCat.getString(indexOfListBox),indexOfListBox, favouriteAdsUrl, postDataOfFavouriteAds);
            }
        }

    }
    
     /**
      * Always fetches page 1. The URL handed to the new screen already carries the page
      * parameters. A parse failure shows the error through previous's helper and returns without
      * reporting the page view.
      */
     private void favouriteAdsForNonLogin(String metaCatName, int indexOfListBox, String favouriteAdsUrl, String postDataOfFavouriteAds) {
               
        Hashtable table = new Hashtable();
        int page = 1;
        table.put("page", String.valueOf(page));
        table.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
        favouriteAdsUrl = favouriteAdsUrl + "&" + LannovelMidlet.MIDLET.createUrl(table);
        
        String xml = new String(HttpRequestResponse.getInstance(previous).
                retrieveDataPOSTMethod(favouriteAdsUrl, postDataOfFavouriteAds));
        System.out.println("xml===" + xml);
        Vector vXmlData = null;
        try {
            vXmlData = XmlResponceParser.getInstance().parseHome(xml);
        } catch (Exception e) {
            System.out.println("error in LannovelNonLogin.favouriteAdsForNonLogin==" + e);
            HttpRequestResponse.getInstance(previous).showError();
            return;
        }
        LannovelMidlet.MIDLET.googleAnalyticsForPage("home_page");
       
            Home home = (Home) vXmlData.elementAt(0);
            Vector vMsg = null;
            new LannovelResultsForFavouriteAds(this , home, metaCatName, favouriteAdsUrl, postDataOfFavouriteAds, page,  indexOfListBox, vMsg).show();
          
    }
     
    /**
     * Joins the alert IDs with commas, keeping only alerts whose meta category ID equals metaCatID
     * (case-insensitive) when one is given. The trailing comma is removed and the list is encoded
     * as the "alerts" parameter: IDs 11 and 12 become alerts=11,12 as formatted by createUrl.
     * Returns null when no ID was collected.
     */
    private String getPostDataOfFavouriteAds(Vector alertInfoForFavouriteAds, String metaCatID) {
        
        AlertsOrAdsInfo alertInfoOfNonLogin = null;
        String postData = "";
        for (int i = 0; i < alertInfoForFavouriteAds.size(); i++) {
            alertInfoOfNonLogin = (AlertsOrAdsInfo) alertInfoForFavouriteAds.elementAt(i);
            
            if (metaCatID != null) {
                if (alertInfoOfNonLogin.getMetaCatID().equalsIgnoreCase(metaCatID)) {
                    postData += alertInfoOfNonLogin.getAlertID() + ",";
                }
            }else{
                 postData += alertInfoOfNonLogin.getAlertID() + ",";
            }
            
            alertInfoOfNonLogin = null;
        }
        if(!postData.equals("")){
            postData =  postData.substring(0, postData.length() - 1);
            Hashtable table = new Hashtable();
             table.put("alerts",  postData);
             postData = LannovelMidlet.MIDLET.createUrl(table);
             table = null;
        }else{
            postData = null;
        }
        return postData;

    }
    
    /**
     * The favourite-ads URL holds only the method parameter; the alert IDs travel in the POST
     * body.
     */
    private String getUrlOfFavouriteAds() {
        String url = "";
        Hashtable table = new Hashtable();
        table.put("method", "adsbyuseremailalerts2");
        url = LannovelMidlet.MIDLET.createUrl(table);
        return url;

    }

    /**
     * "All" filters by "city-" plus the user's city ID; any other entry filters by "category-"
     * plus the chosen meta category ID. homeURL is kept without page parameters, so paging can
     * append its own. An auth of "0" opens the login error screen with code "notfound", a total of
     * "0" opens sign-up, and any other result opens a new results screen. Any exception shows the
     * helper's error.
     */
    final void HomePageForDifferentCategoriesLoginPart() {
        try {
            String homeURL = "";
            if (lbMetaCat.getSelectedValue().equalsIgnoreCase("All")) {
                homeURL = getUrlHomePage(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID(), LannovelMidlet.MIDLET.nonLoginDetails.getPassword(), "city-" + LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
            } else {
                LannovelMidlet.MIDLET.setMetaCategoryObject((MetaAndSubCategory) LannovelMidlet.MIDLET.getObjectsOfMetaCat().elementAt(lbMetaCat.getSelectedIndex() - 1));
                homeURL = getUrlHomePage(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID(), LannovelMidlet.MIDLET.nonLoginDetails.getPassword(), "category-" + LannovelMidlet.MIDLET.getMetaCategoryObject().getId());
                LannovelMidlet.MIDLET.googleAnalyticsForPage("home_category_change?cat=" + LannovelMidlet.MIDLET.getMetaCategoryObject().getName());
            }

            int page = 1;
            Hashtable table = new Hashtable();
            table.put("page", String.valueOf(page));
            table.put("per_page_items", String.valueOf(LannovelMidlet.MIDLET.per_page_items));
            String url = homeURL + "&" + LannovelMidlet.MIDLET.createUrl(table);
            String xml = new String(HttpRequestResponse.getInstance(this).retrieveDataPOSTMethod("", url));

            Vector vXmlData = XmlResponceParser.getInstance().parseHome(xml);
            Home home = (Home) vXmlData.elementAt(0);
            if (home.getAuth().equalsIgnoreCase("0")) {
                Login login = new Login();
                login.setAuthCode("notfound");
                login.setAuthentication("");
                login.setAuthMessage("");
                new LannovelErrorLogin(this, login, LannovelMidlet.MIDLET.nonLoginDetails.getEmailID()).show();
            } else {
                if (home.getTotal().equalsIgnoreCase("0")) {
                    String metaCatValue = lbMetaCat.getSelectedValue();
                    lbMetaCat.setSelectedIndex(selectedIndexOfListBox);
                    new LannovelAlertSignup(this, home, metaCatValue).show();
                } else {
                    int indexOfListBox = lbMetaCat.getSelectedIndex();
                    lbMetaCat.setSelectedIndex(selectedIndexOfListBox);
                    new LannovelResultsForFavouriteAds(this, home, lbMetaCat.getString(indexOfListBox), homeURL, postDataOfNonLogin, page, indexOfListBox, null).show();
                }
            }

        } catch (Exception e) {
            System.out.println("quikrsearchresult in homepage=====" + e);
            HttpRequestResponse.getInstance(this).showError();
        }
    }

    /**
     * A null read from the alerts store becomes a one-element vector holding "false", the marker
     * the non-login path checks. The store is closed before returning.
     */
    private Vector getAllAlertIds() {
        LannovelRMS lannovelRMS = new LannovelRMS();
        lannovelRMS.openRMS(Constants.RMS_ALERTS_INFO);
        Vector alertInfo = lannovelRMS.retrieveDataFromRMS();
        if (alertInfo == null) {
            alertInfo = new Vector();
            alertInfo.addElement("false");
        }
        lannovelRMS.closeRMS();
        lannovelRMS = null;
        return alertInfo;

    }

    /**
     * The cityId argument carries the full filter value, either "city-…" or "category-…"; the user
     * ID and password go into the query string through createUrl.
     */
    public String getUrlHomePage(String userID, String pswd, String cityId) {
        String url = "";
        Hashtable table = new Hashtable();
        table.put("method", "adsbyuseremailalerts");
        table.put("userId", userID);
        table.put("password", pswd);
        table.put("filter", cityId);
        url = LannovelMidlet.MIDLET.createUrl(table);
        return url;
    }

    /**
     * FIRE runs the selected component's action through declineNotify. MENU_LEFT is recorded but
     * not passed to super, so Menu's own left-key handling is skipped. Other keys keep the default
     * behaviour.
     */
    public void keyPressed(int key) {
        if (key == FIRE) {
            this.key = key;
            declineNotify();
        }
        else if (key == MENU_LEFT) {
            this.key = key;
            return;
        } else {
            super.keyPressed(key);
        }


    }
}
