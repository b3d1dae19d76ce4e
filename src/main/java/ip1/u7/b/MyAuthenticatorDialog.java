/*
 * Asks for a user name and password in a small modal dialog and returns them as a javax.mail
 * PasswordAuthentication. The constructor fills both fields with the given defaults, fixes the
 * size and shows the dialog; since it is modal, show() blocks until OK or the window's close
 * button hides it. getPasswordAuthentication is meant to be called after the constructor returns
 * and reads whatever the fields hold at that moment. Both OK and closing the window only hide the
 * dialog, so a closed dialog still yields the current field contents.
 */
package ip1.u7.b;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.mail.PasswordAuthentication;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class MyAuthenticatorDialog extends JDialog {
    
    /** Creates new form MyAuthenticatorDialog */
    public MyAuthenticatorDialog(String username, String password) {
        // Modality has to be set before show() so that the constructor blocks until the user
        // answers.
        setModal(true);
        setResizable(false);
        initComponents();
        this.username.setText(username);
        this.password.setText(password);
        // Called after initComponents, so this fixed 220 by 160 size replaces the size pack()
        // chose.
        setSize(220, 160);
        // Blocks here until the dialog is hidden; only then does the constructor return to its
        // caller.
        this.show();
    }
    public MyAuthenticatorDialog() {
        // Starts with both fields empty.
        this("","");
    }

    private String getUsername() {
        return username.getText();
    }
  
    private String getPassword() {
        // JPasswordField hands back a char array, which is turned into a String for
        // PasswordAuthentication.
        return new String(password.getPassword());
    }
  
    /**
     * Builds a new object from the current field text on every call.
     */
    public PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(getUsername(), getPassword());
    }
  
    private void initComponents () {
        //GEN-BEGIN:initComponents
        jLabel1 = new JLabel ();
        jLabel2 = new JLabel ();
        username = new JTextField ();
        send = new JButton ();
        password = new JPasswordField ();
        getContentPane ().setLayout (new GridBagLayout ());
  
        setModal (true);
        // The close button is routed to closeDialog, which hides the dialog just as OK does.
        addWindowListener (new WindowAdapter () {
            public void windowClosing (WindowEvent evt) {
                closeDialog (evt);
            }
        });
  
        jLabel1.setText ("Användarnamn: ");
        // With default RELATIVE grid positions this label lands in row 0, column 0, and username,
        // added later with defaults, falls into row 0, column 1.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.insets = new Insets (0, 5, 0, 5);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        getContentPane ().add (jLabel1, gridBagConstraints1);
  
        jLabel2.setText ("Lösenord:");
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets (0, 5, 0, 5);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        getContentPane ().add (jLabel2, gridBagConstraints1);
  
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets (0, 0, 0, 5);
        // weightx 1.0 with HORIZONTAL fill gives the extra width to the field column, not the
        // labels.
        gridBagConstraints1.weightx = 1.0;
        getContentPane ().add (username, gridBagConstraints1);
  
        send.setText ("OK");
        send.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                sendActionPerformed (evt);
            }
        });
  
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        // Spans both columns in row 2 with ten pixels above and below, centring OK under the
        // labels and fields.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new Insets (10, 0, 10, 0);
        getContentPane ().add (send, gridBagConstraints1);
  
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets (0, 0, 0, 5);
        gridBagConstraints1.weightx = 1.0;
        getContentPane ().add (password, gridBagConstraints1);
  
        pack ();
        //GEN-END:initComponents
    }

    private void sendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendActionPerformed
        // Hiding ends the modal wait in show(), letting the constructor return.
        this.setVisible(false);
    }//GEN-LAST:event_sendActionPerformed

    /** Closes the dialog */
    final void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        this.setVisible (false);
    }//GEN-LAST:event_closeDialog
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField username;
    private JButton send;
    private JPasswordField password;
    // End of variables declaration//GEN-END:variables
    
}
