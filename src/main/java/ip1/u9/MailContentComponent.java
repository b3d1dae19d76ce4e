/*
 * Shows one mail read-only: recipients, sender, attachments, subject and body on a white grid, and
 * saves a chosen attachment to a file. setController ties it to the controller, so a chosen
 * message is rendered through showContent and an account change empties the view through
 * clearContent. showContent takes every field from a MessageWrap made for display. The attachment
 * box decides whether the save button is enabled, and the save handler copies the selected
 * attachment's part stream into a file picked in a reused chooser.
 */
package ip1.u9;

import ip1.u7.b.MailReceiverGUI;
import ip1.u7.b.MessageChosenEvent;
import ip1.u7.b.MessageChosenListener;
import ip1.u7.b.MessageContent;
import ip1.u7.b.ServerInfoChangeEvent;
import ip1.u7.b.ServerInfoChangeListener;
import ip1.u9.util.Attachment;
import ip1.u9.util.MessageType;
import ip1.u9.util.MessageWrap;
import ip1.u9.util.MessageWrapFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class MailContentComponent extends javax.swing.JPanel
  implements MessageContent {

  /**
   * Created on the first save and kept afterwards, so the directory the user last navigated to is
   * where the next save starts.
   */
  protected JFileChooser chooser = null;
  
  // Variables declaration - do not modify
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JTextField messageSubject;
  private JScrollPane jScrollPane2;
  private JEditorPane messageContent;
  private JComboBox messageTo;
  private JComboBox messageFrom;
  private JPanel attachmentPanel;
  private JComboBox attachmentsBox;
  private JButton saveAttachmentButton;
  private JLabel attachments;
  // End of variables declaration

  public MailContentComponent() {
    initComponents();
    // No attachment is chosen before a mail is shown, so saving starts disabled.
    saveAttachmentButton.setEnabled(false);
  }

  /**
   * Keeps no reference to the controller. The two listeners are the only link, and nothing in this
   * class removes them.
   */
  public void setController(MailReceiverGUI controller) {
    controller.addMessageChosenListener(new MessageChosenListener() {
      public void dispatchMessageChosen(MessageChosenEvent evt) {
        showContent(evt.getMessage());
      }
    });
    controller.addServerInfoChangeListener(new ServerInfoChangeListener() {
      public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
        clearContent();
      }
    });
  }

  /**
   * A null message clears the view instead of rendering one. Fields are filled one by one from the
   * wrap, so if a getter throws, the catch blocks wipe the partly filled view before putting the
   * error text in the body.
   */
  public void showContent(Message message) {

    try {
      if(message != null) {
        MessageWrap mw = MessageWrapFactory.getMessageWrap(message,
                                                           MessageType.SHOW);
        messageContent.setText(mw.getContent());
        messageSubject.setText(mw.getSubject());
        // Each box gets a fresh DefaultComboBoxModel, which selects its first element when the
        // array is not empty. clearContent depends on every model being of this type.
        messageTo.setModel(new DefaultComboBoxModel(mw.getRecipients()));
        attachmentsBox.setModel(new DefaultComboBoxModel(mw.getAttachments()));
        // A new model fires no action, so saving waits for an attachment of this mail to be chosen.
        saveAttachmentButton.setEnabled(false);
        messageFrom.setModel(new DefaultComboBoxModel(mw.getFrom()));
      }
      else {
        clearContent();
      }
    } catch (IOException e) {
      // The view shows the error, not what is left of the mail shown before.
      clearContent();
      messageContent.setText(e.toString());
    } catch (MessagingException e) {
      clearContent();
      messageContent.setText(e.toString());
    }
  }

  /**
   * The casts hold because a JComboBox starts with a DefaultComboBoxModel and showContent installs
   * only that type. Emptying the attachment model leaves nothing selected, and the box's action
   * then disables the save button.
   */
  public void clearContent() {
    messageContent.setText("");
    ((DefaultComboBoxModel)messageTo.getModel()).removeAllElements();
    messageSubject.setText("");
    ((DefaultComboBoxModel)messageFrom.getModel()).removeAllElements();
    ((DefaultComboBoxModel)attachmentsBox.getModel()).removeAllElements();
  }

  /**
   * Empty, as is stop: this view starts no threads and holds no resources of its own.
   */
  public void start() {

  }

  public void stop() {

  }

  /**
   * Builds a two-column GridBagLayout. Labels sit right-aligned in column 0, and fields sit in
   * column 1 with weightx 1 so they take the extra width. messageTo is in row 0, messageFrom in
   * row 1, the attachment panel in row 2 and messageSubject in row 3. The body is in row 4 and
   * spans both columns.
   */
  private void initComponents() {
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    messageSubject = new JTextField();
    jScrollPane2 = new JScrollPane();
    messageContent = new JEditorPane();
    messageTo = new JComboBox();
    messageFrom = new JComboBox();
    attachmentPanel = new JPanel();
    attachmentsBox = new JComboBox();
    saveAttachmentButton = new JButton();
    attachments = new JLabel();

    GridBagConstraints gridBagConstraints1;

    setLayout(new GridBagLayout());

    setBackground(Color.white);
    jLabel1.setText("\u00c4mne:");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.insets = new Insets(7, 5, 0, 0);
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    add(jLabel1,gridBagConstraints1);

    jLabel2.setText("Fr\u00e5n:");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.insets = new Insets(2, 5, 0, 0);
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    add(jLabel2,gridBagConstraints1);

    jLabel3.setText("Till:");
    jLabel3.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    add(jLabel3,gridBagConstraints1);

    messageSubject.setEditable(false);
    // The width of 4 does not matter, because the HORIZONTAL fill stretches the field. The height
    // of 26 matches the save button's height.
    messageSubject.setPreferredSize(new Dimension(4,26));
    messageSubject.setBorder(new EtchedBorder());
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(7, 5, 0, 5);
    gridBagConstraints1.weightx = 1.0;
    add(messageSubject,gridBagConstraints1);

    messageContent.setEditable(false);
    jScrollPane2.setViewportView(messageContent);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new Insets(10, 5, 5, 5);
    gridBagConstraints1.weightx = 1.0;
    // This is the only component with a weighty, so all spare height goes to the body and the rows
    // above keep their preferred heights.
    gridBagConstraints1.weighty = 1.0;
    add(jScrollPane2,gridBagConstraints1);

    messageTo.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints1.weightx = 1.0;
    add(messageTo,gridBagConstraints1);

    messageFrom.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(2, 5, 0, 5);
    gridBagConstraints1.weightx = 1.0;
    add(messageFrom,gridBagConstraints1);

    attachmentPanel.setLayout(new GridBagLayout());

    attachmentPanel.setBackground(Color.white);
    // Both selections made by the user and emptying the model end up here.
    attachmentsBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        attachmentsBoxActionPerformed(evt);
      }
    });

    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.weightx = 1.0;
    attachmentPanel.add(attachmentsBox,gridBagConstraints2);

    saveAttachmentButton.setText("Spara");
    saveAttachmentButton.setPreferredSize(new Dimension(69,26));
    saveAttachmentButton.setMaximumSize(new Dimension(69,26));
    saveAttachmentButton.setMinimumSize(new Dimension(69,26));
    saveAttachmentButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        saveAttachmentButtonActionPerformed(evt);
      }
    });

    // Default constraints put the button in the next cell of the same row with no fill, so it
    // keeps its fixed 69 by 26 size beside the stretching box.
    gridBagConstraints2 = new GridBagConstraints();
    attachmentPanel.add(saveAttachmentButton,gridBagConstraints2);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(2, 5, 0, 5);
    gridBagConstraints1.weightx = 1.0;
    add(attachmentPanel,gridBagConstraints1);

    attachments.setText("Attachments:");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.insets = new Insets(2, 5, 0, 0);
    // Without an anchor, this label is centered in column 0, unlike the right-aligned labels above
    // it.
    add(attachments,gridBagConstraints1);

  }

  private void attachmentsBoxActionPerformed(ActionEvent evt) {
    // Clearing the box also fires, with nothing chosen.
    saveAttachmentButton.setEnabled(attachmentsBox.getSelectedItem() != null);
  }

  /**
   * Runs only when an item is selected, since the button is enabled only then. The cast expects
   * every item in the box to be an Attachment.
   */
  private void saveAttachmentButtonActionPerformed(ActionEvent evt) {
    try {
      Attachment attachment = (Attachment)(attachmentsBox.getSelectedItem());
      // The chooser is created once and reused; each save proposes the attachment's own name.
      if(chooser == null) {
        chooser = new JFileChooser();
        chooser.setApproveButtonText("Spara Attachment");
        chooser.setCurrentDirectory(new File("./"));
      }
      chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), attachment.toString()));
      int returnVal = chooser.showSaveDialog(this);
      if(returnVal == JFileChooser.APPROVE_OPTION) {
        File file = chooser.getSelectedFile();
        // existing files are never overwritten
        if (!file.exists()) {
          file.createNewFile();
          try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
               BufferedInputStream bis = new BufferedInputStream(
                                         attachment.getPart().getInputStream())) {
            // Copies in 512-byte chunks and writes only as many bytes as each read returned, so
            // the short last chunk adds no stray bytes. For example, a 1200-byte part is written
            // as 512, 512 and 176.
            byte[] bytes = new byte[512];
            int i = 0;
            while( ((i = bis.read(bytes)) != -1) ) {
              bos.write(bytes, 0, i);
            }
            bos.flush();
          }
        }
        else {
          // An existing file is left untouched, and this line on standard output is the only
          // trace.
          System.out.println(file+": Filen finns redan");
        }
      }
    } catch (MessagingException e) {
      // A failure while reading the part or writing the file ends the save with just its message
      // on standard error. A file already created is not removed.
      System.err.println(e.getMessage());
    } catch (IOException e) {
      System.err.println(e.getMessage());
    }
  }
}
