/*
 * Form of four text fields for server, recipient, sender and subject, laid out as a two-column
 * grid of labels and fields. The getters return the raw text, except the two address getters,
 * which parse their field into an InternetAddress on each call. clearPanel empties only subject
 * and recipient, so server and sender stay filled for the next mail.
 */
package ip1.u7.a;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Minimal PropertiesPanel implementation. It allows users to 
 * enter a TO address, FROM address, mail server and subject.
 * 
 */

public class SimplePropertiesPanel extends JPanel implements PropertiesPanel {
    /** Creates new form PropertiesPanel */
    public SimplePropertiesPanel() {
	initComponents();
    }
    public String getServer(){
      return server.getText();
    }
    /**
     * Parses on every call; if the text is rejected, the error message goes to standard error and
     * null is returned.
     */
    public InternetAddress getFrom(){
      try{
        return new InternetAddress(from.getText());
      }catch(AddressException ae){
	System.err.println(ae.getMessage());
      }
      return null;
    }
    /**
     * Same parsing as getFrom, applied to the recipient field.
     */
    public InternetAddress getTO(){
      try{
        return new InternetAddress(to.getText());
      }catch(AddressException ae){
	System.err.println(ae.getMessage());
      }
      return null;
    }
    public String getSubject(){
      return subject.getText();
    }
    public void clearPanel(){
      subject.setText("");
      to.setText("");
    }
    
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField server;
    private JTextField to;
    private JTextField from;
    private JLabel jLabel4;
    private JTextField subject;
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        server = new JTextField();
        to = new JTextField();
        from = new JTextField();
        jLabel4 = new JLabel();
        subject = new JTextField();

        // Column 0 holds right-aligned labels and column 1 the fields; fields get weightx 1 and
        // horizontal fill so they take all extra width while labels keep their preferred size.
        setLayout(new GridBagLayout());

        setBackground(java.awt.Color.white);
        jLabel1.setText("Server:");
	GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        // The first label sets no gridx or gridy, so it takes the default relative placement;
        // insets are top, left, bottom and right in pixels.
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
	gridBagConstraints1.anchor= GridBagConstraints.EAST;
        add(jLabel1, gridBagConstraints1);


        jLabel2.setText("Till:");
        gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx=0;
	gridBagConstraints1.gridy=1;
        gridBagConstraints1.insets = new Insets(2, 5, 0, 5);
	gridBagConstraints1.anchor= GridBagConstraints.EAST;
        add(jLabel2, gridBagConstraints1);


        jLabel3.setText("Fr\u00e5n:");
        gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx=0;
	gridBagConstraints1.gridy=2;
        gridBagConstraints1.insets = new Insets(2, 5, 0, 5);
	gridBagConstraints1.anchor= GridBagConstraints.EAST;
        add(jLabel3, gridBagConstraints1);


	// The server field also leaves gridx and gridy at their defaults, relying on relative
	// placement after the earlier components; its right inset of 5 keeps it off the panel edge.
	gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill= GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.insets = new Insets(5, 0, 0, 5);
	gridBagConstraints1.weightx=1;
        add(server, gridBagConstraints1);


	gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx=1;
	gridBagConstraints1.gridy=1;
        gridBagConstraints1.fill= GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.insets = new Insets(2, 0, 0, 5);
	gridBagConstraints1.weightx=1;
        add(to, gridBagConstraints1);


	gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx=1;
	gridBagConstraints1.gridy=2;
        gridBagConstraints1.fill= GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.insets = new Insets(2, 0, 0, 5);
	gridBagConstraints1.weightx=1;
        add(from, gridBagConstraints1);


        // The subject row gets a 15-pixel top inset, more than the 2 or 5 of the other rows, which
        // sets it apart from the server and address rows, plus a 5-pixel bottom margin.
        jLabel4.setText("\u00c4mne:");
        gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx=0;
	gridBagConstraints1.gridy=3;
        gridBagConstraints1.insets = new Insets(15, 5, 5, 5);
	gridBagConstraints1.anchor= GridBagConstraints.EAST;
        add(jLabel4, gridBagConstraints1);


	gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx=1;
	gridBagConstraints1.gridy=3;
        gridBagConstraints1.fill= GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.insets = new Insets(15, 0, 5, 5);
	gridBagConstraints1.weightx=1;
        add(subject, gridBagConstraints1);

    }//GEN-END:initComponents
    
}
