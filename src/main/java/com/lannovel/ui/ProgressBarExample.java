package com.lannovel.ui;

import org.j4me.ui.Menu;
import org.j4me.ui.components.ProgressBar;

/**
 * A menu holding only a ProgressBar, with both menu labels cleared.
 */
public class ProgressBarExample extends Menu
{
	public ProgressBarExample()
	{
		setMenuText(null, null);
		// Create the ProgressBar.
		ProgressBar spinner = new ProgressBar();
		append(spinner);
		setMenuText(null, null);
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
