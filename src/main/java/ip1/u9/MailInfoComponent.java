/*
 * Keeps each account's mail list between sessions by serializing its MailClientMessageHolder to
 * ./Messages/<account name>/Messages.msg. On an account change, the previous holder is saved, the
 * new account's holder is read or created, and the controller is asked to fetch mail. Fetched mail
 * is then merged into the holder and its panel. Choice events from the holder are forwarded
 * through the notification inherited from MailInfoViewer.
 */
package ip1.u9;

import ip1.u7.b.MailInfoViewer;
import ip1.u7.b.MailReceiverGUI;
import ip1.u7.b.MailServerContent;
import ip1.u7.b.MessageChosenEvent;
import ip1.u7.b.MessageChosenListener;
import ip1.u7.b.ServerInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.mail.Message;

public class MailInfoComponent extends MailInfoViewer {

  protected ServerInfo serverInfo;
  protected Message[] messages;
  private MailClientMessageHolder messageHolder = null;
  private MailReceiverGUI controller;
  /**
   * Set by removeMail and mailReceived, and read by stop.
   */
  private boolean changed = false;

  public void removeMail(Message message) {
    messageHolder.removeMail(message);
    // The list has changed, so stop writes it to disk.
    changed = true;
  }

  public void setController(MailReceiverGUI controller) {
    super.setController(controller);
    this.controller = controller;
  }

  /**
   * Synchronized with mailReceived, so a fetch is never merged while the holder and serverInfo are
   * being swapped. A null ServerInfo only clears the view. The previous holder is saved whether or
   * not it changed. That save must run before the field is replaced, because saveMessages builds
   * its path from the old serverInfo.
   */
  protected synchronized void serverInfoChanged(ServerInfo serverInfo) {
    clearContent();
    if(serverInfo != null) {
      // store the previous account's messages before switching
      if(messageHolder != null) saveMessages();
      this.serverInfo = serverInfo;
      readMessages();
      controller.receiveMail(serverInfo);
    }
  }

  /**
   * The path comes from the current serverInfo, so the field must be set before this runs. When no
   * file exists, the result is an empty holder that only the next fetch fills.
   */
  protected void readMessages() {
    // A stored file that cannot be read leaves no holder, so the previous account's messages are
    // neither shown nor saved under this account.
    messageHolder = null;
    try {
      File file = new File("./Messages/"+serverInfo.getAccountName()+
                           "/Messages.msg");
      if(file.exists()) {
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
          messageHolder = (MailClientMessageHolder)ois.readObject();
          messageHolder.addMessageChosenListener(new MessageChosenListener() {
            public void dispatchMessageChosen(MessageChosenEvent evt) {
              MailInfoComponent.super.fireMessageChosen(evt);
            }
          });
          messageHolder.showMessages(getMessagePanel());
        }
      }
      else {
        MailClientMessageHolder tmp = new MailClientMessageHolder();
        tmp.addMessageChosenListener(new MessageChosenListener() {
          public void dispatchMessageChosen(MessageChosenEvent evt) {
            MailInfoComponent.super.fireMessageChosen(evt);
          }
        });
        messageHolder = tmp;
      }
    } catch (IOException e) {
      System.err.println(e.getMessage());
    } catch (ClassNotFoundException e) {
      System.err.println(e.getMessage());
    }
  }

  protected void saveMessages() {
    try {
      // mkdirs creates the Messages folder and the account folder in one step. The whole holder is
      // then written, replacing the file's previous contents.
      File file = new File("./Messages/"+serverInfo.getAccountName()+"/");
      if(file.exists() == false) {
        file.mkdirs();
      }
      file = new File(file, "Messages.msg");
      if(file.exists() == false) {
        file.createNewFile();
      }
      try (FileOutputStream fos = new FileOutputStream(file);
           ObjectOutputStream oos = new ObjectOutputStream(fos)) {
        oos.writeObject(messageHolder);
      }
    } catch (FileNotFoundException e) {
      System.err.println(e.getMessage());
    } catch (IOException e) {
      System.err.println(e.getMessage());
    }
  }

  /**
   * Mail for another account is dropped, for example a fetch for the previous account that arrives
   * after a switch. Nothing is merged while no holder could be read.
   */
  protected synchronized void mailReceived(MailServerContent serverContent) {
      // mappa mot messageHolder

      if( (messageHolder != null) &&
          (serverInfo.equals(serverContent.getServerInfo())) ) {
        if(messageHolder.mapMessages(serverContent.getMessages(),
                                     getMessagePanel())) {
          // mapMessages only adds components, so the layout and repaint happen here. Its result is
          // always true.
          validate();
          repaint();
          changed = true;
        }
      }
  }

  public void stop() {
    // Only writes to disk when mail was received or removed since start, and not when the
    // account's stored file could not be read.
    if( changed == true && messageHolder != null ) {
      saveMessages();
    }
  }
}
