/*
 * Route section: reuses Info's screen and bar, swapping only the image shown and which bar button
 * is highlighted.
 */
package com.pelnonex.isymphonyz.thetraffy;

/**
 * The Route section, reached from the bottom bar. It is not built yet, so it shows the
 * under-construction image.
 */
public class TheTraffyRoute extends TheTraffyInfo {

	public TheTraffyRoute() {
		image = R.drawable.img_underconstruction;
		currentButton = R.id.btn_route;
		currentButtonTouch = R.drawable.btn_route_touch;
	}
}
