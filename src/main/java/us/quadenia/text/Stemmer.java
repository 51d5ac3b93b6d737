package us.quadenia.text;

import java.io.Serializable;
import java.util.Locale;

import org.tartarus.snowball.SnowballStemmer;

/**
 * Class Stemmer
 * Snowball stemmer for the language of a locale. The Snowball object is not Serializable, so it
 * is transient and made again on first use.
 */
public class Stemmer implements Serializable {

    // CONSTRUCTION
    public Stemmer(Locale locale) {
        _locale = locale;
    }



    // PUBLIC
    /**
     * The word is lowercased with the locale first, so "Cats", "cats" and "cat" share one stem.
     */
    public synchronized String getStem(String word) {
        if(_snowball == null) {
            String language = _locale.getDisplayLanguage(Locale.ENGLISH).toLowerCase(Locale.ENGLISH);
            try {
                _snowball = (SnowballStemmer)Class.forName("org.tartarus.snowball.ext."
                        + language + "Stemmer").getDeclaredConstructor().newInstance();
            } catch(Exception ex) {
                throw new IllegalArgumentException("Stemmer :: getStem >> no stemmer for " + _locale, ex);
            }
        }
        _snowball.setCurrent(word.toLowerCase(_locale));
        _snowball.stem();
        return _snowball.getCurrent();
    }



    // VARS
    private Locale
            _locale;
    private transient SnowballStemmer
            _snowball = null;
}
