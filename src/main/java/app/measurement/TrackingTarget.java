/*
 * Three constants whose getValue returns 0, 1 and 2 in declaration order.
 */
package app.measurement;

public enum TrackingTarget {
	GOOGLE_ANALYTICS(0),
	GOOGLE_SIGNAL(1),
	SGTM(2);

	private final int value;
	private TrackingTarget(final int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
