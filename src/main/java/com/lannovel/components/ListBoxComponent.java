/*
 * Keeps a vector of entry strings and one selected index, and paints the label above a boxed value
 * with a down arrow at its right. A key press or tap opens a Choices menu over the owning screen.
 * Choices calls back into choose, which sets the index, shows the owner again and then may start a
 * load on it. Choosing a subcategory reads the subcategory list kept on the midlet, so that list
 * must line up with the entries shifted by one.
 */
package com.lannovel.components;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.model.MetaAndSubCategory;
import com.lannovel.ui.LannovelCreateAlerts;
import com.lannovel.ui.LannovelFindsAds;
import com.lannovel.ui.LannovelPostAds;
import com.lannovel.ui.LannovelResultsForFavouriteAds;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.Theme;
import org.j4me.ui.UIManager;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.MenuOption;

/**
 * A labelled list that shows its selected entry. FIRE or MENU_LEFT opens the list of its entries;
 * choosing one selects it and returns to the screen the list is on. Choosing a real
 * "Subcategory" stores that subcategory on the midlet and loads its attributes on the owning
 * screen; choosing on "Alerts across Categories" reloads the favourite ads for that category.
 */
public class ListBoxComponent extends Component {

	/**
	 * Null until set; choose compares it with equals, so it must be set before the list can be
	 * chosen from.
	 */
	private String label = null;
	private String name = null;
	private Vector entries = new Vector();
	/**
	 * Starts at 0 even when the list is empty, and deleteAll puts it back to 0, so
	 * getSelectedValue on an empty list throws from Vector.elementAt.
	 */
	private int selectedIndex = 0;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void append(String entry) {
		entries.addElement(entry);
		invalidate();
	}

	public void deleteAll() {
		entries.removeAllElements();
		selectedIndex = 0;
		invalidate();
	}

	public int size() {
		return entries.size();
	}

	public String getString(int index) {
		return (String) entries.elementAt(index);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * The index is not checked against the entries here; paintComponent skips drawing the value
	 * when it is out of range.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		invalidate();
	}

	public String getSelectedValue() {
		return getString(selectedIndex);
	}

	public boolean acceptsInput() {
		return true;
	}

	public void keyPressed(int key) {
		if (key == DeviceScreen.FIRE || key == DeviceScreen.MENU_LEFT) {
			// Falls back to the screen UIManager shows now when the component has no screen of its
			// own, so the menu always has somewhere to return to.
			DeviceScreen owner = getScreen() != null ? getScreen() : UIManager.getScreen();
			new Choices(this, owner).show();
		}
	}

	public void pointerPressed(int x, int y) {
		keyPressed(DeviceScreen.FIRE);
	}

	/**
	 * Selects the entry at index and starts what that choice loads on the owning screen.
	 */
	void choose(int index, DeviceScreen owner) {
		// The owner is shown again before any load starts, so the load runs on the owner's screen
		// and not on the menu.
		setSelectedIndex(index);
		owner.show();
		// Entry 0 has no subcategory object, and entry i maps to element i - 1 of the midlet's
		// list; for example, choosing index 3 stores element 2.
		if (label.equals("Subcategory") && index > 0) {
			LannovelMidlet.MIDLET.setSubCategoryObject((MetaAndSubCategory) LannovelMidlet.MIDLET
					.getObjectsOfSubCat().elementAt(index - 1));
			// The three screens name their load method differently, so each is cast and called on
			// its own; any other owner gets the selection but no load.
			if (owner instanceof LannovelPostAds) {
				((LannovelPostAds) owner).progressBarForGetAttributes();
			} else if (owner instanceof LannovelFindsAds) {
				((LannovelFindsAds) owner).progressBarForGetAttributes();
			} else if (owner instanceof LannovelCreateAlerts) {
				((LannovelCreateAlerts) owner).progressBarGetAttributes();
			}
		} else if (label.equals("Alerts across Categories") && owner instanceof LannovelResultsForFavouriteAds) {
			((LannovelResultsForFavouriteAds) owner).progressBarHomePageForDifferentCategories();
		}
	}

	protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected) {
		Font font = theme.getFont();
		g.setFont(font);
		g.setColor(theme.getFontColor());
		int top = 0;
		if (label != null) {
			g.drawString(label, 0, 0, Graphics.TOP | Graphics.LEFT);
			top = font.getHeight();
		}
		// paintRect returns the inset of its border, which is then used as the padding for both
		// the value text and the arrow.
		int inside = paintRect(g, theme, 0, top, width, height - top, selected);
		g.setColor(selected ? theme.getBackgroundColor() : theme.getFontColor());
		if (selectedIndex >= 0 && selectedIndex < entries.size()) {
			g.drawString(getSelectedValue(), inside, top + inside, Graphics.TOP | Graphics.LEFT);
		}
		// With a font 15 pixels high the arrow is 5 tall and 10 wide, its right tip at width -
		// inset, centred in the box below the label.
		int arrow = font.getHeight() / 3;
		int x = width - inside - 2 * arrow;
		int y = top + (height - top - arrow) / 2;
		g.fillTriangle(x, y, x + 2 * arrow, y, x + arrow, y + arrow);
	}

	protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {
		int line = theme.getFont().getHeight();
		// The height holds one line for the label if there is one, one for the value, plus 6; with
		// 15-pixel lines that is 36, or 21 with no label.
		return new int[] { viewportWidth, (label != null ? line : 0) + line + 6 };
	}

	/**
	 * The screen listing the entries: FIRE or Select chooses the highlighted one, Back returns.
	 */
	private static class Choices extends Menu {

		/**
		 * Entries are read once, when the menu is built; changes to the list afterwards are not
		 * shown until it is opened again.
		 */
		private final ListBoxComponent list;
		private final DeviceScreen owner;

		Choices(ListBoxComponent list, DeviceScreen owner) {
			this.list = list;
			this.owner = owner;
			setTitle(list.getLabel());
			for (int i = 0; i < list.size(); i++) {
				append(new MenuOption(list.getString(i), null));
			}
			// Opens with the current choice highlighted, so pressing FIRE at once keeps it.
			setSelected(list.getSelectedIndex());
			setMenuText("Select", "Back");
		}

		/**
		 * FIRE chooses through the same path as the Select key; MENU_LEFT is kept from the Menu's
		 * own handling, and other keys such as up and down move the highlight.
		 */
		protected void keyPressed(int key) {
			if (key == FIRE) {
				declineNotify();
			} else if (key != MENU_LEFT) {
				super.keyPressed(key);
			}
		}

		protected void declineNotify() {
			list.choose(getSelected(), owner);
		}

		/**
		 * Back returns to the owner and leaves the selection unchanged.
		 */
		protected void acceptNotify() {
			owner.show();
		}
	}
}
