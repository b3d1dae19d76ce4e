/*
 * Collects the header fields of an outgoing mail: editable TO, CC and BCC combo boxes, each
 * gathering a list of addresses, a subject field, and a From field that is shown only when the
 * account has no email address. An action event on a combo box, such as confirming typed text,
 * runs its handler, which appends the text to that box's model only if the text is new, contains
 * '@' and parses. The getters turn the model entries into InternetAddress objects and return null
 * when a list is empty or an entry fails to parse. getFrom takes the account's address and name
 * when the account has an address, and otherwise the From field.
 */
package ip1.u9;

import ip1.u7.b.ServerInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

import javax.mail.Address;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implementation ot the ExtendedPropertiesPanel interface.
 *
 */
public class MultiPropertiesPanel extends JPanel  implements ExtendedPropertiesPanel {
    
    /** The server info */
    private ServerInfo serverInfo;
       
    /** Create new form MultiPropertiesPanel */
    public MultiPropertiesPanel(ServerInfo serverInfo) {
        // serverInfo must not be null: the constructor and getFrom call its getters directly.
        this.serverInfo = serverInfo;
        
        initComponents();
        
        // The From panel is hidden when the account has an address; getFrom uses the same
        // empty-string test, so a hidden From field is never read.
        if (!serverInfo.getEmailAddress().equals(""))
            fromPanel.setVisible(false);
    }
    
    /** {@inheritDoc} */
    public InternetAddress[] getMultiTO() {
        // An empty list gives null, not an empty array.
        if (to.getModel().getSize() != 0) {
            InternetAddress[] adr = null;
            
            try {
                adr = new InternetAddress[to.getModel().getSize()];
                
                for (int i = 0; i < to.getModel().getSize(); i++) 
                    adr[i] = new InternetAddress((String) to.getModel().getElementAt(i));
                
                return adr;
            } catch (AddressException e) {
                // One unparsable entry aborts the whole list: the trace is printed and null is
                // returned, never a partial array. Entries added through setMultiTO skip the
                // handler checks.
                e.printStackTrace();
            }
        }
        
        return null;
    }
    
    /** {@inheritDoc} */
    public String getServer() {
        return serverInfo.getServer();
    }
    
    /** {@inheritDoc} */
    public InternetAddress getFrom() {
        try {
            
            if (serverInfo.getEmailAddress().equals(""))
                return new InternetAddress(from.getText());
            else if (serverInfo.getName().equals(""))
                  return new InternetAddress(serverInfo.getEmailAddress());
            else 
                return new InternetAddress(serverInfo.getEmailAddress(), serverInfo.getName());
                    
        } catch (AddressException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            System.err.println(e.getMessage());
        }
        
        // Reached only after one of the two exceptions was reported.
        return null;
    }
    
    /** {@inheritDoc} */
    public void clearPanel() {
        ((DefaultComboBoxModel) to.getModel()).removeAllElements();
        ((DefaultComboBoxModel) cc.getModel()).removeAllElements();
        ((DefaultComboBoxModel) bcc.getModel()).removeAllElements();
        
        // The From field keeps what was typed; only the three lists and the subject are cleared.
        subject.setText("");
    }
    
    /** {@inheritDoc} */
    public InternetAddress getTO() {
        // Only the first TO entry is returned; getMultiTO returns them all.
        if (to.getModel().getSize() != 0)
            try {
                return new InternetAddress((String) to.getModel().getElementAt(0));
            } catch (AddressException e) {
                e.printStackTrace();
            }
        
        return null;
    }
    
    /** {@inheritDoc} */
    public InternetAddress[] getCC() {
        // Same rules as getMultiTO: null when empty, and null if any entry fails to parse.
        if (cc.getModel().getSize() != 0) {
            InternetAddress[] adr = null;
            
            try {
                adr = new InternetAddress[cc.getModel().getSize()];
                
                for (int i = 0; i < cc.getModel().getSize(); i++) 
                    adr[i] = new InternetAddress((String) cc.getModel().getElementAt(i));
                
                return adr;
            } catch (AddressException e) {
                e.printStackTrace();
            }
        }
        
        return null;
    }
    
    /** {@inheritDoc} */
    public InternetAddress[] getBCC() {
        // Same pattern for BCC: an empty list or one bad entry gives null.
        if (bcc.getModel().getSize() != 0) {
            InternetAddress[] adr = null;
            
            try {
                adr = new InternetAddress[bcc.getModel().getSize()];
                
                for (int i = 0; i < bcc.getModel().getSize(); i++) 
                    adr[i] = new InternetAddress((String) bcc.getModel().getElementAt(i));
                
                return adr;
                
            } catch (AddressException e) {
                e.printStackTrace();
            }
        }
        
        return null;
    }
    
    /** {@inheritDoc} */
    public String getSubject() {
        return subject.getText();
    }
    
    /** {@inheritDoc} */
    public void setSubject(String subject) {
        this.subject.setText(subject);
    }
    
    /** {@inheritDoc} */
    public void setMultiTO(Address[] toAddr) {
        // Each address is appended through its toString, with no duplicate or '@' check and
        // without removing the entries already there; a null array throws NullPointerException.
        for (int i = 0; i < toAddr.length; i++)
            to.addItem(toAddr[i].toString());
    }
     
    /**
     * Method to initiate our panel.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        // The no-argument JComboBox constructor creates a DefaultComboBoxModel, which the casts in
        // clearPanel and the handlers rely on.
        to = new JComboBox<String>();
        cc = new JComboBox<String>();
        bcc = new JComboBox<String>();
        subject = new JTextField();
        fromPanel = new JPanel();
        jLabel5 = new JLabel();
        from = new JTextField();

        // Labels go in column 0 and their fields in column 1, over rows 1 to 4; the 15-pixel top
        // insets of row 4 set the subject apart from the address lists.
        setLayout(new GridBagLayout());

        jLabel1.setText("TO:");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel1, gridBagConstraints1);

        jLabel2.setText("CC:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel2, gridBagConstraints1);

        jLabel3.setText("BCC:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel3, gridBagConstraints1);

        jLabel4.setText("Ämne:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new Insets(15, 5, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel4, gridBagConstraints1);

        // Being editable lets the user type new addresses; confirming the typed text fires the
        // action event that the handler checks.
        to.setEditable(true);
        to.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints1.weightx = 1.0;
        add(to, gridBagConstraints1);

        cc.setEditable(true);
        cc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ccActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 5, 0, 5);
        gridBagConstraints1.weightx = 1.0;
        add(cc, gridBagConstraints1);

        bcc.setEditable(true);
        bcc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bccActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 5, 0, 5);
        gridBagConstraints1.weightx = 1.0;
        add(bcc, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(15, 5, 0, 5);
        gridBagConstraints1.weightx = 1.0;
        add(subject, gridBagConstraints1);

        fromPanel.setLayout(new GridBagLayout());

        jLabel5.setText("   Från:");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.insets = new Insets(5, 5, 5, 0);
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        fromPanel.add(jLabel5, gridBagConstraints2);

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints2.weightx = 1.0;
        fromPanel.add(from, gridBagConstraints2);

        gridBagConstraints1 = new GridBagConstraints();
        // The From panel spans both columns; hiding it in the constructor leaves the other rows
        // unchanged.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        add(fromPanel, gridBagConstraints1);
    }
    
    /** Method to listen to actions performed on the BCC list. */
    private void bccActionPerformed(ActionEvent evt) {
        // A typed entry is kept only if it is new, not empty, contains '@' and parses as an
        // address, so that getBCC can parse every entry.
        String address = (String) bcc.getSelectedItem();
        // A cleared selection, as after an address was added, holds nothing to add.
        if (address == null)
            return;
        boolean present = isInList(address, (DefaultComboBoxModel) bcc.getModel());
        
        if (!present && (address.length() != 0) && isAddress(address)) {
            ((DefaultComboBoxModel) bcc.getModel()).addElement(address);
            // Deselecting empties the editor for the next address; the action event this fires
            // carries a null item, which the check above ignores.
            bcc.setSelectedIndex(-1);
        } 
    }
    
    /** Method to listen to actions performed on the CC list. */
    private void ccActionPerformed(ActionEvent evt) {
        // The CC handler follows the same rules as the BCC handler: null is ignored, and only new,
        // non-empty, valid addresses are appended.
        String address = (String) cc.getSelectedItem();
        if (address == null)
            return;
        boolean present = isInList(address, (DefaultComboBoxModel) cc.getModel());
        
        if (!present && (address.length() != 0) && isAddress(address)) {
            ((DefaultComboBoxModel) cc.getModel()).addElement(address);
            cc.setSelectedIndex(-1);
        } 
    }
    
    /** Method to listen to actions performed on the TO list. */
    private void toActionPerformed(ActionEvent evt) {
        String address = (String) to.getSelectedItem();
        if (address == null)
            return;
        // A duplicate is detected by exact string match, so typing the same address again leaves
        // the list unchanged.
        boolean present = isInList(address, (DefaultComboBoxModel) to.getModel());
        
        // A rejected entry stays in the editor and is not added, so the user can correct it.
        if (!present && (address.length() != 0) && isAddress(address)) {
            ((DefaultComboBoxModel) to.getModel()).addElement(address);
            to.setSelectedIndex(-1);
        } 
    }
    
    /**
     * Method to determine if a typed entry is an email address: it contains '@' and parses.
     * @param address The entry to be tested.
     * @return True if the entry is an address otherwise false.
     */
    private boolean isAddress(String address) {
        try {
            new InternetAddress(address);
            return address.indexOf('@') != -1;
        } catch (AddressException e) {
            return false;
        }
    }
    
    /**
     * Method to determine if a email address has been added to a list.
     * @param tested The address to be tested.
     * @param model The list to search in.
     * @return True if the address has been added to the list otherwise false.
     */
    private boolean isInList(String tested, DefaultComboBoxModel model) {
        for (int i = 0; i < model.getSize(); i++)
            if (tested.equals(model.getElementAt(i).toString()))
                return true;
        
        return false;
    }
    
    /** TO: Label */
    private JLabel jLabel1;
    
    /** CC: Label */
    private JLabel jLabel2;
    
    /** BCC: Label */
    private JLabel jLabel3;
    
    /** Subject Label */
    private JLabel jLabel4;
    
    /** TO: list */
    private JComboBox<String> to;
    
    /** CC: list */
    private JComboBox<String> cc;
    
    /** BCC: list */
    private JComboBox<String> bcc;
    
    /** Subject text field */
    private JTextField subject;
    
    /** FROM: panel */
    private JPanel fromPanel;
    
    /** FROM: label */
    private JLabel jLabel5;
    
    /** FROM: textfield */
    private JTextField from;
        
}
