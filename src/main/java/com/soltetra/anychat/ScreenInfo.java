/*
 * Holds screen width and height in mutable static fields shared across the process.
 */
package com.soltetra.anychat;

public class ScreenInfo {
	public static int WIDTH;
	public static int HEIGHT;
}
