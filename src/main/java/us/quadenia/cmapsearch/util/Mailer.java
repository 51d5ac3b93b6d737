package us.quadenia.cmapsearch.util;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Class Mailer
 *
 */
public class Mailer {


    /**
     * Create and configure Java Mailer with default mail server
     */
    public Mailer() {
        // Host and port used when none are given.
        this("mail.server.example", 8025);
    }



    /**
     * Create and configure Java Mailer with address of
     * given main server
     *
     * @param mailServerHost mail server host address
     * @param mailServerPort mail server port
     */
    public Mailer(String mailServerHost, int mailServerPort) {
        setMailServer(mailServerHost, mailServerPort);
    }



    /**
     * Set the mail server for the mail system.
     *
     * @param host the host name
     * @param port the host port
     */
    public void setMailServer(String host, int port) {
        // Values are stored as Strings because Properties.getProperty ignores non-String values.
        _mailProperties.put("mail.smtp.host", host);
        _mailProperties.put("mail.smtp.port", Integer.toString(port));
    }



    /**
     * Get the status of the authentication required flag
     *
     * @return true if authentication is required; false otherwise
     */
    public boolean isAuthenticationRequired() {
        return _authRequired;
    }



    /**
     * Set the authentication required flag.
     *
     * @param authRequired <code>true</code> to require authentication; <code>false</code> otherwise
     */
    public void setAuthenticationRequired(boolean authRequired) {
        _authRequired = authRequired;
    }



    /**
     * Set the current username and password to be sent to the
     * mail server.
     *
     * @param username the username
     * @param password the password
     */
    public void setAuthenticationInfo(String username, String password) {
        // Both must be non-null. With only one set, sendMessage would go out without credentials.
        if(username == null) throw new NullPointerException("username");
        if(password == null) throw new NullPointerException("password");

        _authUsername = username;
        _authPassword = password;
    }



    /**
     * Send a message, reporting failures instead of throwing them.
     *
     * @param subject the message subject
     * @param message the message body
     * @return true if the message was handed over; false on error
     */
    public boolean sendMail(String from, String to, String subject, String message) {
        try {
            sendMessage(from, to, subject, message);
            return true;
        } catch(Exception xcp) {
            xcp.printStackTrace();
        }
        return false;
    }



    /**
     * Send a message.
     *
     * @param subject the message subject
     * @param message the message body
     */
    protected void sendMessage(String from, String to,
                               String subject, String message)
            throws AddressException, MessagingException {
        // if there's no mail server configured, do nothing
        if(!isMailServerConfigured() ) {
            System.out.println("Mail server address not found.");
            return;
        }

        Authenticator auth = null;
        // If authentication is required but no credentials are set, the message is still sent
        // without an authenticator.
        if(isAuthenticationRequired() ) {
            if(_authUsername != null && _authPassword != null) {
                auth = new MailAuthenticator(_authUsername, _authPassword);
            }
            else {
                System.out.println("No valid account information found.");
            }
        }

        // A new session each time, so the current server and credentials are used. JavaMail
        // logs in only when mail.smtp.auth is "true".
        _mailProperties.put("mail.smtp.auth", Boolean.toString(auth != null));
        Session session = Session.getInstance(_mailProperties, auth);

        MimeMessage mimeMessage = new MimeMessage(session);
        mimeMessage.setFrom(new InternetAddress(from));
        mimeMessage.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
        mimeMessage.setSubject(subject);
        mimeMessage.setText(message);

        Transport.send(mimeMessage);
    }



    /**
     * Check if a mail server has been specified.
     *
     * @return true if there's a mail server; false otherwise
     */
    private boolean isMailServerConfigured() {
        // Both constructors set a host, and Hashtable.put rejects a null host, so this holds for
        // any constructed Mailer.
        return _mailProperties.get("mail.smtp.host") != null;
    }


    /**
     * Inner class for authentication
     */
    static class MailAuthenticator extends Authenticator {
        String _username;
        String _password;

        public MailAuthenticator(String username, String password) {
            _username = username;
            _password = password;
        }

        public PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(_username, _password);
        }
    }


    // PRIVATE
    private Properties _mailProperties = new Properties();
    private boolean _authRequired = false;
    private String _authUsername = null;
    private String _authPassword = null;
}
