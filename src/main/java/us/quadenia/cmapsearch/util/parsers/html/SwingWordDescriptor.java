package us.quadenia.cmapsearch.util.parsers.html;

import java.io.Serializable;

/**
 * Class SwingWordDescriptor
 * One occurrence of a word in a page: its text, stem, tag mode and positions.
 */
public class SwingWordDescriptor implements Serializable {

    // CONSTRUCTION
    public SwingWordDescriptor(String word, String stemmedWord, int mode, int pos, int phrase) {
        _text = word;
        _key = stemmedWord;
        _mode = mode;
        _index = pos;
        _phraseIndex = phrase;
    }



    // PUBLIC
    public String getText() {
        return _text;
    }



    public String getKey() {
        return _key;
    }



    public int getMode() {
        return _mode;
    }



    public int getIndex() {
        return _index;
    }



    public int getPhraseIndex() {
        return _phraseIndex;
    }



    /**
     * True when the word's mode has the bit of the given tag value.
     */
    public boolean containsMode(int tagValue) {
        return (_mode & tagValue) != 0;
    }



    // VARS
    private String
            _text;
    private String
            _key;
    private int
            _mode;
    private int
            _index;
    private int
            _phraseIndex;
}
