package us.quadenia.cmapsearch.util.parsers.html;

import java.util.Vector;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import us.quadenia.text.LangUtils;

/**
 * Class SwingPageParser
 * Callback for the Swing HTML parser: splits the page's text into words and adds each to a
 * SwingPageDescriptor with the mode of the tags open around it and its word, phrase and
 * paragraph positions.
 */
public class SwingPageParser extends HTMLEditorKit.ParserCallback {

    // CONSTRUCTION
    public SwingPageParser(LangUtils langUtils) {
        _pageDescriptor = new SwingPageDescriptor(this, langUtils);
    }



    // PUBLIC
    public SwingPageDescriptor getPageDescriptor() {
        return _pageDescriptor;
    }



    public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
        // phrases and paragraphs break as at an empty tag, then the tag stays open
        handleSimpleTag(tag, attrs, pos);
        _openTags.add(tag);
        updateModes();
    }



    public void handleEndTag(HTML.Tag tag, int pos) {
        int idx = _openTags.lastIndexOf(tag);
        if(idx >= 0) {
            _openTags.remove(idx);
            updateModes();
        }
        if(tag.breaksFlow()) {
            _phrase++;
        }
    }



    public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
        if(tag.breaksFlow()) {
            _phrase++;
        }
        if(SwingPageDescriptor.isParagraphSeparator(tag)) {
            _parag++;
        }
    }



    /**
     * Words are runs of letters and digits. A sentence's end (. ! ?) starts a new phrase.
     */
    public void handleText(char[] data, int pos) {
        StringBuffer word = new StringBuffer();
        for(int i = 0; i <= data.length; i++) {
            char c = i < data.length ? data[i] : ' ';
            if(Character.isLetterOrDigit(c)) {
                word.append(c);
                continue;
            }
            if(word.length() > 0) {
                _pageDescriptor.addWord(word.toString(), _mode, _pos++, _phrase, _parag);
                word.setLength(0);
            }
            if(c == '.' || c == '!' || c == '?') {
                _phrase++;
            }
        }
    }



    // PRIVATE
    /**
     * The mode is the OR of the open tags' values; _lastTagCode is the value of the innermost
     * open tag that has one.
     */
    private void updateModes() {
        _mode = SwingPageDescriptor.NORMAL;
        _lastTagCode = SwingPageDescriptor.NORMAL;
        for(int i = 0; i < _openTags.size(); i++) {
            int value = SwingPageDescriptor.getTagValue( (HTML.Tag)_openTags.elementAt(i) );
            _mode |= value;
            if(value != SwingPageDescriptor.NORMAL) {
                _lastTagCode = value;
            }
        }
    }



    // VARS
    protected int
            _lastTagCode = SwingPageDescriptor.NORMAL;
    private int
            _mode = SwingPageDescriptor.NORMAL;
    private Vector
            _openTags = new Vector();
    private int
            _pos = 0;
    private int
            _phrase = 0;
    private int
            _parag = 0;
    private SwingPageDescriptor
            _pageDescriptor;
}
