/*
 * Holds the settings of a wireless display dongle: its base URL, firmware flag, security name and
 * password, the lists of video formats and languages, and the currently selected format and
 * language. HTTP get tasks fill these from the dongle's XML, and DongleSettingController reads the
 * current values to build its commit requests. The current format and language can be set by index
 * or by value, and setting by value looks the value up in its list so that the stored index
 * follows it. The lists must be set before the current values for that lookup to find anything.
 */
package com.htc.wifidisplay.dongle;

import com.htc.wifidisplay.utilities.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

public class DongleConfig implements Cloneable {
	public String baseUrl;
	private String firmwareAvailable;
	 
	/**
	 * Object.clone makes a shallow copy, so the copy and the original share the same format and
	 * language lists.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		DongleConfig dg = null;
		try {
			dg = (DongleConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			throw e;
		}
		return dg;
	}

	public void setFirmwareAvailable(String firmwareAvailable) {
		this.firmwareAvailable = firmwareAvailable;
	}

	public String getFirmwareAvailable() {
		return firmwareAvailable;
	}

	public DongleConfig(String inUrl) {
		baseUrl = inUrl;
	}

 
	private String securityName;

	public String getSecurityName() {
		return securityName;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	private String securityPassword;

	public String getSecurityPassword() {
		return securityPassword;
	}

	public void setSecurityPassword(String securityPassword) {
		this.securityPassword = securityPassword;
	}

	private ArrayList<String> formats;
	private int formatIndex;

	/**
	 * The index is stored even when it is out of range or there is no list, but currentFormat
	 * changes only for an index inside formats. For example, with formats [720p, 1080p], index 1
	 * gives 1080p, while the -1 from a failed lookup leaves currentFormat as it was.
	 */
	public void setFormatIndex(int index) {
		formatIndex = index;
		if (formats != null && index > -1 && index < formats.size()) {
			currentFormat = formats.get(formatIndex);
		}
	}

	private String currentFormat;

	public String getCurrentFormat() {
		return currentFormat;
	}

	/**
	 * A value that is missing from formats gives index -1 and the index is not moved. In every
	 * case currentFormat ends up as the string passed in.
	 */
	public void setCurrentFormat(String currentFormat) {
		if (formats != null) {
			setFormatIndex(formats.indexOf(currentFormat));
		} else {
			setFormatIndex(0);
		}
		this.currentFormat = currentFormat;
	}

	private ArrayList<Locale> languages;
	private ArrayList<String> languageNames;
	private int languageIndex;
	private String currentLanguage;

	public String getCurrentLanguage() {
		return currentLanguage;
	}

	/**
	 * A value such as en_US is split by position into the language en (characters 0 to 2) and the
	 * country US (characters 3 to 5), then matched against languages by Locale equality. A value
	 * without an underscore becomes a Locale with only a language. The index moves only on a
	 * match, and currentLanguage ends up as the given string in every case.
	 */
	public void setCurrentLanguage(String currentLanguage) {
		if (languages != null) {
			if (currentLanguage!=null && currentLanguage.contains("_")){
				String lang = currentLanguage.substring(0, 2);
				String country = currentLanguage.substring(3, 5);
				if (lang!=null && country!=null) {
					Locale l = new Locale(lang, country);
					setLanguageIndex(languages.indexOf(l));
				}
			} else {
				Locale l = new Locale(currentLanguage);
				setLanguageIndex(languages.indexOf(l));
			}
		} else {
			setLanguageIndex(0);
		}
		this.currentLanguage = currentLanguage;
	}

	public int getLanguageIndex() {
		return languageIndex;
	}

	/**
	 * Negative or too-large indexes are ignored. An index in range also rewrites currentLanguage
	 * as Locale.toString(), so Locale("en", "US") gives en_US.
	 */
	public void setLanguageIndex(int languageIndex) {
		if ((languages != null) && (languageIndex > -1)

			&& (languageIndex < languages.size())) {
			this.languageIndex = languageIndex;
			this.currentLanguage = getLanguages().get(this.languageIndex)
					.toString();

			LogUtil.logValue(getClass().getName(), "this.currentLanguage",
					this.currentLanguage);
		}
	}

	public void setLanguages(ArrayList<Locale> languages) {
		this.languages = languages;
	}

	public ArrayList<Locale> getLanguages() {
		return languages;
	}

	public ArrayList<String> getLanguageNames() {
		return languageNames;
	}

	public void setLanguageNames(ArrayList<String> languageNames) {
		this.languageNames = languageNames;
	}

	public void setFormats(ArrayList<String> strings) {
		this.formats = strings;
	}



}
