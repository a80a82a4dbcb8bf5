/*
 * Swipe directions, including the INFINITE, NONE and DEFAULT cases.
 */
package unnamed;

public enum SwipeDirection {
	RIGHT,
	LEFT,
	UP,
	DOWN,
	INFINITE,
	NONE,
	DEFAULT
}
