/*
 * Turns HTML from a URL, a file path or a literal string into a SwingPageDescriptor by running the
 * Swing HTMLEditorKit parser with a SwingPageParser callback. Every entry point ends in
 * parsePage(Reader), which builds a fresh callback for each call and passes it the LangUtils given
 * at construction. Failures are printed or swallowed, and the caller gets a null or partly filled
 * descriptor rather than an exception.
 */
package us.quadenia.cmapsearch.util.parsers.html;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.Locale;

import javax.swing.text.html.HTMLEditorKit;

import us.quadenia.text.LangUtils;

/**
 * Class SwingHTMLParser
 *
 */
public class SwingHTMLParser {

    // PUBLIC
    public SwingHTMLParser(LangUtils langUtils) {
        _langUtils = langUtils;
    }



    public SwingPageDescriptor parsePage(URL url) {
        try {
            // The reader decodes with the platform default charset; parsePage(Reader) closes it.
            InputStreamReader isr = new InputStreamReader(url.openStream());
            return parsePage(isr);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }



    /**
     * Strings starting with "http" are fetched as URLs. Otherwise an existing file path is read,
     * and anything else is parsed as HTML text itself. For example, "<b>hi</b>" names no file, so
     * it is parsed directly.
     */
    public SwingPageDescriptor parsePage(String location) {
        SwingPageDescriptor res = null;

        if(location.startsWith("http")) {
            try {
                URL url = new URL(location);
                res = parsePage(url);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        } else {
            File file = new File(location);
            if(file.exists()) {
                res =  parsePage(file);
            } else {
                try {
                    res = parseHTMLString(location);
                } catch(Exception ex) {
                    // ignore exception and leave 'res' as null
                }
            }
        }

        return res;
    }




    public SwingPageDescriptor parseHTMLString(String pageStr)
    {
        StringReader sr = new StringReader(pageStr);
        return parsePage(sr);
    }




    public SwingPageDescriptor parsePage(File file) {
        try {
            FileReader fr = new FileReader(file);
            return parsePage(fr);
        } catch(Exception ex) {
            return null;
        }
    }



    /**
     * The descriptor is taken before parsing, so a parse error still returns it with the words
     * collected up to that point. The reader is closed either way.
     */
    public SwingPageDescriptor parsePage(Reader reader) {
        ParserGetter pgetter = new ParserGetter(this);
        HTMLEditorKit.Parser parser = pgetter.getParser();
        SwingPageParser spParser = null;
        SwingPageDescriptor pd = null;
        try(reader) {
            spParser = new SwingPageParser( _langUtils);
            pd = spParser.getPageDescriptor();
            // The final true tells the Swing parser to ignore a charset directive in the document,
            // because the text already arrives as decoded characters.
            parser.parse(reader, spParser, true);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // pd stays null if the callback could not be built. Otherwise its vectors are trimmed,
        // even after a parse error.
        if(pd != null) {
            pd.trimVectors();
        }
        return pd;
    }



    // INNER CLASSES
    /**
     * This class is a workaround used because the
     * getParser() method is protected in its parent
     * class.
     */
    static class ParserGetter extends HTMLEditorKit {
        ParserGetter(SwingHTMLParser parser) {
            this.parser = parser;
        }

        /**
         * The actual parser we will use to tag the input text
         */
        protected HTMLEditorKit.Parser getParser() {
            return super.getParser();
        }
        private final SwingHTMLParser parser;
    }



    // TEST
    public static void main(String[] args) {
        // Parses the first argument, or the built-in address when none is given, and prints the
        // page's words joined by spaces.
        String
                s = "http://www.rense.com/general17/philadelphiaexp.htm";
        if(args.length > 0) {
            s = args[0];
        }

        SwingHTMLParser parser = new SwingHTMLParser(new LangUtils(new Locale("en")));

        SwingPageDescriptor spd = parser.parsePage(s);
        System.out.println("============================================================");
        System.out.println(spd.getRawText() );
        System.out.println("============================================================");
    }



    // PRIVATE
    private LangUtils
            _langUtils;
}
