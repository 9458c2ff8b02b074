/*
 * Stand-in for the analytics tracker library (com.emobtech.googleanalyticsme): what a tracker is
 * handed. Sends nothing.
 */
package com.emobtech.googleanalyticsme;

public abstract class Request {
}
