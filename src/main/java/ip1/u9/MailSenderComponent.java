/*
 * Sends mail by opening a sender window for a prepared MessageWrap on a new thread for each
 * request. The window uses the account last announced by the controller's server change events.
 */
package ip1.u9;

import ip1.u7.a.MailSender;
import ip1.u7.b.ServerInfo;
import ip1.u7.b.ServerInfoChangeEvent;
import ip1.u7.b.ServerInfoChangeListener;
import ip1.u9.util.MessageWrap;

public class MailSenderComponent extends MailSender {

  private MailClientGUI mailClientGUI = null;
  /**
   * Set only by the controller's listener, and null until the first account change event.
   */
  private ServerInfo serverInfo;

  public void sendMail(MessageWrap mw) {
    new InternalSendMail(mw, this);
  }

  public void setController(MailClientGUI mailClientGUI) {
    this.mailClientGUI = mailClientGUI;
    mailClientGUI.addServerInfoChangeListener(new ServerInfoChangeListener() {
      public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
        serverInfo = evt.getServerInfo();
      }
    });
  }

  protected void start() {

  }

  protected void stop() {

  }

  // opens the sender window on a thread of its own
  private class InternalSendMail implements Runnable {
    private MessageWrap mw;
    private MailSenderComponent msc;

    private InternalSendMail(MessageWrap mw, MailSenderComponent msc) {
      this.mw = mw;
      this.msc = msc;
      new Thread(this).start();
    }

    /**
     * serverInfo is read when the thread runs, not when sendMail was called, so an account switch
     * in between gives the window the newer account.
     */
    public void run() {
      new ExtendedMailSenderGUI(
            new MultiPropertiesPanel(serverInfo),
            new MultiContentPanel(),
            mw,
            msc,
            true,
            false);
    }
  }
}
