/*
 * Runs Mailer against a GreenMail SMTP server that is started before each test and stopped after
 * it, so each test sees only its own messages. Checks that a message arrives with its sender,
 * recipient, subject and body. Checks that a bad address or a refused login comes back as false
 * from sendMail rather than as an exception, and that each Mailer logs in with the credentials set
 * on it.
 */
package us.quadenia.cmapsearch.util;

import static org.junit.Assert.*;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MailerTest {

    private GreenMail _greenMail;

    @Before
    public void startServer() {
        // A dynamic port avoids a clash with a port in use; newMailer reads the chosen port back
        // from getSmtp().
        _greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        _greenMail.start();
    }

    @After
    public void stopServer() {
        _greenMail.stop();
    }

    @Test
    public void sendMailDeliversTheMessageAndRejectsBadAddresses() throws Exception {
        Mailer mailer = newMailer();

        assertTrue(mailer.sendMail("from@localhost", "to@localhost", "Hello", "Some words"));
        MimeMessage[] received = _greenMail.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("from@localhost", received[0].getFrom()[0].toString());
        assertEquals("to@localhost", received[0].getAllRecipients()[0].toString());
        assertEquals("Hello", received[0].getSubject());
        // The body is trimmed before comparing, so only its words are checked.
        assertEquals("Some words", GreenMailUtil.getBody(received[0]).trim());

        // An unparsable recipient makes sendMail return false.
        assertFalse(mailer.sendMail("from@localhost", "not an address", "Hello", "Some words"));
    }

    @Test
    public void eachMailerLogsInWithItsOwnCredentials() {
        _greenMail.setUser("user@localhost", "user", "secret");
        _greenMail.getUserManager().setAuthRequired(true);

        // With login required, the wrong password is refused, so only the second message arrives
        // and the count is 1.
        assertFalse(newMailer("user", "wrong").sendMail("from@localhost", "to@localhost", "Wrong", "Refused"));
        assertTrue(newMailer("user", "secret").sendMail("from@localhost", "to@localhost", "Login", "Sent"));
        assertEquals(1, _greenMail.getReceivedMessages().length);
    }

    private Mailer newMailer() {
        return new Mailer("127.0.0.1", _greenMail.getSmtp().getPort());
    }

    /**
     * Each call builds a new Mailer, so the two mailers in the login test hold separate
     * credentials.
     */
    private Mailer newMailer(String username, String password) {
        Mailer mailer = newMailer();
        mailer.setAuthenticationRequired(true);
        mailer.setAuthenticationInfo(username, password);
        return mailer;
    }
}
