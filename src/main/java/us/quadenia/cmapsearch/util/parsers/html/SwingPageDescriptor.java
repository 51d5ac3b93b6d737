/*
 * Records every word of a parsed HTML page in three views: a stem-keyed table of occurrences, an
 * index by word position and an index by phrase. It also keeps per-tag lists of joined text for
 * the title, headings and bold. addWord takes one word at a time, and addWordInVectors reads the
 * owner parser's _lastTagCode at that moment, so each word must be added while that code still
 * describes its tag. Modes are bit flags, one per tag, so a word can carry several; bold inside H1
 * is IN_H1 | IN_BOLD = 0x12.
 */
package us.quadenia.cmapsearch.util.parsers.html;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.html.HTML;

import us.quadenia.cmapsearch.common.NLKVector;
import us.quadenia.cmapsearch.common.StemHashtable;
import us.quadenia.text.LangUtils;

/**
 * Class SwingPageDescriptor
 * Store a reference to each word in page, and assign a mode
 * that refers the tags at which the keyword occurs
 */
public class SwingPageDescriptor implements Serializable {

    // CONSTRUCTION
    protected SwingPageDescriptor(SwingPageParser parser, LangUtils langUtils)
    {
        _ownerParser = parser;
        _wordsHT = new StemHashtable(langUtils);
        _wordIndex = new NLKVector(500, 250);
        _phraseIndex  = new NLKVector(100, 30);
        initVectors();
    }



    /**
     * Lists are keyed by tag name; pre-seeding them makes getVectorElements return an empty array
     * rather than null for those tags when no word appeared in them.
     */
    private void initVectors() {
        _pVectorsHT = new Hashtable(_TAG_VALUES.length);
        for (int i = 0; i < _TAG_VALUES.length; i++) {
            int tagValue = _TAG_VALUES[i];
            String tagStr = getTagFromValue(tagValue).toString();
            _pVectorsHT.put(tagStr, new Vector(2));
        }
    }




    /**
     * The unstemmed word is the key, and StemHashtable stems it on get and put, so words with one
     * stem share one occurrence list. _numWords counts every call, while countUniqueWords counts
     * stems.
     */
    public void addWord(String word, int mode, int pos, int phrase, int parag)
    {

        String stemmedWord = (String)_wordsHT.convertKey(word);
        if(_debug) {
            System.out.println("HTMLPD >> addWord [" + pos + ":" + mode + "] '"
                    + word + "'{" + stemmedWord + "}");
        }
        SwingWordDescriptor wd = new SwingWordDescriptor(word, stemmedWord, mode, pos, phrase);

        Vector vector = (Vector)_wordsHT.get(word);
        if(vector == null) {
            vector = new Vector(5);
            _wordsHT.put(word, vector);
        }
        vector.add(wd);
        addWordInVectors(wd);
        addWordToIndex(wd);
        _numWords++;
    }




    /**
     * Joins consecutive words into one string per run under the parser's current tag. For example,
     * "<h1>Big cat</h1>" yields the single H1 entry "Big cat". A word extends the last entry when
     * its mode matches the previous word's or both contain the current tag, as after a nested tag;
     * otherwise it starts a new entry.
     */
    public void addWordInVectors(SwingWordDescriptor wd) {
        // The tag comes from the parser's code, not from the word's own mode. A code that is
        // NORMAL or a combination of flags matches no single case, so it maps to BODY and that
        // text collects under the body key.
        HTML.Tag tag = getTagFromValue(_ownerParser._lastTagCode);
        Vector vector = (Vector)_pVectorsHT.get(tag.toString());
        String text = wd.getText();

        if(vector == null) {
            vector = new Vector();
            _pVectorsHT.put(tag.toString(), vector);
        }

        if(vector.isEmpty()) {
            vector.add(text);
        } else if(_lastWordMode == wd.getMode()) {
            text = (String)vector.lastElement() + " " + text;
            vector.setElementAt(text, vector.size()-1);
        } else if(wd.containsMode(_lastWordMode & _ownerParser._lastTagCode)) {
            text = (String)vector.lastElement() + " " + text;
            vector.setElementAt(text, vector.size()-1);
        } else {
            vector.add(text);
        }
        // Stored after every word, whichever list it went into, so the next word compares against
        // this mode even if it lands under a different tag.
        _lastWordMode = wd.getMode();
    }




    public int countUniqueWords() {
        return _wordsHT.size();
    }



    public int countWords() {
        return _numWords;
    }



    /**
     * Both positions come from numbers the word descriptor carries, not from the order of arrival.
     */
    private void addWordToIndex(SwingWordDescriptor wd) {

        int index = wd.getIndex();
        _wordIndex.ensureCapacity(index + 1);
        _wordIndex.add(index, wd);

        index = wd.getPhraseIndex();
        _phraseIndex.ensureCapacity(index + 1);
        Vector v = (Vector)_phraseIndex.elementAt(index);
        // The first word of a phrase gets a new list; later words add to the list already stored
        // at that phrase index.
        if(v == null) {
            v = new Vector(8, 4);
        }
        v.add(wd);
        _phraseIndex.add(index, v);
    }



    public SwingWordDescriptor getWordDescriptorAt(int idx) {
        return (SwingWordDescriptor)_wordIndex.elementAt(idx);
    }



    public String getWordAt(int idx) {
        SwingWordDescriptor wd = getWordDescriptorAt(idx);
        if(wd != null) {
            return wd.getKey();
        } else {
            return null;
        }
    }



    /**
     * Copies the phrase list, so removing the word leaves the stored phrase intact; remove drops
     * only the first entry equal to it.
     */
    public Vector getNeighborsInPhrase(SwingWordDescriptor word, boolean include) {
        Vector v = new Vector(getWordsForPhrase(word.getPhraseIndex() ) );
        if(!include) {
            v.remove(word);
        }
        return v;
    }



    public Vector getNeighborsInPhrase(SwingWordDescriptor word) {
        return getNeighborsInPhrase(word, false);
    }



    public Vector getWordsForPhrase(int index) {
        return (Vector)_phraseIndex.elementAt(index);
    }



    /**
     * Walks positions in order and skips empty slots, putting one space after each word, including
     * the last.
     */
    public String getRawText() {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < _wordIndex.size(); i++) {
            SwingWordDescriptor swd = (SwingWordDescriptor)_wordIndex.elementAt(i);
            if(swd != null) {
                sb.append(swd.getText() );
                sb.append(" ");
            }
        }
        return sb.toString();
    }



    public String[] getList_Title() {
        return getVectorElements(HTML.Tag.TITLE);
    }



    public String[] getList_H1() {
        return getVectorElements(HTML.Tag.H1);
    }



    public String[] getList_H2() {
        return getVectorElements(HTML.Tag.H2);
    }



    public String[] getList_H3() {
        return getVectorElements(HTML.Tag.H3);
    }



    public String[] getList_Bold() {
        return getVectorElements(HTML.Tag.B);
    }



    public StemHashtable getWordsHT() {
        return _wordsHT;
    }



    public Vector getVectorForWord(String word) {
        return (Vector)_wordsHT.get(word);
    }



    public boolean containsWord(String word) {
        return _wordsHT.containsKey(word);
    }



    /**
     * Called after parsing to drop spare capacity in both indexes and in each phrase list.
     */
    protected void trimVectors() {
        _wordIndex.trimToSize();
        _phraseIndex.trimToSize();
        for(int i = 0; i < _phraseIndex.size(); i++) {
            Vector v = (Vector)_phraseIndex.elementAt(i);
            if(v != null) {
                v.trimToSize();
            }
        }
    }



    /**
     * Prints one line per occurrence under the word's stem, each repeating the total count.
     */
    public void printWordInfo(String word) {
        Vector v = (Vector)_wordsHT.get(word);
        if(v == null) {
            return;
        }
        for(int i = 0; i < v.size(); i++) {
            SwingWordDescriptor wd = (SwingWordDescriptor)v.elementAt(i);
            System.out.println("[" + wd.getText() + "] >> occurs ["
                    + v.size() + "] times"
                    + " -- pos: ["
                    + wd.getIndex() + "] "
                    + "mode = {"
                    + wd.getMode() + "}");
        }
    }



    /**
     * Every slot of the phrase index counts as a phrase, empty ones included. The average uses
     * integer division, so 7 words over 3 phrases prints 2.
     */
    public void printTable() {
        int totalPhrases = 0;
        int totalWords = 0;
        Vector v;
        for(int i = 0; i < _phraseIndex.size(); i++) {
            v = (Vector)_phraseIndex.elementAt(i);
            String t = v != null ? ("" + v.size()) :"<null>";
            System.out.println("Phrase # [" + i + "] contains [" + t + "] words");
            System.out.print(">>>>\t");
            totalPhrases++;
            if(v == null) { continue; }
            for(int j = 0; j < v.size(); j++) {
                SwingWordDescriptor wd = (SwingWordDescriptor)v.elementAt(j);
                totalWords++;
                System.out.print(wd.getText() + ", ");
            }
        }
        System.out.println("\n*******\nTotal Phrases: [" + totalPhrases + "] "
                + " Total Words: [" + totalWords + "] "
                + " Average Words/Phrase: ["
                + (totalPhrases > 0 ? totalWords / totalPhrases : 0) + "]\n*******");
    }



    // PROTECTED
    protected String[] getVectorElements(HTML.Tag tag) {
        Vector vector = (Vector)_pVectorsHT.get(tag.toString());
        String[] result = null;
        if(vector != null) {
            result = new String[vector.size()];
            for(int i = 0; i < result.length; i++) {
                result[i] = (String)vector.elementAt(i);
            }
        }
        return result;
    }




    /**
     * STRONG is folded into IN_BOLD; any tag not listed, such as P or BODY, gives NORMAL.
     */
    public static int getTagValue(HTML.Tag tag) {
        if(tag.equals(HTML.Tag.TITLE)) {
            return IN_TITLE;
        }
        if(tag.equals(HTML.Tag.H1)) {
            return IN_H1;
        }
        if(tag.equals(HTML.Tag.H2)) {
            return IN_H2;
        }
        if(tag.equals(HTML.Tag.H3)) {
            return IN_H3;
        }
        if(tag.equals(HTML.Tag.U)) {
            return IN_UNDER;
        }
        if(tag.equals(HTML.Tag.I)) {
            return IN_ITAL;
        }
        if(tag.equals(HTML.Tag.B) || tag.equals(HTML.Tag.STRONG) ) {
            return IN_BOLD;
        }
        return NORMAL;
    }



    /**
     * The reverse of getTagValue for single flags. IN_BOLD gives B, so STRONG text is listed with
     * bold.
     */
    public static HTML.Tag getTagFromValue(int value) {
        switch(value) {
            case IN_TITLE:
                return HTML.Tag.TITLE;
            case IN_H1:
                return HTML.Tag.H1;
            case IN_H2:
                return HTML.Tag.H2;
            case IN_H3:
                return HTML.Tag.H3;
            case IN_BOLD:
                return HTML.Tag.B;
            case IN_ITAL:
                return HTML.Tag.I;
            case IN_UNDER:
                return HTML.Tag.U;
            default:
                return HTML.Tag.BODY;
        }
    }



    /**
     * The comparison sits in the loop's update part: each pass sets match from element i, then
     * advances i, so the loop ends on the first equal entry or after the last. For BR, P fails,
     * then BR matches and i becomes 2.
     */
    public static boolean isParagraphSeparator(HTML.Tag tag) {
        boolean match = false;
        for(int i = 0;
            i < PARAGRAPH_SEPARATOR_TAGS.length && !match;
            match = PARAGRAPH_SEPARATOR_TAGS[i].equals(tag), i++
                );
        return match;
    }



    // VARS
    protected static final transient int NORMAL = 0x00;
    /**
     * Each flag is a distinct bit, so modes combine with | and are tested with &.
     */
    protected static final transient int IN_TITLE = 0x01 << 0;
    protected static final transient int IN_H1 = 0x01 << 1;
    protected static final transient int IN_H2 = 0x01 << 2;
    protected static final transient int IN_H3 = 0x01 << 3;
    protected static final transient int IN_BOLD = 0x01 << 4;
    protected static final transient int IN_ITAL = 0x01 << 5;
    protected static final transient int IN_UNDER = 0x01 << 6;
    /**
     * These are the tags whose lists initVectors pre-seeds; IN_ITAL is absent, so italic text gets
     * a list only when first seen.
     */
    protected static final transient int[] _TAG_VALUES = new int[] {IN_TITLE, IN_H1, IN_H2, IN_H3, IN_BOLD, IN_UNDER};
    protected static final transient HTML.Tag[] PARAGRAPH_SEPARATOR_TAGS = new HTML.Tag[] {HTML.Tag.P, HTML.Tag.BR};

    public StemHashtable
            _wordsHT = null;		// words with their mode
    /**
     * Maps a tag name, as HTML.Tag.toString gives it, to a Vector of joined text strings.
     */
    public Hashtable
            _pVectorsHT = null;
    private NLKVector
            _wordIndex = null;
    private NLKVector
            _phraseIndex = null;
    protected int
            _numWords = 0;

    /**
     * Transient, so it is not serialized and is null in a deserialized descriptor.
     */
    protected transient SwingPageParser
            _ownerParser = null;
    /**
     * Mode of the most recent word across all tags; NORMAL before the first word.
     */
    private int
            _lastWordMode = NORMAL;
    private boolean
            _debug = false;
}
