/*
 * Keeps one account's mail list entries in a sorted set that is serialized as a whole, and turns
 * fetched javax.mail messages into MailClientMessage components on a panel. mapMessages merges a
 * fetch into the set, and showMessages puts a read-back set onto a panel. Both give each entry a
 * listener that keeps one entry chosen and forwards the event. removeMail drops an entry and
 * notifies the same listener list.
 */
package ip1.u9;

import ip1.u7.b.MessageChosenEvent;
import ip1.u7.b.MessageChosenListener;

import java.io.Serializable;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.mail.Message;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class MailClientMessageHolder implements Serializable {

  /**
   * Kept at the value the class was given by default, so that stored message lists are still read.
   */
  private static final long serialVersionUID = -872393439923627313L;

  /**
   * A TreeSet without a comparator, so entries are ordered by their own compareTo. It is the only
   * instance field written when the holder is serialized.
   */
  private SortedSet messages;
  /**
   * The entry marked chosen last. It is transient, so after reading from disk it is null and the
   * first choice unmarks nothing.
   */
  private transient MailClientMessage oldMailClientMessage;

  public MailClientMessageHolder() {
    messages = new TreeSet();
  }

  /**
   * Scans linearly for the first entry whose equals accepts the Message, hides it and fires an
   * event built from two nulls. A message that is not held changes nothing and fires nothing.
   */
  public void removeMail(Message message) {
    Iterator iter = messages.iterator();
    MailClientMessage tmp = null;
    while(iter.hasNext()) {
      tmp = (MailClientMessage)iter.next();
      if(tmp.equals(message)) {
        // Removed through the iterator, since the set's own remove searches by compareTo, whose
        // timestamps change after insertion, and could miss the element.
        iter.remove();
        tmp.setVisible(false);
        fireMessageChosen(new MessageChosenEvent(null, null));
        break;
      }
    }
  }

  /**
   * Each fetched message is checked against the whole set, so the cost grows with fetched times
   * held. A match only receives the fresh Message; a miss becomes a new entry in both the set and
   * parent. Always returns true, and the caller lays out the panel.
   */
  protected boolean mapMessages(final Message[] msgs,
                                JPanel parent) {
    for(int i=0; i<msgs.length; i++) {
      Iterator iter = messages.iterator();
      MailClientMessage msg = null;
      boolean notContained = true;
      while(iter.hasNext() && notContained) {
        msg = (MailClientMessage)iter.next();
        if(msg.equals(msgs[i]) == true) {
            msg.setMessage(msgs[i]);
            notContained = false;
        }
      }
      if(notContained == true) {
        MailClientMessage mcm = new MailClientMessage(msgs[i]);
        messages.add(mcm);
        mcm.addMessageChosenListener(new MessageChosenListener() {
          // Marks the new choice, unmarks the previous one, then remembers it, so the shared field
          // keeps at most one entry marked.
          public void dispatchMessageChosen(MessageChosenEvent evt) {
            ((MailClientMessage)evt.getInfo()).setChosen(true);
            if(oldMailClientMessage != null) {
              oldMailClientMessage.setChosen(false);
            }
            oldMailClientMessage = (MailClientMessage)evt.getInfo();
            fireMessageChosen(evt);
          }
        });
        parent.add(mcm);
      }
    }
    return true;
  }

  /**
   * Gives every stored entry the same single-choice listener as mapMessages and adds it to parent
   * in set order. It then validates and repaints, because components were added to a panel that
   * may already be showing.
   */
  protected void showMessages(JPanel parent) {
    MailClientMessage tmp = null;
    Iterator iter = messages.iterator();
    while(iter.hasNext()) {
      tmp = (MailClientMessage)iter.next();
      tmp.addMessageChosenListener(new MessageChosenListener() {
        public void dispatchMessageChosen(MessageChosenEvent evt) {
          ((MailClientMessage)evt.getInfo()).setChosen(true);
          if(oldMailClientMessage != null) {
            oldMailClientMessage.setChosen(false);
          }
          oldMailClientMessage = (MailClientMessage)evt.getInfo();
          fireMessageChosen(evt);
        }
      });
      parent.add(tmp);
    }
    parent.validate();
    parent.repaint();
  }

  protected transient EventListenerList messageChosenListeners = new EventListenerList();

  public void addMessageChosenListener(MessageChosenListener listener) {
    // the list is transient and therefore missing after deserialization
    if (messageChosenListeners == null) {
      messageChosenListeners = new EventListenerList();
    }
    messageChosenListeners.add(MessageChosenListener.class, listener);
  }

  public void removeMessageChosenListener(MessageChosenListener listener) {
    messageChosenListeners.remove(MessageChosenListener.class, listener);
  }

  /**
   * getListenerList holds class and listener in alternating slots, so each matching class slot is
   * followed by the listener to call.
   */
  protected void fireMessageChosen(MessageChosenEvent evt) {
    Object[] listeners = messageChosenListeners.getListenerList();
    for (int i = 0; i < listeners.length; i++) {
      if (listeners[i] == MessageChosenListener.class) {
        ( (MessageChosenListener) listeners[i + 1]).dispatchMessageChosen(evt);
      }
    }
  }
}
