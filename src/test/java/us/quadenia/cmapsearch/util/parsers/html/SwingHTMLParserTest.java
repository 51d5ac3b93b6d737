/*
 * Parses one small page through SwingHTMLParser and checks the SwingPageDescriptor it yields:
 * per-tag word lists, word counts, lookups by stem, positions, neighbors within a phrase and the
 * raw text. The same page is also read from a local HTTP server, from a temporary file and as HTML
 * text, and each of these must give the same raw text. A descriptor is also written and read back
 * with Java serialization, and its lists and word lookups must still work.
 */
package us.quadenia.cmapsearch.util.parsers.html;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import us.quadenia.text.LangUtils;

public class SwingHTMLParserTest {

    static final String PAGE = "<html><head><title>Cat Page</title></head><body>\n"
            + "<h1>Big <b>red</b> cat</h1>\n"
            + "<p>The cats are running. Dogs run <b>very fast</b> too.</p>\n"
            + "</body></html>";
    /**
     * The page's words in order, each followed by one space, with tags and punctuation gone.
     */
    static final String RAW_TEXT = "Cat Page Big red cat The cats are running Dogs run very fast too ";

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    private SwingHTMLParser _parser = new SwingHTMLParser(new LangUtils(new Locale("en")));

    @Test
    public void descriptorHoldsTheWordsListsAndPhrases() {
        SwingPageDescriptor spd = _parser.parsePage(PAGE);

        assertArrayEquals(new String[] {"Cat Page"}, spd.getList_Title());
        // red, bold inside the h1, is kept out of the h1 list but starts the bold list, and the
        // adjacent bold words very and fast form one entry.
        assertArrayEquals(new String[] {"Big cat"}, spd.getList_H1());
        assertArrayEquals(new String[] {"red", "very fast"}, spd.getList_Bold());
        assertArrayEquals(new String[0], spd.getList_H2());
        // 14 words: 2 in the title, 3 in the h1 and 9 in the paragraph; 11 counts stems, as Cat,
        // cat and cats share one, and so do running and run.
        assertEquals(14, spd.countWords());
        assertEquals(11, spd.countUniqueWords());
        assertTrue(spd.containsWord("CATS"));
        assertFalse(spd.containsWord("horse"));
        // runs stems to run, matching running and run.
        assertEquals(2, spd.getVectorForWord("runs").size());
        // Positions count from 0 over the whole page (Cat 0, Page 1, Big 2, red 3, cat 4, The 5,
        // cats 6), and the stem of cats comes back; past the last position, 13, the answer is
        // null.
        assertEquals("cat", spd.getWordAt(6));
        assertNull(spd.getWordAt(99));
        assertEquals(RAW_TEXT, spd.getRawText());

        SwingWordDescriptor cats = spd.getWordDescriptorAt(6);
        // The period after running ends the phrase, so the neighbors of cats are the other three
        // words of it.
        assertEquals("The are running", texts(spd.getNeighborsInPhrase(cats)));
        // Position 10 is run; with true the word itself is included, and the bold tags do not
        // break the phrase.
        assertEquals("Dogs run very fast too", texts(spd.getNeighborsInPhrase(spd.getWordDescriptorAt(10), true)));
    }

    @Test
    public void parsePageReadsUrlsFilesAndHtmlText() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.html", exchange -> {
            byte[] body = PAGE.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try(OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
            assertEquals(RAW_TEXT, _parser.parsePage(url).getRawText());
        } finally {
            server.stop(0);
        }

        File file = _tmp.newFile("page.html");
        Files.writeString(file.toPath(), PAGE);
        assertEquals(RAW_TEXT, _parser.parsePage(file.getPath()).getRawText());
        assertEquals(RAW_TEXT, _parser.parsePage(PAGE).getRawText());
        // A File that does not exist yields null rather than an exception.
        assertNull(_parser.parsePage(new File(_tmp.getRoot(), "missing.html")));
    }

    @Test
    public void descriptorSurvivesSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(_parser.parsePage(PAGE));
        }
        SwingPageDescriptor spd = (SwingPageDescriptor)new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(RAW_TEXT, spd.getRawText());
        assertArrayEquals(new String[] {"red", "very fast"}, spd.getList_Bold());
        // Cat, cat and cats give three occurrences under one stem.
        assertEquals(3, spd.getVectorForWord("Cat").size());
        assertTrue(spd.containsWord("running"));
    }

    /**
     * Joins the words' original text with single spaces, so a list of neighbors can be compared as
     * one string.
     */
    private static String texts(Vector words) {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < words.size(); i++) {
            sb.append(i > 0 ? " " : "").append( ((SwingWordDescriptor)words.elementAt(i)).getText() );
        }
        return sb.toString();
    }
}
