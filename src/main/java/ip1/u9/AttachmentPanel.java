/*
 * Lets the user attach files to a mail and remove them again, keeping the attachments as the items
 * of a combo box. The Attachment button opens a file chooser and wraps the chosen file as a MIME
 * attachment part inside an Attachment added to the combo box model. The Ta bort button removes
 * the selected item, and the combo box listener turns it on or off. getAttachmentFiles reads the
 * model back, and setAttachments replaces it.
 */
package ip1.u9;

import ip1.u9.util.Attachment;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Ett panel med en Comboboox, enter knapp och en remove knapp.
 * 
 */
public class AttachmentPanel extends JPanel {

    /**
     * isEnabled reports this field, not the panel's own state; setEnabled changes only this field
     * and the three child controls.
     */
    protected boolean enabled = true;
    /**
     * Created on the first Attachment click and then reused, so later dialogs open in the folder
     * the user last browsed.
     */
    protected JFileChooser chooser = null;
    private JButton add;
    private JButton delete;
    private JComboBox attachments;


    public AttachmentPanel() {
	initComponents();
	// Delete is enabled or disabled again each time the combo box fires an action event; with
	// nothing chosen, as after the last attachment is deleted, it is disabled.
	attachments.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (attachments.getSelectedItem() != null) {
		    delete.setEnabled(true);
		} else {
		    delete.setEnabled(false);
		}
	    }
	});
    }


 
    /**
     * Ta bort is always disabled here, even when enabling, until the combo box next fires an
     * action event with an item selected.
     */
    public void setEnabled(boolean bool) {
	enabled = bool;
	delete.setEnabled(false);
	if (bool) {
	    add.setEnabled(true);
	    attachments.setEnabled(true);
	} else {
	    add.setEnabled(false);
	    attachments.setEnabled(false);
	}
    }

    public boolean isEnabled() {
	return enabled;
    }


    /**
     * Copies the model into a new array in list order; with no attachments the result is empty,
     * not null. The cast holds because both the default model and the one setAttachments installs
     * are DefaultComboBoxModel.
     */
    public Attachment[] getAttachmentFiles() {
        DefaultComboBoxModel model = (DefaultComboBoxModel)attachments.getModel();
	Attachment[] tmp = new Attachment[model.getSize()];
	for (int i = 0; i < model.getSize(); i++) {
	    tmp[i] = (Attachment)model.getElementAt(i);
	}
        return tmp;
    }



    public boolean hasAttachments() {
	return attachments.getModel().getSize() > 0;
    } 


    public void setAttachments(Attachment[] attachments) {
	// Replaces the whole list; a DefaultComboBoxModel built from a non-empty array starts with its
	// first element selected.
	this.attachments.setModel(new DefaultComboBoxModel(attachments)); 
    }

  
    private void initComponents() {
      add = new JButton();
      delete = new JButton();
      attachments = new JComboBox();

      setLayout(new GridBagLayout());

      // A width of 0 leaves the width to the parent layout, while the height keeps the panel to
      // one row.
      setPreferredSize(new Dimension(0, 27));
      setMinimumSize(new Dimension(0, 27));
      add.setText("Attachment");
      add.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          addActionPerformed(evt);
        }
      });

      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.anchor = GridBagConstraints.NORTH;
      add(add, gridBagConstraints1);

      delete.setText("Ta bort");
      delete.setEnabled(false);
      delete.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          deleteActionPerformed(evt);
        }
      });

      gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.NORTH;
      add(delete, gridBagConstraints1);

      gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.weightx = 1.0;
      add(attachments, gridBagConstraints1);

    }

    private void addActionPerformed(ActionEvent evt) {
	if (chooser == null) {
	    chooser = new JFileChooser(); 
	    chooser.setApproveButtonText("Attach");	
	    // The file system root is set only when the chooser is first created.
	    chooser.setCurrentDirectory(new File("/") );
	}
	
	int returnVal = chooser.showOpenDialog(this);
	if(returnVal == JFileChooser.APPROVE_OPTION) {
	    try {
		// The file is read through a FileDataSource, named after the file and marked with
		// attachment disposition, so a mail reader shows it as a separate file.
		BodyPart body = new MimeBodyPart();
		DataSource source = new FileDataSource(chooser.getSelectedFile());
		body.setDataHandler(new DataHandler(source));
		body.setFileName( chooser.getSelectedFile().getName());
		body.setDisposition(Part.ATTACHMENT);
		Attachment attachment = new Attachment(body);
		((DefaultComboBoxModel)attachments.getModel()).addElement(attachment);
	    }
	    catch (MessagingException e) {
		// On failure the message goes to standard error and nothing is added to the list.
		System.err.println(e.getMessage());
	    }
	}
    }


 private void deleteActionPerformed(ActionEvent evt) {
   // At most the one selected item is returned, so this removes the current selection. The model
   // then selects a neighbour, or nothing once the list is empty, and the combo box listener
   // updates Ta bort.
   Object[] delete = attachments.getSelectedObjects();
   DefaultComboBoxModel model = (DefaultComboBoxModel)attachments.getModel();
   for (int i = 0; i < delete.length;  i++) {
     model.removeElement(delete[i]);
   }
 }

}
