package com.google.ads;

/**
 * Stand-in for the ad library's request, which can't be had here: it carries nothing and asks no
 * network.
 */
public class AdRequest {
}
