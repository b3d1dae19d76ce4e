/*
 * Builds the mail window: a toolbar with send and exit buttons above a vertical split pane holding
 * a PropertiesPanel on top and a ContentPanel below. Sending reads server, subject, body and both
 * addresses from the two panels, hands them to a new SendMail, then either clears the panels or
 * closes the window depending on closeOnSend. Closing goes through closeMailSender, which asks the
 * parent MailSender to exit when standAlone is true and otherwise only disposes the frame. The
 * panel references are set once in the constructor and read by every send.
 */
package ip1.u7.a;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.mail.internet.InternetAddress;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;

/** Responsible for creating the main GUI and for sending emails.
 * 
 * The MailSenderGUI is divided into two parts; a PropertiesPanel and
 * a ContentPanel. The properties panel contains information about
 * servers and email headers (subject, from and to). The content
 * panel contains the actual content of the email. 
 *
 * The parent is the MailSender that is asked to exit when the
 * program is run standalone. Otherwise, the GUI is only disposed
 * on close.
 * 
 */

public
class MailSenderGUI extends JFrame{
	private MailSender parent;

	private PropertiesPanel properties=null;
	private ContentPanel content=null;
	/**
	 * closeOnSend chooses close versus clear after a send; standAlone chooses parent.exit versus
	 * dispose on every close.
	 */
	private boolean closeOnSend, standAlone;
	/** Constructs a MalSenderGUI using a PropertiesPanel, a
	 * ContentPanel and a MailSender as the parent.
	 * 
	 * Will <i>not</i> terminate the mail sender upon a successfull
	 * completion of a send.
	 */
  public MailSenderGUI(PropertiesPanel prop,
											 ContentPanel cont, 
											 MailSender parent){
		// Delegates with closeOnSend false, and the next constructor then sets standAlone true.
		this(prop,cont,parent,false);
	}
	/** Constructs a MalSenderGUI using a PropertiesPanel, a
	 * ContentPanel and a MailSender as the parent.
   * The SplitPane could be expanded to allow several more
   * JPanels in both horizontal and vertical directions. 
	 *
   * @param prop  The JPanel the client wants to associate
   *              with the PropertiesPanel  
	 * @param cont  The JPanel the client wants to associate
   *              with the ContentPanel  
	 * @param parent  The MailSender.
   * @param closeOnSend  Should association be invalidated
   *                     upon successfull email sending.
	 */
	public MailSenderGUI(PropertiesPanel prop,
											 ContentPanel cont, 
                       MailSender parent,
											 boolean closeOnSend){
		this(prop,cont,parent,closeOnSend, true);
	}
	/** Constructs a MalSenderGUI.
   * The SplitPane could be expanded to allow several more
   * JPanels in both horizontal and vertical directions. 
	 *
   * @param prop  The JPanel the client wants to associate
   *              with the PropertiesPanel  
	 * @param cont  The JPanel the client wants to associate
   *              with the ContentPanel  
	 * @param parent  The MailSender.
   * @param closeOnSend  Should association be invalidated
   *                     upon successfull email sending.
   * @param standAlone   Is this MailSender created as a standalone
   *                     program or embedded in other applications
   *                     and if so should we terminate on close.
	 */
  public MailSenderGUI(PropertiesPanel prop,
											 ContentPanel cont, 
                       MailSender parent,
											 boolean closeOnSend,
											 boolean standAlone){
		// initComponents must run before the panel setters, because they place the panels into
		// splitPane, which it creates; setSize after pack fixes the window at 640 by 480 whatever
		// size pack chose.
		this.parent=parent;
		this.closeOnSend=closeOnSend;
		this.standAlone=standAlone;
		initComponents();
		setPropertiesPanel(prop);
		setContentPanel(cont);
		pack();
		setSize(640,480);
		show();
	}
	/**
	 * The cast requires the panel to also be a JPanel, else a ClassCastException; in a vertical
	 * split the left component is the one shown on top.
	 */
	private void setPropertiesPanel(PropertiesPanel p){
		this.properties=p;
		splitPane.setLeftComponent((JPanel)p);
	}
	/**
	 * The content panel becomes the right component, which the vertical split shows at the bottom.
	 */
	private void setContentPanel(ContentPanel c){
		this.content=c;
		splitPane.setRightComponent((JPanel)c);
	}
	protected String getServer(){
		return properties.getServer();
	}
	protected String getSubject(){
		return properties.getSubject();
	}
	protected String getContent(){
		return content.getContent();
	}
	protected InternetAddress getTO(){
		return properties.getTO();
	}
	protected InternetAddress getFrom(){
		return properties.getFrom();
	}
	/**
	 * All five values are read from the panels as constructor arguments before cleanup runs, so
	 * clearing or disposing afterwards does not change the mail; SendMail returns at once and
	 * sends on its own thread.
	 */
	public void sendMail(){
		new SendMail(getServer(),getContent(),
								 getSubject(),getTO(),getFrom());
		cleanup();
	}
	/**
	 * With closeOnSend false the window stays open and each panel decides which of its fields
	 * clearPanel resets.
	 */
	protected void cleanup(){
		if (closeOnSend)
			closeMailSender();
		else{
			content.clearPanel();
			properties.clearPanel();
		}
	}
	/**
	 * In standalone mode parent.exit disposes the frame and then calls System.exit, so that call
	 * does not return.
	 */
	private void closeMailSender(){
		if(standAlone) 
			parent.exit();
		else 
			dispose();
	}
	private JToolBar jToolBar2;
	private JButton send;
	private JButton exit;
	private JSplitPane splitPane;
	private void initComponents() {//GEN-BEGIN:initComponents
		jToolBar2 = new JToolBar();
		send = new JButton();
		exit = new JButton();
		splitPane = new JSplitPane();

		// Closing the window from its frame follows the same path as the exit button.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		}
		);

		jToolBar2.setBorder(new BevelBorder(BevelBorder.RAISED));
		jToolBar2.setBackground(java.awt.Color.white);
		jToolBar2.setFont(new Font("Dialog", Font.BOLD, 14));
		send.setFont(new Font("Dialog", Font.BOLD, 14));
		send.setText("Skicka");
		send.setBackground(java.awt.Color.white);
		send.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sendActionPerformed(evt);
			}
		}
		);

		jToolBar2.add(send);

		exit.setFont(new Font("Dialog", Font.BOLD, 14));
		exit.setText("Avsluta");
		exit.setBackground(java.awt.Color.white);
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exitActionPerformed(evt);
			}
		}
		);

		jToolBar2.add(exit);

		// Toolbar in the north region and split pane in the center, so the split pane takes all
		// remaining space.
		getContentPane().add(jToolBar2, BorderLayout.NORTH);

		// A 3-pixel divider, with vertical orientation stacking the two panels top and bottom
		// rather than side by side.
		splitPane.setDividerSize(3);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		getContentPane().add(splitPane, BorderLayout.CENTER);

		pack();
	}//GEN-END:initComponents

	private void exitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitActionPerformed
		closeMailSender();
	}//GEN-LAST:event_exitActionPerformed

	private void sendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendActionPerformed
		sendMail();
	}//GEN-LAST:event_sendActionPerformed

	/** Exit the Application */
	final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
		closeMailSender();
	}//GEN-LAST:event_exitForm
}
