/*
 * The four recite modes reported through ReciteCallback.
 */
package unnamed;

public enum ReciteMode {
	RECITE,
	REVIEW,
	CONSOLIDATE,
	TEST
}
