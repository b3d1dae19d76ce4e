/*
 * Editable plain-text body panel: a JTextArea inside a scroll pane, whose text getContent,
 * setContent and clearPanel read, replace and empty.
 */
package ip1.u7.a;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Simple ContentPanel that allows for "manual" editing of
 * the email content withing a JTextArea.
 * 
 */

public class SimpleContentPanel extends JPanel implements ContentPanel {
    public SimpleContentPanel() {
	initComponents();
    }
    public String getContent(){
      return content.getText();
    }
    public void clearPanel(){
      content.setText("");
    }
    public void setContent(String c){
	content.setText(c);
    }
    private JScrollPane jScrollPane1;
    private JTextArea content;
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();
        content = new JTextArea();

        // BorderLayout center makes the scrolled text area fill the whole panel, with scroll bars
        // appearing once the text outgrows it.
        setLayout(new BorderLayout());

        jScrollPane1.setViewportView(content);

        add(jScrollPane1, BorderLayout.CENTER);

    }//GEN-END:initComponents
    
}
