/*
 * Application startup that runs base initialisation, then app setup, then crash reporting.
 */
package app.collage;

import app.base.AppContext;
import crash.CrashReporter;
import setup.AppSetup;

public class CollageApp extends AppContext {

	@Override
	public void onCreate() {

		super.onCreate();

		AppSetup.setup(this);

		CrashReporter.init(this);
	}

}
