package ip1.u9;

import ip1.u7.b.MessageChosenEvent;
import ip1.u7.b.MessageChosenListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Ett grafiskt Panel som presenterar ett enstaende
 * medelande i ett JTextField. Nar anvandaren klickar pa
 * faltet hamtas meddelandet och ett <code>MessageChosenEvent</code>
 * skickas till lyssnarna.
 * 
 */
public class MailClientMessage  extends JPanel implements Serializable, Comparable{

    /**
     * Kept at the value the class was given by default, so that stored message lists are still
     * read.
     */
    private static final long serialVersionUID = -3720149400655682183L;

    /**
     * Indikerar om detta meddelande har hamtats
     * fran servern.
     */
    protected boolean visited = false;

    /**
     * Meddelandes rubrik
     */ 
    protected String subject;

    /**
     * Meddelandes ID
     */ 
    protected String messageID;
 
    /**
     * Meddelandes innehåll i byte[] form
     */ 
   protected  byte[] bMessage = null;

    /**
     * Meddelandes innehåll i <code>Message</code>form
     */ 
   protected transient Message message = null;

   /**
    * En <code>EventListeneList</code> som innehaller
    * denna klass lyssnare for <code>MessageChosenEvent</code>
    */
    protected  EventListenerList messageChosenListeners;
 
   /**
    * Flagga som indikerar om vi ej hamtat <code>Message</code> objektet
    */
   protected boolean notFetched = true;

  
    /**
     * Tidpunkt da meddelandet senast valdes, anvands
     * vid jamforelse i <code>compareTo</code>.
     */	
  private long timestamp;
    

    /**
     * message is transient, so after deserialization the content survives only in bMessage and is
     * parsed again on the next click.
     */
    private JTextField subjectField;
    
    public MailClientMessage(Message message) {
	  // Made first, so that a MessagingException below still leaves a list to add listeners to.
	  messageChosenListeners = new EventListenerList();
	  try {
	  initComponents();
	  this.message = message; 
	  
	  // Bold marks a message that has not been fetched; the plain font is set once fetching
	  // finishes.
	  subjectField.setFont(new java.awt.Font(subjectField.getFont().getName(), 
						java.awt.Font.BOLD, 
						subjectField.getFont().getSize()));
	  subject = message.getSubject();
	  messageID = ((MimeMessage)message).getMessageID();
	  
	  subjectField.setText(subject);
	  }
	  catch (MessagingException e) {
	      System.out.println(e.getMessage());
	  }
	  // Requires a MimeMessage. A missing Message-ID, or one that could not be read, is replaced
	  // with the current time in milliseconds, kept only in this field (a POP3 message is
	  // read-only), so equals and hashCode always have a key.
	  if (messageID == null) {
	      messageID = Long.toString( new Date().getTime());
	  } 
	
    }
    

    /**
     * Metod för att returnera meddelandes timestamp
     */
    public long getTimestamp() {
	// 0 until the message has been clicked for the first time.
	return timestamp;
    }



    /**
     * Metod som presenterar ett enstaende medelande hanterat av en JTextField, 
     * med betoning eller inte
     * @param chosen boolean som anger om meddelandet skall presenteras med betoning eller ej (sant=betoning)
     */
    public void setChosen(boolean chosen) {
	if (chosen) {
	    subjectField.setBackground(Color.pink); 
	} else {
	    subjectField.setBackground(Color.lightGray);
	}
	subjectField.validate();
    }
    
    /**
     * Ansatter parameter objektet som meddelandet 
     * denna klass innehaller.
     * @param message det <code>Message</code> objektet som skall ansattas.
     */
    protected void setMessage(Message message) {	
	this.message=message;
    }

   /**
     * Metod for att returnera MailClientMessages
     * messageID 
     * @return String messageID.
     */
    public String getMessageID() {
      return messageID;
    }

    /**
     * Matches by Message-ID against either a MimeMessage or another MailClientMessage. Any other
     * type is compared against "" instead. The Message this component holds always matches, so a
     * mail without Message-ID is found too.
     */
    public boolean equals(Object message) {
	if (message != null && message == this.message)
	    return true;
	String tmp = "";
	try {
	    if (message instanceof MimeMessage) {
		tmp = ((MimeMessage)message).getMessageID();
	    } else if (message instanceof MailClientMessage) {
		tmp  = ((MailClientMessage)message).getMessageID();
	    }
	}
	
	catch (MessagingException e) {
	    System.out.println(e.getMessage());
	}

	return getMessageID().equals(tmp);    
    }
    
   

    public int hashCode() {
	// Consistent with equals, which also compares only messageID.
	return messageID.hashCode();
    }
    
    
    /**
     * Laser in objektet vid deserialisering och kopplar
     * pa muslyssnaren igen.
     * @param in serialiseringsstream
     */
    private void readObject(ObjectInputStream in)
	throws IOException {

	try {
	    // Mouse listeners that are not Serializable are dropped when the text field is written, so
	    // the click handler is attached again here.
	    in.defaultReadObject();
	    subjectField.addMouseListener(new MouseAdapter() {
		    public void mousePressed(MouseEvent evt) {
			subjectFieldMousePressed(evt);}});
	    setChosen(false);
	}
	catch (ClassNotFoundException e) {
	      System.err.println(e.getMessage());
	  }
    }


/**
    * Jamfor detta MailClientMessage med parameter objektet
    * @param obj  objekt som ska jamforas med
    * @return int 
    * - -1 om parameter objektets timestamp ar storre an detta objekts
    * - 1 om den ar mindre
    * - annars jamforelsen av message id, 0 om objekten har samma message id
    */
    public int compareTo(Object obj){
	// Orders by timestamp, then by ID, so that two messages with the same timestamp (0 until
	// they are clicked) and different IDs still compare the opposite way round.
	if (obj instanceof MailClientMessage){ 
	    MailClientMessage msg = (MailClientMessage)obj;
	    if (msg.timestamp > timestamp)
		return -1;
	    else if (msg.timestamp < timestamp)
		return 1;
	    else
		return getMessageID().compareTo(msg.getMessageID()); 
	} else
	return 1;
    }


    private void initComponents() {
      subjectField = new JTextField();

      setLayout(new GridBagLayout());

      setBackground(Color.white);
      subjectField.setEditable(false);
      subjectField.setDisabledTextColor(Color.white);
      subjectField.setDoubleBuffered(true);
      subjectField.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent evt) {
          subjectFieldMousePressed(evt);
        }
      });

      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.insets = new Insets(1, 5, 1, 5);
      gridBagConstraints1.weightx = 1.0;
      add(subjectField, gridBagConstraints1);

    }

    
    final void subjectFieldMousePressed(MouseEvent evt) {
		// Every click starts its own thread, so fetching never blocks the event thread.
        new FireEvent(this);        
 }


    /**
     * Metod for att lagga till en objekt instans av 
     * <code>MessageChosenListener</code>
     * interfacet till de lyssnare som 
     * meddelas nar meddelandet valjs.
     * @param listener <code>MessageChosenListener</code>
     */
    public void addMessageChosenListener(MessageChosenListener listener) {
	// The listener class is the key type in the EventListenerList.
	messageChosenListeners.add(MessageChosenListener.class, listener);
    }
    

    /**
     * Metod for att ta bort en <code>MessageChosenListener</code>
     * objekt instans fran listan som ska meddelas nar
     * meddelandet valjs.
     * @param listener <code>MessageChosenListener</code>
     */
    public void removeMessageChosenListener(MessageChosenListener listener) {
	messageChosenListeners.remove(MessageChosenListener.class, listener);	
    }

 
    /**
     * Metod som skickar ett MessageChosenEvent
     * till samtliga tillagda <code>MessageChosenListener</code>
     * via deras dispatchMessageChosen metod.
     */
    protected void fireMessageChosen(final MessageChosenEvent evt) {

	// EventListenerList stores pairs (class, listener). A matching class at i has its listener at
	// i+1.
	Object[] listeners = messageChosenListeners.getListenerList();
  	for (int i = 0; i < listeners.length; i = i+1) {
  	    if (listeners[i] == MessageChosenListener.class) {
  		((MessageChosenListener)listeners[i+1]).dispatchMessageChosen(evt);
  		
  	    }
  	}
    
    }
    
   
    
  
    
    private class FireEvent implements Runnable{       
	
	private MailClientMessage mcm;
	private  Thread thread;
	
	/**
	 * The thread starts inside the constructor; the FireEvent object is not kept by the caller.
	 */
	private  FireEvent(MailClientMessage mcm) {
	    this.mcm = mcm;
	    thread = new Thread(this);
	    thread.start();
	    
	}
	
	public void run(){
	    // One click at a time works on this message, so a second quick click waits and then
	    // finds the content already fetched.
	    synchronized (mcm) {
		try {
		    // Loops until the content is held both as bytes and as a Message. With bytes but no
		    // Message (after deserialization) it parses them. With a Message but no bytes it copies
		    // them. With neither it polls every 50 ms. timestamp is refreshed on each pass.
		    while (notFetched) {
			timestamp = new Date().getTime(); 
			if (bMessage != null) {
			    if (message == null){
				// No Session is given; the message is rebuilt only from the stored bytes.
				message = new MimeMessage(null,
							  new ByteArrayInputStream(bMessage));
			    } else
				notFetched = false;	
			}
			else {
			    showFetchMessage(true);
			    if (message != null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				message.writeTo(baos);
				bMessage = baos.toByteArray();
				// Once a local copy of the bytes is held, the server message is flagged DELETED.
				// JavaMail removes it only when the folder is expunged or closed with expunge.
				message.setFlag(Flags.Flag.DELETED, true);
				visited = true;
			    
				notFetched = false;
				showFetchMessage(false);
			    } else
				Thread.sleep(50);
			}      
		    }
		    final MessageChosenEvent evt = new MessageChosenEvent(message, mcm);
		    // The listeners update Swing components, so they are called on the event thread.
		    SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
				fireMessageChosen(evt);
			    }
			});
		    // Reset so the next click runs the loop again; with bytes and a Message already present,
		    // that takes a single pass.
		    notFetched = true;
		}
		catch (MessagingException e) {
		    System.out.println(e.getMessage());
		}
		catch (IOException e) {
		    System.out.println(e.getMessage());
		}
		catch (InterruptedException e) {
		    System.out.println(e.getMessage());
		}
	    }
	    
	    
	}
	
	/**
	 * Called from the worker thread; the Swing field is updated on the event thread.
	 */
	private void showFetchMessage(final boolean fetching) {
	    SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			if (fetching) {
			    subjectField.setText("H\u00e4mtar fr\u00e5n servern: " + subject);
			    subjectField.setForeground(Color.red);} 
			else {
			    subjectField.setFont(new java.awt.Font(subjectField.getFont().getName(), 
								   Font.PLAIN, 
								   subjectField.getFont().getSize()));
			    subjectField.setText(subject);
			    subjectField.setForeground(Color.black);
			}
		    }
		});
	}
     
    }


}
