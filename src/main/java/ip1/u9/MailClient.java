/*
 * Builds the mail client window from its viewer, content, server, receive and send components. It
 * creates each task against that window and then starts the components; main only constructs a
 * client.
 */
package ip1.u9;

import ip1.u7.b.FetchMessagesTask;
import ip1.u7.b.MailReceiveComponent;

/**
 * En mailklient klass med funktionalitet for att lasa och
 * skicka avancerade e-mail
 * 
 */
public class MailClient {

    
    private MailClientGUI gui =  new MailClientGUI(new MailInfoComponent(),
						   new MailContentComponent(), 
						   new  MailServerInfoComponent(),
						   new  MailReceiveComponent(),
						   new  MailSenderComponent());
    
    public MailClient() {
	new FetchMessagesTask(gui);
	new SendMailTask(gui);
	new ReplyMailTask(gui);
	new ReplyAllMailTask(gui);
	new ForwardMailTask(gui);
	new RemoveMailTask(gui);		
	new ExitMailTask(gui);	  
	// Comes after every task is created, so all tasks are in place before the components start.
	gui.startComponents();
    }
    
    public static void main(String[] args) {
      new MailClient();
    }
    
}
