import java.util.Locale;

import us.quadenia.cmapsearch.util.ConfigHandler;
import us.quadenia.cmapsearch.util.Mailer;
import us.quadenia.cmapsearch.util.parsers.html.SwingHTMLParser;
import us.quadenia.cmapsearch.util.parsers.html.SwingPageDescriptor;
import us.quadenia.text.LangUtils;

/**
 * Class Example
 * The library's short example: parses the page given (an http URL, a file or HTML text), prints
 * its title and word count and mails them with the settings of examples/example.properties.
 */
public class Example {

    public static void main(String[] args) {
        ConfigHandler config = new ConfigHandler("examples/example.properties");
        SwingHTMLParser parser = new SwingHTMLParser(new LangUtils(new Locale("en")));
        SwingPageDescriptor spd = parser.parsePage(args[0]);

        String title = String.join(" ", spd.getList_Title());
        String text = "Title: " + title + "\nWords: " + spd.countWords();
        System.out.println(text);

        Mailer mailer = new Mailer(config.getString("mail.host"), config.getInt("mail.port", 25));
        boolean sent = mailer.sendMail(config.getString("mail.from"), config.getString("mail.to"),
                "Page: " + title, text);
        System.out.println("Example :: main >> mail " + (sent ? "sent" : "NOT sent"));
    }
}
