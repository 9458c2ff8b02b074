/*
 * Loads category and subcategory lists for list boxes and then sends a FIRE key press to the box.
 * progressBar shows a loading screen, waits for that thread, then runs chooseMethod on a
 * background thread. chooseMethod downloads the XML and parses it into MetaAndSubCategory objects.
 * It stores them on the midlet and refills the box after a leading placeholder. The checkAll flag,
 * fixed at construction, makes that placeholder "All" instead of "Select". progressBarForMetaCat
 * rebuilds the category box from the stored vector without a network call.
 */
package com.lannovel.ui;

import com.lannovel.components.ListBoxComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.MetaAndSubCategory;

import java.util.Hashtable;
import java.util.Vector;

import org.j4me.ui.DeviceScreen;

public class CallMetaCatAndSubCat {

    /**
     * Decides the placeholder text for every box this instance refills; the no-argument
     * constructor leaves it false.
     */
    private boolean checkAll = false;

    public CallMetaCatAndSubCat(boolean checkAll) {
        this.checkAll = checkAll;
    }

    public CallMetaCatAndSubCat() {

    }

    /**
     * Returns as soon as the second thread starts; chooseMethod finishes later, and its exceptions
     * are only printed.
     */
    public void progressBar(final DeviceScreen previous,
            final ListBoxComponent list, final ListBoxComponent lbSubcat,
            final String url) {
        try {
            Thread t = new Thread() {
                public void run() {
                    ProgressBarExample b = new ProgressBarExample();
                    b.setTitle("Loading....");
                    b.show();
                }
            };
            t.start(); // spawn a new thread
            Thread.sleep(1); // let the new thread start running
            t.join(); // wait for the progress screen thread to finish
            Thread t1 = new Thread() {
                public void run() {
                    try {
                        chooseMethod(previous, list, lbSubcat, url);
                    } catch (Exception e) {
                        System.out.println("exception while parsing==" + e);
                    }
                }
            };
            t1.start();
        } catch (Exception e) {
            System.out.println("progressbar from listbox==" + e);
        }
    }

    /**
     * The category request reads the city id from the midlet's nonLoginDetails, so a city must
     * already be set there; metaCategoryID is only used for "Subcategory".
     */
    public String getUrl(String apiName, String metaCategoryID) {
        String url = "";
        Hashtable table = new Hashtable();
        if (apiName.equalsIgnoreCase("Metacategory")) {
            table.put("method", "getmetacatlist");
            table.put("cityid", LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
        } else if (apiName.equalsIgnoreCase("Subcategory")) {
            table.put("method", "getsubcatlist");
            table.put("metacatid", metaCategoryID);
        }
        url = LannovelMidlet.MIDLET.createUrl(table);
        return url;
    }

    /**
     * The box ends with one entry at index 0, which becomes selected.
     */
    public ListBoxComponent appendAndDelete(ListBoxComponent list) {

        list.deleteAll();
        if (checkAll) {
            list.append("All");
        } else {
            list.append("Select");
        }

        list.setSelectedIndex(list.size() - 1);
        return list;

    }
    /**
     * Holds the parsed vector between the parse and store steps; cleared once stored.
     */
    Vector result = null;

    /**
     * The category labels are matched ignoring case, but "Subcategory" must match exactly. With
     * any other label nothing is fetched.
     */
    public void chooseMethod(DeviceScreen previous,
            ListBoxComponent list, ListBoxComponent lbSubCat,
            String url) {
        if (list.getLabel().equalsIgnoreCase("Category") || list.getLabel().equalsIgnoreCase("Alerts across Categories")) {
            try {
                String xml = new String(
                        HttpRequestResponse.getInstance(previous)
                        .retrieveDataGETMethod(url));
                // The XML list and item tag names are passed in, so one parser call handles both
                // levels.
                result = XmlResponceParser.getInstance()
                        .parseMetaAndSubCategory(xml, "categorylist", "category");
                list = appendAndDelete(list);
                if (lbSubCat != null) {
                    // A reloaded category list resets the dependent subcategory box to its
                    // placeholder; null skips this.
                    lbSubCat = appendAndDelete(lbSubCat);
                }
                for (int i = 0; i < result.size(); i++) {
                    MetaAndSubCategory metaCat = (MetaAndSubCategory) result.
                            elementAt(i);
                    list.append(metaCat.getName());
                }

                LannovelMidlet.MIDLET.setObjectsOfMetaCat(result);

                // Clearing the stored subcategories drops any left from an earlier category, so
                // they cannot be read against the new list.
                LannovelMidlet.MIDLET.setObjectsOfSubCat(null);
                result = null;
            } catch (Exception e) {
                System.out.println("exception while parsing in choose method=="
                        + e);
            }
        } else if (list.getLabel().equals("Subcategory")) {
            try {
                String xml = new String(
                        HttpRequestResponse.getInstance(previous)
                        .retrieveDataGETMethod(url));
                result = XmlResponceParser.getInstance()
                        .parseMetaAndSubCategory(xml, "subcategorylist", "subcategory");
                list = appendAndDelete(list);
                for (int i = 0; i < result.size(); i++) {
                    MetaAndSubCategory subCat = (MetaAndSubCategory) result.
                            elementAt(i);
                    list.append(subCat.getName());
                }
                LannovelMidlet.MIDLET.setObjectsOfSubCat(result);
                result = null;
            } catch (Exception e) {
                System.out.println("exception while parsing in choose method=="
                        + e);
            }

        }
        // FIRE is sent only when the request did not flag an error.
        if (!HttpRequestResponse.getInstance(previous).error) {
            list.keyPressed(DeviceScreen.FIRE);
        }
    }

    /**
     * Expects a category vector stored earlier by chooseMethod; selectedIndex counts the
     * placeholder, so 1 selects the first category.
     */
    final void callingMetaCat(ListBoxComponent list,
            ListBoxComponent lbSubCat, final int selectedIndex) {

        list = appendAndDelete(list);
        if (lbSubCat != null) {
            lbSubCat = appendAndDelete(lbSubCat);
        }
        for (int i = 0; i < LannovelMidlet.MIDLET.getObjectsOfMetaCat().size(); i++) {
            MetaAndSubCategory metaAndSubCat =
                    (MetaAndSubCategory) LannovelMidlet.MIDLET.getObjectsOfMetaCat().
                    elementAt(i);
            list.append(metaAndSubCat.getName());

        }
        list.setSelectedIndex(selectedIndex);
        list.keyPressed(DeviceScreen.FIRE);
    }

    /**
     * Same two-thread pattern as progressBar, but the second thread only rebuilds the box from
     * stored categories.
     */
    public void progressBarForMetaCat(final ListBoxComponent list,
            final ListBoxComponent lbSubCat, final int selectedIndex) {
        try {
            Thread t = new Thread() {
                public void run() {
                    ProgressBarExample b = new ProgressBarExample();
                    b.setTitle("Loading....");
                    b.show();
                }
            };
            t.start(); // spawn a new thread
            Thread.sleep(1); // let the new thread start running
            t.join(); // wait for the progress screen thread to finish
            Thread t1 = new Thread() {
                public void run() {
                    try {
                        callingMetaCat(list, lbSubCat, selectedIndex);

                    } catch (Exception e) {
                        System.out.println("exception while parsing==" + e);
                    }
                }
            };
            t1.start();
        } catch (Exception e) {
            System.out.println("progressbar from listbox==" + e);
        }
    }
}
