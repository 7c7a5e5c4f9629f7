// Stand-in for NotificationCompat of the Android support library (com.android.support:support-compat),
// whose AAR resources clash with androidx core's in this build's aapt. It hands the work on to
// androidx.core.app.NotificationCompat, with only the members the project calls.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

	public static class Builder extends androidx.core.app.NotificationCompat.Builder {

		@SuppressWarnings("deprecation")
		public Builder(Context context) {
			super(context);
		}

		@Override
		public Builder setSmallIcon(int icon) {
			super.setSmallIcon(icon);
			return this;
		}

		@Override
		public Builder setContentTitle(CharSequence title) {
			super.setContentTitle(title);
			return this;
		}

		@Override
		public Builder setContentText(CharSequence text) {
			super.setContentText(text);
			return this;
		}

		@Override
		public Builder setContentIntent(PendingIntent intent) {
			super.setContentIntent(intent);
			return this;
		}

		@Override
		public Builder setSound(Uri sound) {
			super.setSound(sound);
			return this;
		}

		@Override
		public Builder setVibrate(long[] pattern) {
			super.setVibrate(pattern);
			return this;
		}

		@Override
		public Builder setAutoCancel(boolean autoCancel) {
			super.setAutoCancel(autoCancel);
			return this;
		}
	}
}
