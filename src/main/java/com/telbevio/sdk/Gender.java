/*
 * Genders sent by their ordinal: female 0, male 1, other 2.
 */
package com.telbevio.sdk;

public enum Gender
{
	female,
	male,
	other;
}
