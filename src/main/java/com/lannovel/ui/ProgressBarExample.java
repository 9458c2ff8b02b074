package com.lannovel.ui;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.ProgressBar;

/**
 * A menu holding only a ProgressBar, with both menu labels cleared.
 */
public class ProgressBarExample extends Menu
{
	/**
	 * Set when the user cancels a progress screen, so the work behind it drops its result.
	 */
	public static boolean progressBarCancelbutton = false;

	public ProgressBarExample()
	{
		setMenuText(null, null);
		// Create the ProgressBar.
		ProgressBar spinner = new ProgressBar();
		append(spinner);
		setMenuText(null, null);
	}
	/**
	 * A progress screen that Cancel leaves for previous.
	 */
	public ProgressBarExample(DeviceScreen previous)
	{
		this();
		this.previous = previous;
		setMenuText(null, "Cancel");
	}
	protected void acceptNotify()
	{
		if (previous != null)
		{
			progressBarCancelbutton = true;
			previous.show();
		}
	}
	/**
	 * Left empty, so declining leaves this screen as it is.
	 */
	protected void declineNotify()
	{
	}
	protected void keyPressed(int keyCode)
	{
		updateProgressBar(keyCode);

		// Call the Menu's super to manage the behavior of
		// this class.
		super.keyPressed(keyCode);
	}

	protected void keyRepeated(int keyCode)
	{
		updateProgressBar(keyCode);

		// Call the Menu's super to manage the behavior of
		// this class.
		super.keyRepeated(keyCode);
	}

	private void updateProgressBar(int keyCode)
	{

	}


}
