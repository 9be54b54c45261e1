package com.BraroTor;

/**
 * A point of a touch-drawn path, queued by the aircraft and flown one per update.
 */
public class vector2f {
	/**
	 * Plain fields with no checks: any float is stored as given.
	 */
	public float x, y;

	public vector2f(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
