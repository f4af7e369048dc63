package com.amazon.ags.api.overlay;

/**
 * Stand-in for Amazon GameCircle's pop-up places (not served by any registry).
 */
public enum PopUpLocation {
	TOP_LEFT,
	TOP_CENTER,
	TOP_RIGHT,
	BOTTOM_LEFT,
	BOTTOM_CENTER,
	BOTTOM_RIGHT
}
