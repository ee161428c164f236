/*
 * Turns Unicode code points into Java strings for on-screen symbols: callers pass one of the named
 * constants to getEmoji, and getMexicoFlag builds a two-code-point sequence.
 */
package com.jg36.avoidthem.managers;

public class EmojisManager {

	public static final int SAD_FACE = 0x01F61E;
	public static final int HAPPY_FACE = 0x01F603;
	public static final int FIRE = 0x01F525;
	public static final int SHIELD = 0x01F6E1;
	public static final int RIGHT_TRIANGLE = 0x25B6;
	public static final int LEFT_TRIANGLE = 0x25C0;
	public static final int BLACK_SQUARE = 0x01F533;
	public static final int STOPWATCH = 0x023F1;
	public static final int SAND_CLOCK = 0x023F3;
	public static final int CLOCK = 0x01F551;
	public static final int TROPHY = 0x01F3C6;
	public static final int STAR = 0x002B50;
	public static final int MUSICAL_NOTE = 0x01F3B5;
	public static final int PAINT = 0x01F3A8;
	public static final int MOBILE = 0x01F4F1;
	public static final int FLAG = 0x01F6A9;
	public static final int CALENDAR = 0x01F4C6;
	public static final int JOYSTICK = 0x01F3AE;
	public static final int LOCKED = 0x01F512;
	public static final int MG_GLASS = 0x01F50D;
	public static final int EMAIL = 0x01F4E7;
	public static final int CONSTRUCTION = 0x01F6A7;
	public static final int MOVIE_TAPE = 0x01F39E;
	public static final int SOUND_OFF = 0x01F507;
	public static final int SOUND_ON = 0x01F50A;
	public static final int WARNING = 0x026A0;
	public static final int COLLISION = 0x01F4A5;

	/**
	 * Character.toChars gives one char for a code point up to U+FFFF, such as RIGHT_TRIANGLE, and
	 * a surrogate pair above it, such as SAD_FACE; an invalid code point throws
	 * IllegalArgumentException.
	 */
	public static String getEmoji(int emojiCodePoint) {

		return new String(Character.toChars(emojiCodePoint));
	}

	public static String getMexicoFlag() {

		// Both code points are above U+FFFF, so the result holds four chars.
		return (new String(Character.toChars(0x01F1F2)) + new String(Character.toChars(0x01F1FD)));
	}
}
