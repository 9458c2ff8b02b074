/*
 * Callback pair reporting success or failure, each with a message string.
 */
package com.lannovel.model;

public interface IModelDialogListener {

	public void success(String msg);

	public void failure(String msg);

}
