/*
 * Edits the mail server host of a ServerInfo in a one-field panel and reports every edit. Each key
 * release copies the field's text into the panel's own ServerInfo and fires a
 * ServerInfoChangeEvent to all listeners added through the ServerInfoPanel methods, so listeners
 * see the host change keystroke by keystroke. Only the server is edited; the other settings keep
 * the defaults of new ServerInfo(). setController, start and stop do nothing here. Listeners sit
 * in an EventListenerList keyed by the ServerInfoChangeListener class.
 */
package ip1.u7.b;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class ServerInfoViewer extends JPanel implements ServerInfoPanel {
  
  private EventListenerList serverInfoChangeListener;
  /**
   * One instance, changed in place and sent in every event, so every listener receives the same
   * object and later edits show up in what they hold.
   */
  private ServerInfo serverInfo = null;
  /** Creates new form ServerInfoViewer */
  public ServerInfoViewer() {
    serverInfo = new ServerInfo();
    // The list is created before initComponents attaches the key listener that fires into it.
    serverInfoChangeListener = new EventListenerList();
    initComponents ();
  }
  /**
   * @see ip1.u7.b.ServerInfoPanel#setController(ip1.u7.b.MailReceiverGUI)
   */
  public void setController(MailReceiverGUI controller) {
  }
  
  /**
   * @see ip1.u7.b.ServerInfoPanel#addServerInfoChangeListener(ip1.u7.b.ServerInfoChangeListener)
   */
  public void addServerInfoChangeListener(ServerInfoChangeListener listener) {
    serverInfoChangeListener.add(ServerInfoChangeListener.class, listener);
  }
  
  /**
   * @see ip1.u7.b.ServerInfoPanel#removeServerInfoChangeListener(ip1.u7.b.ServerInfoChangeListener)
   */
  public void removeServerInfoChangeListener(ServerInfoChangeListener listener) {
    serverInfoChangeListener.remove(ServerInfoChangeListener.class, listener);
  }
  
  /**
   * @see ip1.u7.b.ServerInfoPanel#fireServerInfoChangeListener(ip1.u7.b.ServerInfoChangeEvent)
   */
  public void fireServerInfoChangeListener(ServerInfoChangeEvent evt) {
    // The array alternates Class and listener, so a matching Class at index i means the listener
    // is at i + 1.
    Object[] listeners = serverInfoChangeListener.getListenerList();
    int numListeners = listeners.length;
    for (int i = 0; i < numListeners; i++) {
      if (listeners[i] == ServerInfoChangeListener.class) {
        ((ServerInfoChangeListener) listeners[i + 1]).dispatchServerInfoChange(evt);
      }
    }
  }
  
  /**
   * @see ip1.u7.b.ServerInfoPanel#start()
   */
  public void start() {
    
  }
  
  /**
   * @see ip1.u7.b.ServerInfoPanel#stop()
   */
  public void stop() {
    
  }

  private JScrollPane jScrollPane1;
  private JPanel jPanel1;
  private JLabel jLabel1;
  private JTextField server;
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    jScrollPane1 = new JScrollPane();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    server = new JTextField();
    
    // The form sits in a scroll pane at the centre, so it can scroll when the panel is smaller
    // than the form.
    setLayout(new BorderLayout());
    
    jPanel1.setLayout(new GridBagLayout());
    
    jPanel1.setBackground(Color.white);
    jLabel1.setText("Mailserver:");
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    jPanel1.add(jLabel1, gridBagConstraints1);
    
    // keyReleased is used because the typed character is already in the field by then, so getText
    // sees it.
    server.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent evt) {
        serverKeyReleased(evt);
      }
    });
    
    gridBagConstraints1 = new GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
    // weightx 1.0 with HORIZONTAL fill lets the server field take all the width the label leaves.
    gridBagConstraints1.weightx = 1.0;
    jPanel1.add(server, gridBagConstraints1);
    
    jScrollPane1.setViewportView(jPanel1);
    
    add(jScrollPane1, BorderLayout.CENTER);
    
  }//GEN-END:initComponents

  final void serverKeyReleased(KeyEvent evt) {//GEN-FIRST:event_serverKeyReleased
    // Typing "ab" fires twice, first with server "a", then with "ab"; keys that change no text,
    // such as arrows, still fire with the unchanged value.
    serverInfo.setServer(server.getText());
  	fireServerInfoChangeListener(new ServerInfoChangeEvent(serverInfo));
  }//GEN-LAST:event_serverKeyReleased
  



}
