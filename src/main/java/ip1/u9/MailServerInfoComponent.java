/*
 * Keeps a combo box of mail accounts (ServerInfo objects) and lets the user add, edit, replace or
 * delete them through three buttons and a ServerInfoDialog. start() loads the whole combo box
 * model from a serialized file in the working directory, or opens the new-account dialog when no
 * file exists. stop() writes the model back, but only when createNewAccount or a delete has set
 * the changed flag. Every action event of the combo box is passed on as a ServerInfoChangeEvent to
 * the listeners registered through addServerInfoChangeListener. The constructor must have built
 * the combo box before start() replaces its model.
 */
package ip1.u9;

import ip1.u7.b.MailReceiverGUI;
import ip1.u7.b.ServerInfo;
import ip1.u7.b.ServerInfoChangeEvent;
import ip1.u7.b.ServerInfoChangeListener;
import ip1.u7.b.ServerInfoPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Implentation ot the ServerInfoPanel interface.
 *
 */
public class MailServerInfoComponent extends javax.swing.JPanel implements ServerInfoPanel{
    
    /** The listener list */
    private EventListenerList serverInfoChangeListener = null;
    
    /** Indication if the list has changed */
    private boolean changed = false;
    
    /** The account list */
    private JComboBox serverInfo;
    
    /** Delete account button */
    private JButton deleteAccount;
    
    /** Panel holding the new and change buttons */
    private JPanel jPanel1;
    
    /** New account button */
    private JButton newAccount;
    
    /** Change account button */
    private JButton changeAccount;
    
    /** Creates new form MailServerInfoComponent */
    public MailServerInfoComponent() {
        // Created before initComponents, because the combo box listener set up there calls
        // fireServerInfoChangeListener, which reads this list.
        serverInfoChangeListener = new EventListenerList();
        initComponents();
    }
    
    /** {@inheritDoc} */
    public void addServerInfoChangeListener(ServerInfoChangeListener listener) {
        // Listeners are stored under their class key, and the fire method dispatches only to
        // entries registered under ServerInfoChangeListener.class.
        serverInfoChangeListener.add(ServerInfoChangeListener.class, listener);
    }
    
    /** {@inheritDoc} */
    public void removeServerInfoChangeListener(ServerInfoChangeListener listener) {
        serverInfoChangeListener.remove(ServerInfoChangeListener.class, listener);
    }
    
    /** {@inheritDoc} */
    public void setController(MailReceiverGUI controller) {
    }
    
    /** Notifies all registered listeners that the chosen account has changed. */
    public void fireServerInfoChangeListener(ServerInfoChangeEvent evt) {
        // getListenerList returns class/listener pairs side by side, so a class at index i has its
        // listener at i + 1.
        Object[] listeners = serverInfoChangeListener.getListenerList();
        
        // Every slot is tested, but only the class slots match; for example, [Class, l1, Class,
        // l2] calls l1 and then l2, in registration order.
        for (int i = 0, n = listeners.length; i < n; i++)
            if (listeners[i] ==  ServerInfoChangeListener.class) 
                ((ServerInfoChangeListener) listeners[i + 1])
                .dispatchServerInfoChange(evt);
    }
    
    /** {@inheritDoc} */
    public void start() {
        try {
            // The relative path resolves against the process working directory, so the account
            // file is looked for wherever the program was launched.
            File file = new File("./MailClientAccounts.mca");
            
            // With no saved file, the user is asked for a first account at once; that call sets
            // changed even if the dialog is cancelled, so stop() then writes a file, possibly with
            // an empty list.
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    
                    // The model written by stop() replaces the combo box model in one step, with
                    // all accounts at once.
                    serverInfo.setModel((DefaultComboBoxModel) ois.readObject());
                }
                
            } else
                createNewAccount(false);
            
        } catch (FileNotFoundException e) {
            // Load failures are only printed to standard error; if reading fails, the combo box
            // keeps the model it had, which is empty on a new component.
            System.err.println(e.getMessage());
        } catch (IOException e) {
            System.err.println(e.getMessage());
        } catch (ClassNotFoundException e) {
            System.err.println(e.getMessage());
        }
    }
    
    /** {@inheritDoc} */
    public void stop() {
        
        // Nothing is written unless changed is set; opening the account dialog sets it even when
        // cancelled, and so does deleting an account.
        if (changed) 
            try {
                File file = new File("./MailClientAccounts.mca");
                
                if (!file.exists())
                    file.createNewFile();
                
                // FileOutputStream truncates the existing file, so the old list is replaced, not
                // appended to.
                try (FileOutputStream fos = new FileOutputStream(file);
                     ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                    
                    // Serializing the model also serializes its ServerInfo elements; a
                    // non-serializable element raises NotSerializableException, which is an
                    // IOException and is printed below.
                    oos.writeObject(serverInfo.getModel());
                }
                
            } catch (FileNotFoundException e) {
                System.err.println(e.getMessage());
            } catch (IOException e) {
                System.err.println(e.getMessage());
            }
    }
    
    /**
     * Creates a new account.
     * @param update Indicate if the new account should be added to or update if an account
     *               excists already.
     */
    protected void createNewAccount(boolean update) {
        // The flag is set before the dialog opens, so even a cancelled dialog makes stop() save
        // the list.
        changed = true;
        
        DefaultComboBoxModel model = (DefaultComboBoxModel) serverInfo.getModel();
        ServerInfoDialog dialog = null;
        
        if (update) {
            // With update true and no selection, si is null and is handed to the dialog as it is.
            ServerInfo si = (ServerInfo) serverInfo.getSelectedItem();
            dialog = new ServerInfoDialog(null, true, si, model);
        } else
            dialog = new ServerInfoDialog(null, true, model);
        
        // The result is read right after show() returns, so the switch sees the user's choice only
        // if show() blocks until the dialog closes.
        dialog.show();
        
        // NEW: account added, UPDATE: account changed, SERVER_UPDATE: account replaced
        switch (dialog.getResult()) {
            // Any other result, CANCEL, leaves the list as it is.
            case ServerInfoDialog.NEW:
                ((DefaultComboBoxModel) serverInfo.getModel()).addElement(dialog.getServerInfo());
                break;
                
            // UPDATE changes the selected ServerInfo in place, so the model gets no change notice;
            // updateUI makes the combo box redraw with the new values.
            case ServerInfoDialog.UPDATE: {
                ((ServerInfo) serverInfo.getSelectedItem()).update(dialog.getServerInfo());
                serverInfo.updateUI();
                break;
            }
                
            case ServerInfoDialog.SERVER_UPDATE:
                // SERVER_UPDATE puts a new object in the same slot: with [a, b, c] and index 1
                // selected, the list becomes [a, new, c] and index 1 is selected again.
                int index = serverInfo.getSelectedIndex();               
                DefaultComboBoxModel mdl = (DefaultComboBoxModel) serverInfo.getModel();
                
                mdl.removeElementAt(index);
                mdl.insertElementAt(dialog.getServerInfo(), index);
                serverInfo.setModel(mdl);
                
                // Selecting the slot again fires an action event, so listeners receive a
                // ServerInfoChangeEvent carrying the replacement object.
                serverInfo.setSelectedIndex(index);
                break;
        }
    }
    
    /**
     * Method to initiate our panel.
     */
    private void initComponents() {
        serverInfo = new JComboBox<>();
        deleteAccount = new JButton();
        jPanel1 = new JPanel();
        newAccount = new JButton();
        changeAccount = new JButton();
        // Grid rows: the account list in row 0, the new and change buttons in row 1, and the
        // delete button in row 2.
        setLayout(new GridBagLayout());
        
        setBackground(Color.white);
        
        // Programmatic selection changes, such as setSelectedIndex in createNewAccount or a
        // removal in a delete, also fire action events and so reach the change listeners.
        serverInfo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                serverInfoActionPerformed(evt);
            }
        });
        
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        // weightx 1.0 together with HORIZONTAL fill makes the account list take up all of the
        // panel's spare width.
        gridBagConstraints1.weightx = 1.0;
        add(serverInfo, gridBagConstraints1);
        
        deleteAccount.setText("Ta bort konto");
        deleteAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteAccountActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(deleteAccount, gridBagConstraints1);
        
        jPanel1.setBackground(Color.white);
        newAccount.setText("NyttKonto");
        newAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newAccountActionPerformed(evt);
            }
        });
        
        // JPanel defaults to FlowLayout, so the new and change buttons sit side by side within row
        // 1.
        jPanel1.add(newAccount);
        
        changeAccount.setText("Ändra konto");
        changeAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeAccountActionPerformed(evt);
            }
        });
        
        jPanel1.add(changeAccount);
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        add(jPanel1, gridBagConstraints1);
    }
    
    /** Method to determine if the user whishes to change the accounts data. */
    private void changeAccountActionPerformed(ActionEvent evt) {
        // true makes createNewAccount open the dialog on the selected account, not on a blank one.
        createNewAccount(true);
    }
    
    /** Method to create a new account. */
    private void newAccountActionPerformed(java.awt.event.ActionEvent evt)  {
        createNewAccount(false);
    }
    
    /** Method to determine if the user whishes to delete an account. */
    private void deleteAccountActionPerformed(ActionEvent evt) {
        // With no selection there is nothing to remove.
        if (serverInfo.getSelectedIndex() == -1)
            return;
        // The flag is set only after a selection is confirmed, so a click with nothing selected
        // does not trigger a save.
        changed = true;
        
        DefaultComboBoxModel model = (DefaultComboBoxModel) serverInfo.getModel();
        // Removing the selected element moves the model's selection to a neighbouring entry, which
        // fires a change event with that account.
        model.removeElementAt(serverInfo.getSelectedIndex());
        
        serverInfo.setModel(model);
    }
    
    /** Method to determine if the user whishes to change the account of the server info. */
    private void serverInfoActionPerformed(ActionEvent evt) {
        // Notify that the account has changed.
        fireServerInfoChangeListener(new ServerInfoChangeEvent((ServerInfo) serverInfo.getSelectedItem()));
    }
}
