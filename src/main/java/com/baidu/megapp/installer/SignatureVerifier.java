/*
 * Decides whether a package's current and compared signatures match, given a debug flag.
 */
package com.baidu.megapp.installer;

import android.content.pm.Signature;

public interface SignatureVerifier {
	boolean checkSignatures(String pkgName, boolean debugEnabled, Signature[] currentSigs,
			Signature[] compareSigs);
}
