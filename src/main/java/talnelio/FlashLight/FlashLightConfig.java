/*
 * Supplies FlashLight's fixed application data by filling fields inherited from AppInfo in its
 * constructor. Nothing here is computed: every value is a literal assigned once when the object is
 * built.
 */
package talnelio.FlashLight;

import app.config.AppInfo;

public final class FlashLightConfig extends AppInfo {

	/**
	 * Package-private, so only classes in this package can create the config.
	 */
	FlashLightConfig() {
		appName = "FlashLight";
		appVersion = "2.3";
		versionDate = "05/11/2018";
		promptLimit = 6;
		tutorialStep = 4;
		tutorialEnabled = true;
		// Paired by index with defaultValues: both arrays hold nine entries, so "TamText" at index
		// 5 takes "30". Several of these keys are the ones the settings dialog writes back when it
		// saves.
		settingKeys = new String[]{"OpTuto", "ValorarApp", "Idioma", "OcultarBarraNavega", "TipografiaApp", "TamText", "VolLecMorse", "VelLecMorse", "TipoFlash"};
		// Every default is a string, including numbers and booleans, so readers must parse them;
		// adding a key here means adding its default at the same index.
		defaultValues = new String[]{"1", "1", "0", "1", "6", "30", "0.5f", "250", "false"};
		dataDirectory = "/sdcard/.lumora/.FlashLight";
		encodedTextA = "0DjccORKjo8kpkHowHOvmvzp9MyqcA6Y0DifclkpjMFNpPJLwH58mFXK9MyLcA6Y0xTeclk6jotPpPJowH58mv0p9nYJcALV0DSVcOjNjoG4pPJlwsMDmFcL9nYJcALV";
		serverScriptPath = "/AutoPublic/Lumora/FlashLight/GestorAP.php";
		remoteRootPath = "/.AutoPublic";
		configFormat = "ICXML";
		encodedTextB = "0DjccORKjo8kpkHowHOvmvzp9MyqcA6Y0DifclkpjMFNpPJLwH58mFXK9MyLcA6Y0xTeclk6jotPpPJowH58mv0p9nYJcALV0DSVcOjNjoG4pPJlwsn9mFcK9MBoczrX0xTXcOjnjoGmpksMwsLGmv0q9MBocz710D42cORqjMFNpkGmwHmGmv0M9MyoczrW0xT1cOj5jotPpPJNwHOFmFX69nArcz710D42cORq";
		encodedTextC = "0DjccORKjo8kpkHowHOvmvzp9MyqcA6Y0DifclkpjMFNpPJLwH58mFXK9MyLcA6Y0xTeclk6jotnpPJNwHmGmvAM9MCoczqd0xT1cOj5jotkpksMwsL9mvAn9naKcA6Y0xTXcOjLjMFNpkGPwHODmvAn9nZpczsW0xgUclkpjMwlpPrPwHOumvzn9naJcA6b0xTccORnjotmpPJmwspEmFbq9nZpczsW0xgU";
		encodedTextD = "0DjccORKjo8kpkHowHOvmvzp9MyqcA6Y0DifclkpjMFNpPJLwH58mFXK9MyLcA6Y0xTeclk6jotPpPJowH58mv0p9nYJcALV0DSVcOjNjoG4pPJlwsn9mF1o9MCocALc0xT2cORLjMEMpPr5wHmvmvzn9MypcALb0xTeclkpjM9lpPJlwHOFmvzK9MCKczrV0xTWcOjojoGkpPr5wsnwmvzM9MCpcA6Y0DifclOojMDNpPJL";
		encodedTextE = "0DjccORKjo8kpkHowHOvmvzp9MyqcA6Y0DifclkpjMFNpPJLwH58mFXK9MyLcA6Y0xTeclk6jotnpPJNwHmGmvAM9MCoczqd0xT1cOj5jotkpksMws6Fmv0n9MC6cA6W0xgecllqjoGOpPr5wHm8mvzL9MCocA6X0DS2clmMjotkpPJmwHm9mv069na7cA610xTWcOjNjoGOpksnwHmumv0L9MyLczJe0DjWcl5pjotM";
	}
}
