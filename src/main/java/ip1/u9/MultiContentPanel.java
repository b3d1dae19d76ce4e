/*
 * Shows a message's body text in an editor pane inside a scroll pane, with an AttachmentPanel
 * above it. The content methods read and write the editor text, and the attachment methods pass
 * straight through to the AttachmentPanel. All fields are assigned in initComponents, which the
 * constructor calls, so every method relies on construction having finished.
 */
package ip1.u9;

import ip1.u9.util.Attachment;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Implementation ot the ExtendedContentPanel interface.
 *
 */
public class MultiContentPanel extends JPanel implements ExtendedContentPanel {  
    
    /** Creates new form MultiContentPanel */
    public MultiContentPanel() {
        initComponents();
    }
        
    /** {@inheritDoc} */
    public String getContent() {
        return content.getText();
    }
             
    /** {@inheritDoc} */
    public void clearPanel() {
        // Only the text is cleared; attachments set earlier stay in the AttachmentPanel.
        content.setText("");
    }
    
    /** {@inheritDoc} */
    public void setContent(String content) {
        this.content.setText(content);
    }
    
    /** {@inheritDoc} */
    public boolean hasAttachments() {
        // Attachment state lives only in the AttachmentPanel, so these three methods hold no copy
        // of their own.
        return attachmentPanel.hasAttachments();
    }

    /** {@inheritDoc} */
    public Attachment[] getAttachments() {
        return attachmentPanel.getAttachmentFiles();
    }

    /** {@inheritDoc} */
    public void setAttachments(Attachment[] attachments) {
        attachmentPanel.setAttachments(attachments);
    }
    
    /**
     * Method to initiate our panel.
     */
    private void initComponents() {
        attachmentPanel = new AttachmentPanel();
        jScrollPane1 = new JScrollPane();
        content = new JEditorPane();
        setLayout(new GridBagLayout());

        setBackground(Color.white);

        // The attachment row sits at the top; it stretches in width only, so its height stays at
        // its preferred size.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints1.weightx = 1.0;
        add(attachmentPanel, gridBagConstraints1);

        // The editor is the scroll pane's view, so long text scrolls instead of growing the panel.
        jScrollPane1.setViewportView(content);

        // Row 1 takes all spare height (weighty 1.0) and fills both ways; its top inset is 0
        // because the attachment row above already has a 5-pixel bottom inset.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(jScrollPane1, gridBagConstraints1);
    }
    
    /** The content field */
    private JEditorPane content;
    
    /** The AttachmentPanel */
    private AttachmentPanel attachmentPanel;
    
    /** Scroll pane */
    private JScrollPane jScrollPane1;
    
}
