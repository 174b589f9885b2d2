/*
 * Holds one dongle's settings as parsed from its responses and as posted back. These are the base
 * URL, the security credentials, the current video format and language, and the lists of choices
 * each current value is matched against. The setters keep each current value and its index in the
 * list together. The list setters must therefore run before the value setters, so that the index
 * lookup searches the new list.
 */
package com.htc.wifidisplay.callbacks;

import com.htc.wifidisplay.utilities.DebugLog;

import java.util.ArrayList;
import java.util.Locale;

public class DongleSettings implements Cloneable
{
    public String             baseUrl;
    private String            securityName;
    private String            securityPassword;
    private int               videoFormatIndex;
    private String            deviceName;
    private String            firmwareAvailable;
    private ArrayList<String> videoFormats;
    private String            videoFormat;
    private ArrayList<String> languageNames;
    private String            language;
    private int               languageIndex;
    private ArrayList<Locale> languages;
    
    /**
     * Object.clone copies field references, so a clone shares the same lists as the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
    public void setDeviceName(String aDeviceName)
    {
        deviceName = aDeviceName;
    }
    
    public String getDeviceName()
    {
        return deviceName;
    }
    
    public void setFirmwareAvailable(String available)
    {
        firmwareAvailable = available;
    }
    
    public DongleSettings(String ip)
    {
        baseUrl = ip;
    }
    
    public String getSecurityName()
    {
        return securityName;
    }
    
    public void setSecurityName(String name)
    {
        securityName = name;
    }
    
    public String getSecurityPassword()
    {
        return securityPassword;
    }
    
    public void setSecurityPassword(String password)
    {
        securityPassword = password;
    }
    
    public void setVideoFormatIndex(int index)
    {
        videoFormatIndex = index;
        // The index is stored even when it is out of range, but videoFormat changes only for a
        // valid index; -1 leaves it untouched.
        if (videoFormats != null && index > -1 && index < videoFormats.size()) videoFormat = videoFormats.get(index);
    }
    
    public String getVideoFormat()
    {
        return videoFormat;
    }
    
    /**
     * Example: with formats [720p, 1080p], setVideoFormat("1080p") stores index 1, while an
     * unknown "480p" stores -1. Either way, the last line stores the given text.
     */
    public void setVideoFormat(String format)
    {
        if (videoFormats != null)
        {
            int index = videoFormats.indexOf(format);
            setVideoFormatIndex(index);
        }
        else
        {
            setVideoFormatIndex(0);
        }
        videoFormat = format;
    }
    
    public void setVideoFormats(ArrayList<String> formats)
    {
        videoFormats = formats;
    }
    
    public String getLanguage()
    {
        return language;
    }
    
    public void setLanguage(String lang)
    {
        if (languages != null)
        {
            // Expects a two-letter language, one separator and a two-letter country, e.g. en_US
            // gives Locale(en, US). A string with an underscore but fewer than five characters
            // makes substring throw.
            if (lang != null && lang.contains("_"))
            {
                String l = lang.substring(0, 2);
                String c = lang.substring(3, 5);
                if (l != null && c != null)
                    setLanguageIndex(languages.indexOf(new Locale(l, c)));
            }
            else if (lang != null)
            {
                setLanguageIndex(languages.indexOf(new Locale(lang)));
            }
        }
        else
        {
            setLanguageIndex(0);
        }
        // Assigned last, so it replaces the locale.toString() value written by setLanguageIndex;
        // the lookup above only changes languageIndex.
        language = lang;
    }
    
    public int getLanguageIndex()
    {
        return this.languageIndex;
    }
    
    public void setLanguageIndex(int index)
    {
        // An index of -1 from a failed indexOf, or any index outside the list, changes neither
        // languageIndex nor language.
        if (languages != null && index > -1 && index < languages.size())
        {
            this.languageIndex = index;
            Locale locale = getLanguages().get(index);
            language = locale.toString();
            DebugLog.debug(this.getClass().getName(), "this.currentLanguage", language);
        }
    }
    
    public void setLanguages(ArrayList<Locale> languages)
    {
        this.languages = languages;
    }
    
    public ArrayList<Locale> getLanguages()
    {
        return languages;
    }
    
    public ArrayList<String> getLanguageNames()
    {
        return languageNames;
    }
    
    public void setLanguageNames(ArrayList<String> names)
    {
        languageNames = names;
    }
}
