package unnamed;

import android.app.Activity;

/**
 * Stand-in for the hidden class unnamed.u5104 (obfuscated code that the first commit calls once
 * at start and holds nothing else of). What it did is not known and is not looked into: this
 * stand-in does nothing.
 */
public final class u5104 {

	private u5104() {
	}

	public static void 三(Activity activity) {
	}
}
