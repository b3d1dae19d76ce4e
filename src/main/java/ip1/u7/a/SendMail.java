/*
 * Sends one plain-text mail with JavaMail on a background thread. The constructor stores its
 * arguments and starts a thread that runs sendMessage, which builds properties, a session and a
 * MimeMessage, fills body, subject, recipient and sender, then hands it to Transport. Each step is
 * a protected method so a subclass can replace one step; any MessagingException from them is shown
 * in an error dialog instead of being returned to the caller.
 */
package ip1.u7.a;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JOptionPane;

/**
 * SendMail implements a simple mail sending class.
 * It will send mails on a separate thread and popup
 * exception messages if anything goes wrong.
 * It does not store any information regarding the mails that
 * have been sent except that which is passed on in the 
 * constructor.
 *
 */
public class SendMail implements Runnable {

  // use default setting, e.g. no server specified in properties
  // or no special mail properties set
  private Properties properties = null; 
  // use default session
  private Session session = null; 
  /**
   * Set by sendMessage from getMessage and then passed to each filling step.
   */
  private Message message = null;
  private Address to = null;
  private Address from = null;
  /**
   * Values copied from the constructor and read only by the sending thread.
   */
  protected String host;
  protected String content, subject;
  protected InternetAddress toAddr, fromAddr;

  /**
   * Constructs a SendMail object responsible for sending
   * a single mail. After construction, the mail has been
   * sent on a separate thread. The class provides no 
   * information regarding successfull delivery, it will
   * just popup an exception dialog if there is a problem.
   *
   * @param host    the mail server to use for sending
   * @param content the text content of the mail
   * @param subject the subject of the mail
   * @param toAddr  the internet address to which to send
   * @param fromAddr the inetaddress from which the mail
   *        originates.
   */
  public SendMail(String host, String content, String subject, 
		  InternetAddress toAddr, InternetAddress fromAddr) {
    this(host, content, subject, toAddr, fromAddr, true);
  }
  /**
   * With start false no thread is started, so that a subclass can first set fields of its own
   * and then start the sending thread itself.
   */
  protected SendMail(String host, String content, String subject, 
		  InternetAddress toAddr, InternetAddress fromAddr, boolean start) {
    // All fields are assigned before start, and Thread.start makes these writes visible to the new
    // thread.
    this.host=host;
    this.content = content;
    this.subject = subject;
    this.toAddr = toAddr;
    this.fromAddr = fromAddr;
    if (start)
      new Thread(this).start();
  }
  /**
   * Steps run in order on the sending thread; the first MessagingException skips all later steps,
   * so nothing is sent.
   */
  private void sendMessage(){
    try {
      properties = getProperties();
      // use no authenticator
      session = getSession(properties,null);
      message = getMessage(session);
      setContent(message);
      setSubject(message);
      addRecipients(message); 
      addFroms(message);
      send(message);
    } catch (MessagingException ex) {
      JOptionPane.showMessageDialog(null,ex.toString(),
				    "Error",JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Return a properties object that is associated with a session later
   * on. 
   *
   * @return a Properties object set to use the server
   */ 
  protected Properties getProperties(){
    Properties p = new Properties();
    // mail.smtp.host is the JavaMail property naming the SMTP server that Transport.send connects
    // to.
    p.put("mail.smtp.host", host);
    return p;
  }
  /**
   * Return a session associated with the properties and,
   * possibly authenticator.
   */
  protected Session getSession(Properties properties,Authenticator auth)
      throws MessagingException{
    // getInstance builds a new session on each call rather than returning the shared default one.
    return Session.getInstance(properties,auth);
  }
  /**
   * Return a message to which the header information will later be added.
   */
   protected Message getMessage(Session session) 
     throws MessagingException {
     return new MimeMessage(session);
  }
   /**
    * Sets the content of the message.
    */
  protected void setContent(Message message) throws MessagingException{
    message.setText(content);
  }
   /**
    * Add the subject to the message.
    */
  protected void setSubject(Message message) throws MessagingException{
    message.setSubject(subject);
  }
   /**
    * Add the TO address as a recipient of the message.
    */
  protected void addRecipients(Message message) throws MessagingException {
    message.addRecipient
      (Message.RecipientType.TO,  toAddr);
  }
  /**
    * Add the FROM address to the message.
    */
  protected void addFroms(Message message) throws MessagingException {
    message.setFrom(fromAddr);
  }  
  /**
    * Send the message.
    */
  protected void send(Message message) throws MessagingException{
    // Transport.send saves the message changes, opens a transport from the message's session and
    // sends to all its recipients.
    Transport.send(message);
  }
  /**
   * Run method for Runnable interface (send message).
   */
  public void run(){
    sendMessage();
  }
}
