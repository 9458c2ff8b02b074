package com.lannovel.model;

/**
 * A page of ads that match a newly created alert, with the paging fields of ViewAds.
 */
public class AdsAfterCreationOfAlert extends ViewAds {
}
