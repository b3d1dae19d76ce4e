/*
 * Contract for panels editing ServerInfo: take a MailReceiverGUI controller, manage and fire
 * change listeners, and start or stop.
 */
package ip1.u7.b;

public interface ServerInfoPanel {
  public void setController(MailReceiverGUI controller);
  public void addServerInfoChangeListener(ServerInfoChangeListener listener);
  public void removeServerInfoChangeListener(ServerInfoChangeListener listener);
  public void fireServerInfoChangeListener(ServerInfoChangeEvent evt);
  public void start();
  public void stop();
}
