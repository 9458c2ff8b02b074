/*
 * Runs the given screen's homePage method on its own thread once started.
 */
package com.lannovel.ui;

class HomePageThread extends Thread {

    final LannovelFirstScreen screen;

    HomePageThread(LannovelFirstScreen screen) {
        this.screen = screen;
    }

    public void run() {
        screen.homePage();
    }
}
