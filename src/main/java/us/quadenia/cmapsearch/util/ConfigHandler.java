/*
 * Builds one Properties set from three layers, applied in order: defaults from
 * getDefaultProperties, then values from a config file found on disk, then JVM system properties
 * for keys already known. The constructor does all loading through initProps, and the typed
 * getters then read the merged set. getString checks System properties first again, so a system
 * property set after construction still wins. The int and boolean getters come in pairs: one
 * throws on a missing or bad value, the other turns any failure into the given default.
 */
package us.quadenia.cmapsearch.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Class ConfigHandler
 *
 */
public class ConfigHandler {



    // PUBLIC
    public ConfigHandler(String configFilename) {
        initProps(configFilename);
    }



    public String getString(String propertyName) {
        return System.getProperty(propertyName,
                _serverProps.getProperty(propertyName));
    }



    public String getString(String propertyName, String defaultValue) {
        String sAux = getString(propertyName);
        if(sAux == null) {
            sAux = defaultValue;
        }
        return sAux;
    }



    /**
     * Any failure, whether a missing key or a value such as "12a" that parseInt rejects, yields
     * defaultValue.
     */
    public int getInt(String propertyName, int defaultValue) {
        try {
            return getInt(propertyName);
        } catch(Exception ex) {
            // ignore this exception
        }

        return defaultValue;
    }



    /**
     * A missing key throws NullPointerException; a present but non-numeric value throws
     * NumberFormatException from parseInt.
     */
    public int getInt(String propertyName) {
        String strAux = getString(propertyName);
        if(strAux == null) {
            throw new NullPointerException("value does not exist: " + propertyName);
        }

        return Integer.parseInt(strAux);
    }




    public boolean getBoolean(String propertyName, boolean defaultValue) {
        try {
            return getBoolean(propertyName);
        } catch(Exception ex) {
            // ignore this exception
        }

        return defaultValue;
    }




    public boolean getBoolean(String propertyName) {
        String strAux = getString(propertyName);
        if(strAux == null) {
            throw new NullPointerException("value does not exist: " + propertyName);
        }

        // Boolean.valueOf is true only for "true" in any letter case. Other text, such as "yes" or
        // "1", gives false rather than an error, so the defaulting getBoolean returns false for
        // it, not the default.
        return Boolean.valueOf(strAux).booleanValue();
    }



    /**
     * Tries the name as given, relative to the working directory or absolute, then under ../conf.
     * Returns the absolute path of the first regular file found, or null if neither exists.
     */
    public String locateConfigFile(String configFilename) {
        String filepath = null;

        // is it a direct path?
        File fileAux = new File(configFilename);
        if(fileAux.isFile() ) {
            filepath = fileAux.getAbsolutePath();
        }

        if(filepath == null) {
            // try ../conf dir
            fileAux = new File("../conf/" + configFilename);
            if(fileAux.isFile() ) {
                filepath = fileAux.getAbsolutePath();
            }
        }

        return filepath;
    }


    /**
     * Must be overriden by inheriting classes.
     */
    public Properties getDefaultProperties() {
        System.out.println("ConfigHandler :: getDefaultProperties() has not been overriden. ** WARNING **");
        return new Properties();
    }



    public void printConfig() {
        System.out.println("**************************************************");
        System.out.println("Config values:\n");
        // Prints only the merged set; a system property set after construction is not shown here,
        // though getString would return it.
        Enumeration enumAux = _serverProps.keys();
        while(enumAux.hasMoreElements()) {
            String key = (String)enumAux.nextElement();
            System.out.println(key + " : " + _serverProps.getProperty(key));
        }
        System.out.println("**************************************************");
    }



    // PRIVATE
    private void initProps(String configFilename) {
        // locate config file and load properties from it
        _configFile = locateConfigFile(configFilename);
        if(_configFile == null) {
            System.out.println("ConfigHandler :: config file ["
                    + configFilename + "] was NOT found.");
        } else {
            System.out.println("ConfigHandler :: config file ["
                    + _configFile + "] WAS found.");
        }
        // A subclass may return null; an empty set replaces it so the merges below can write into
        // it.
        _serverProps = getDefaultProperties();
        if(_serverProps == null) {
            _serverProps = new Properties();
        }
        // When the file cannot be read, loadPropsFromFile returns null, and only the defaults and
        // system properties remain.
        Properties fileProps = loadPropsFromFile(_configFile);
        if(fileProps == null) {
            fileProps = new Properties();
        }

        // override default properties with file properties. If property
        // does not exist in default property file then it is added
        Enumeration enumAux = fileProps.propertyNames();
        while(enumAux.hasMoreElements()) {
            String propName = (String)enumAux.nextElement();
            String propValue = fileProps.getProperty(propName);
            _serverProps.setProperty(propName, propValue);
        }

        // override config file properties with system properties
        Vector vAux = new Vector();
        enumAux = _serverProps.propertyNames();
        while(enumAux.hasMoreElements() ) {
            vAux.add( enumAux.nextElement() );
        }
        enumAux = vAux.elements();
        while(enumAux.hasMoreElements()) {
            String propName = (String)enumAux.nextElement();
            String propValue = System.getProperty(propName);
            if(propValue != null) {
                _serverProps.setProperty(propName, propValue);
            }
        }

    }



    private Properties loadPropsFromFile(String file) {
        Properties propAux = new Properties();
        if(file == null) {
            return propAux;
        }

        // try-with-resources closes the stream even when load fails. A read or parse error makes
        // the result null instead of empty, and initProps treats null the same as an empty set.
        try(FileInputStream fis = new FileInputStream(file)) {
            propAux.load(fis);
        } catch(Exception ex) {
            propAux = null;
        }
        return propAux;
    }


    // VARS
    private Properties _serverProps;
    private String _configFile = null;
}
