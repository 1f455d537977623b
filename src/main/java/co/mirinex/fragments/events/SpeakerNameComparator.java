/*
 * Compares Speaker names with String.compareTo, so the order is case-sensitive: "Zoe" sorts before
 * "adam".
 */
package co.mirinex.fragments.events;

import co.mirinex.model.Speaker;

import java.util.Comparator;

/**
 * Orders speakers by name.
 */
public final class SpeakerNameComparator implements
		Comparator {

	@Override
	public final int compare(final Object o1, final Object o2) {
		return ((Speaker) o1).name
				.compareTo(((Speaker) o2).name);
	}
}
