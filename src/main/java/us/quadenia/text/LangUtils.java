package us.quadenia.text;

import java.io.Serializable;
import java.util.Locale;

/**
 * Class LangUtils
 * Language tools for one locale.
 */
public class LangUtils implements Serializable {

    // CONSTRUCTION
    public LangUtils(Locale locale) {
        _stemmer = new Stemmer(locale);
    }



    // PUBLIC
    public Stemmer getStemmer() {
        return _stemmer;
    }



    // VARS
    private Stemmer
            _stemmer;
}
