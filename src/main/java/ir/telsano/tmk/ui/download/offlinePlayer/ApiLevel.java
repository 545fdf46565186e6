package ir.telsano.tmk.ui.download.offlinePlayer;

import android.os.Build;

public final class ApiLevel {
	/**
	 * The {@link Build.VERSION#SDK_INT} of the device.
	 */
	public static final int sdkInt = Build.VERSION.SDK_INT;
}
