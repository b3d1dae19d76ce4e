/*
 * A Swing dialog for creating or editing one mail account's settings: server, login, identity,
 * forwarding style and signature. The caller passes the combo-box model of existing accounts, used
 * only to keep account names unique, and optionally a ServerInfo to edit. Pressing OK validates
 * the fields; on success it builds a new ServerInfo and hides the dialog. Avbryt or closing the
 * window hides the dialog with result CANCEL. Afterwards the caller reads getResult to learn what
 * happened and getServerInfo for the built object.
 */
package ip1.u9;

import ip1.u7.b.ServerInfo;

import javax.swing.JOptionPane;

public class ServerInfoDialog extends javax.swing.JDialog {

    /**
     * Result set by Avbryt or by closing the window.
     */
    static final int CANCEL = 0;

    /**
     * Starting result when no account was passed in; OK leaves it unchanged.
     */
    static final int NEW = 1;

    /**
     * Starting result when an account is being edited; it stays so if OK is pressed without any
     * key or input-method change in the server or username field.
     */
    static final int UPDATE = 2;

    /**
     * Set while editing once a key is pressed or input-method text changes in the server or
     * username field; the password and other fields never set it, and it is never set in new mode.
     */
    static final int SERVER_UPDATE = 3;

    /**
     * Only set by a successful OK; it is null before that even in edit mode, because
     * initServerInfo copies the account into the fields but not into this field.
     */
    private ServerInfo serverInfo = null;

    /**
     * Each element is cast to ServerInfo in badAccountName, so the model must hold only ServerInfo
     * objects; in edit mode its selected item must be the account being edited.
     */
    private javax.swing.DefaultComboBoxModel model;

    /**
     * True when editing an existing account; the unique-name check then passes over the account
     * edited, and the SERVER_UPDATE result is allowed.
     */
    private boolean update = false;

    /**Holds the result of the dialog*/
    private int result;

    /**Creates new form dialog*/
    public ServerInfoDialog(java.awt.Frame parent, boolean modal, javax.swing.DefaultComboBoxModel dcbm) {
        this(parent, modal, null, dcbm);
    }

    /**
     * A non-null si means edit mode, with the fields filled from it. initComponents must run
     * before initServerInfo because it creates the fields being filled. The explicit 600 by 300
     * size replaces the size that pack chose at the end of initComponents.
     */
    public ServerInfoDialog(java.awt.Frame parent, boolean modal, ServerInfo si, javax.swing.DefaultComboBoxModel dcbm) {
        super(parent, modal);
        this.model = dcbm;
        initComponents();
        if (si != null) {
            this.update = true;
            this.result = UPDATE;
            initServerInfo(si);
        } else {
            this.result = NEW;
        }
        this.setSize(600, 300);
    }

    /**
     * Both checkbox states are overwritten here, so the default tick on the attachment option does
     * not survive in edit mode.
     */
    private void initServerInfo(ServerInfo si) {
        this.serverField.setText(si.getServer());
        this.emailField.setText(si.getEmailAddress());
        this.nameField.setText(si.getName());
        this.accountField.setText(si.getAccountName());
        this.usernameField.setText(si.getUsername());
        this.passwordField.setText(si.getPassword());
        this.signature.setText(si.getSignature());
        this.forwardInline.setSelected(si.isForwardInline());
        this.forwardAttachment.setSelected(si.isForwardAttachment());
    }

    /**
     * True if any other account in the combo model already has the name typed in the account
     * field (when editing, the chosen account is the one edited); the comparison is exact and
     * case sensitive.
     */
    private boolean badAccountName() {
        boolean ret = false;
        for (int i = 0; i < this.model.getSize(); i++) {
            // Elements are compared by identity with the selected item, so in edit mode only that
            // exact object is skipped. A different object with the same name still counts as a
            // clash. Example: with accounts Work and Home and Work selected for editing, keeping
            // Work passes and typing Home fails; in new mode, typing Work fails.
            if (!(this.update && this.model.getElementAt(i) == this.model.getSelectedItem())
                    && ((ServerInfo) this.model.getElementAt(i)).getAccountName().equals(this.accountField.getText())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns true and builds serverInfo only when three checks pass, tried in this order: unique
     * account name, then non-empty server and account name, then at least one forwarding option
     * ticked. Each failure shows one error message and returns false, leaving serverInfo as it
     * was. Text is taken as typed with no trimming, so a single space passes the empty check.
     */
    private boolean setServerInfo() {
        // An edit may keep its own name, but not take another account's.
        if (this.badAccountName()) {
            JOptionPane.showMessageDialog(this, "Namnet på ditt nya\nkonto måste vata unikt", "Felaktighet", JOptionPane.ERROR_MESSAGE);
        } else if (this.serverField.getText().equals("") || this.accountField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Kontonamn och mailserver måste anges", "Felaktighet", JOptionPane.ERROR_MESSAGE);
        } else if (this.forwardInline.isSelected() || this.forwardAttachment.isSelected()) {
            // A fresh ServerInfo is built each time, even in edit mode, so the edited account
            // object in the model is not changed here; the caller receives the new one through
            // getServerInfo.
            this.serverInfo = new ServerInfo(this.serverField.getText(), this.usernameField.getText(), this.passwordField.getText(), this.nameField.getText(), this.emailField.getText(), this.accountField.getText(), this.forwardInline.isSelected(),
                    this.forwardAttachment.isSelected(), this.signature.getText());
            return true;
        } else {
            JOptionPane.showMessageDialog(this, "Åtminstone ett av alternativen\nvidarebefodra mail inline eller\nvidarebefodra mail som bifogad fil\nmåste väljas", "Felaktighet", JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    public ServerInfo getServerInfo() {
        return this.serverInfo;
    }

    /**
     * False until OK succeeds.
     */
    public boolean hasServerInfo() {
        return this.serverInfo != null;
    }

    /**
     * With a modal dialog, this is meaningful once setVisible(true) returns. After OK the value is
     * NEW, UPDATE or SERVER_UPDATE; after cancel or window close it is CANCEL.
     */
    public int getResult() {
        return this.result;
    }

    /**This method is called from within the constructor to
	 * initialize the form.
	 * 
	 */
    private void initComponents() {
        this.jLabel1 = new javax.swing.JLabel();
        this.jLabel2 = new javax.swing.JLabel();
        this.jLabel3 = new javax.swing.JLabel();
        this.jLabel5 = new javax.swing.JLabel();
        this.jLabel6 = new javax.swing.JLabel();
        this.jLabel7 = new javax.swing.JLabel();
        this.serverField = new javax.swing.JTextField();
        this.emailField = new javax.swing.JTextField();
        this.nameField = new javax.swing.JTextField();
        this.accountField = new javax.swing.JTextField();
        this.usernameField = new javax.swing.JTextField();
        this.passwordField = new javax.swing.JPasswordField();
        this.jPanel1 = new javax.swing.JPanel();
        this.okButton = new javax.swing.JButton();
        this.cancelButton = new javax.swing.JButton();
        this.forwardInline = new javax.swing.JCheckBox();
        this.forwardAttachment = new javax.swing.JCheckBox();
        this.signature = new javax.swing.JTextArea();
        this.jLabel4 = new javax.swing.JLabel();
        // GridBag layout with four columns: labels in columns 0 and 2, fields in columns 1 and 3.
        // Rows 0 to 2 hold account name and server, name and e-mail, then username and password.
        // Row 3 holds the two forward checkboxes, row 4 the signature label, row 5 the signature
        // area and row 6 the button panel.
        this.getContentPane().setLayout(new java.awt.GridBagLayout());
        // Routes the window's close button to closeDialog so that it counts as a cancel.
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(java.awt.event.WindowEvent evt) {
                ServerInfoDialog.this.closeDialog(evt);
            }
        });
        this.jLabel1.setText("Ditt Namn:");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 3);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        this.getContentPane().add(this.jLabel1, gridBagConstraints1);
        this.jLabel2.setText("E-postadress:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        this.getContentPane().add(this.jLabel2, gridBagConstraints1);
        this.jLabel3.setText("Mailserver:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 3, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        this.getContentPane().add(this.jLabel3, gridBagConstraints1);
        this.jLabel5.setText("Kontonamn:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 3, 3);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        this.getContentPane().add(this.jLabel5, gridBagConstraints1);
        this.jLabel6.setText("Användarnamn:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 3);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        this.getContentPane().add(this.jLabel6, gridBagConstraints1);
        this.jLabel7.setText("Lösenord");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        this.getContentPane().add(this.jLabel7, gridBagConstraints1);
        // The input-method listener and the key listener on the server field both feed the
        // SERVER_UPDATE detection; caretPositionChanged is left empty because a caret move is not
        // an edit.
        this.serverField.addInputMethodListener(new java.awt.event.InputMethodListener() {

            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                ServerInfoDialog.this.serverFieldInputMethodTextChanged(evt);
            }

            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }
        });
        this.serverField.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                ServerInfoDialog.this.serverFieldKeyPressed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 3, 3, 5);
        // Every field in columns 1 and 3 has weightx 1.0, so the fields share any extra width
        // equally while the labels keep their preferred size.
        gridBagConstraints1.weightx = 1.0;
        this.getContentPane().add(this.serverField, gridBagConstraints1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 5);
        gridBagConstraints1.weightx = 1.0;
        this.getContentPane().add(this.emailField, gridBagConstraints1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(3, 0, 3, 5);
        gridBagConstraints1.weightx = 1.0;
        this.getContentPane().add(this.nameField, gridBagConstraints1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 3, 5);
        gridBagConstraints1.weightx = 1.0;
        this.getContentPane().add(this.accountField, gridBagConstraints1);
        // The username field gets the same pair of listeners as the server field, so edits there
        // also switch an edit to SERVER_UPDATE.
        this.usernameField.addInputMethodListener(new java.awt.event.InputMethodListener() {

            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                ServerInfoDialog.this.usernameFieldInputMethodTextChanged(evt);
            }

            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }
        });
        this.usernameField.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                ServerInfoDialog.this.usernameFieldKeyPressed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(3, 0, 3, 5);
        gridBagConstraints1.weightx = 1.0;
        this.getContentPane().add(this.usernameField, gridBagConstraints1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 5);
        gridBagConstraints1.weightx = 1.0;
        this.getContentPane().add(this.passwordField, gridBagConstraints1);
        this.okButton.setText("OK");
        // Preferred, minimum and maximum sizes are set to the same value so the OK button keeps
        // one size.
        this.okButton.setPreferredSize(new java.awt.Dimension(71, 27));
        this.okButton.setMaximumSize(new java.awt.Dimension(71, 27));
        this.okButton.setMinimumSize(new java.awt.Dimension(71, 27));
        this.okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ServerInfoDialog.this.okButtonActionPerformed(evt);
            }
        });
        // OK and Avbryt sit side by side in one panel that spans all four columns in row 6.
        this.jPanel1.add(this.okButton);
        this.cancelButton.setText("Avbryt");
        this.cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ServerInfoDialog.this.cancelButtonActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.cancelButton);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        this.getContentPane().add(this.jPanel1, gridBagConstraints1);
        this.forwardInline.setForeground(new java.awt.Color(102, 102, 153));
        this.forwardInline.setText("Vidarebefodra mail inline:");
        this.forwardInline.setPreferredSize(new java.awt.Dimension(225, 25));
        this.forwardInline.setMaximumSize(new java.awt.Dimension(225, 25));
        this.forwardInline.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        this.forwardInline.setMinimumSize(new java.awt.Dimension(225, 25));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new java.awt.Insets(3, 5, 3, 3);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        this.getContentPane().add(this.forwardInline, gridBagConstraints1);
        // Ticked by default so a new account passes the forwarding check without changes.
        this.forwardAttachment.setSelected(true);
        this.forwardAttachment.setForeground(new java.awt.Color(102, 102, 153));
        this.forwardAttachment.setText("Vidarebefodra mail som bifogad fil: ");
        this.forwardAttachment.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 5);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        this.getContentPane().add(this.forwardAttachment, gridBagConstraints1);
        this.signature.setBorder(new javax.swing.border.EtchedBorder());
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = 4;
        // The signature area fills both directions and is the only component with weighty, so it
        // takes all extra height when the dialog grows.
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(3, 10, 10, 10);
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        this.getContentPane().add(this.signature, gridBagConstraints1);
        this.jLabel4.setText("Signatur:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new java.awt.Insets(3, 5, 0, 3);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        this.getContentPane().add(this.jLabel4, gridBagConstraints1);
        // pack computes a size from preferred sizes; the constructor then overrides it with
        // setSize.
        this.pack();
    }

    /**
     * Any key press in the username field switches an edit to SERVER_UPDATE, even one that leaves
     * the text unchanged, such as an arrow key; in new mode the result stays NEW.
     */
    final void usernameFieldKeyPressed(java.awt.event.KeyEvent evt) {
        if (this.update) this.result = SERVER_UPDATE;
    }

    /**
     * Input-method composition counts as a change too, covering text that arrives without plain
     * key presses.
     */
    private void usernameFieldInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
        if (this.update) this.result = SERVER_UPDATE;
    }

    /**
     * Any key in the server field while editing marks the result as SERVER_UPDATE too, as in the
     * username field.
     */
    final void serverFieldKeyPressed(java.awt.event.KeyEvent evt) {
        if (this.update) this.result = SERVER_UPDATE;
    }

    /**
     * Input-method composition in the server field counts as a change as well.
     */
    private void serverFieldInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
        if (this.update) this.result = SERVER_UPDATE;
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Only the result changes; serverInfo is not cleared.
        this.result = CANCEL;
        this.setVisible(false);
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // On failed validation the dialog stays open with the user's input intact so it can be
        // corrected; OK never changes the result code.
        if (this.setServerInfo()) this.setVisible(false);
    }

    /**
     * Closing the window cancels, as Avbryt does.
     */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        // The result is set before hiding, so a caller blocked on a modal setVisible sees CANCEL
        // once that call returns.
        this.result = CANCEL;
        this.setVisible(false);
    }

    /**
     * The form components below are created in initComponents; setServerInfo reads their values
     * and initServerInfo fills them.
     */
    private javax.swing.JButton cancelButton;

    private javax.swing.JTextField serverField;

    private javax.swing.JTextField emailField;

    private javax.swing.JButton okButton;

    private javax.swing.JTextField nameField;

    private javax.swing.JLabel jLabel1;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JLabel jLabel3;

    private javax.swing.JLabel jLabel5;

    private javax.swing.JLabel jLabel6;

    private javax.swing.JCheckBox forwardAttachment;

    private javax.swing.JLabel jLabel7;

    private javax.swing.JPasswordField passwordField;

    private javax.swing.JPanel jPanel1;

    private javax.swing.JTextField usernameField;

    private javax.swing.JCheckBox forwardInline;

    private javax.swing.JTextArea signature;

    private javax.swing.JTextField accountField;

    private javax.swing.JLabel jLabel4;
}
