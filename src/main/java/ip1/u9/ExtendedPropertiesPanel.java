package ip1.u9;

import ip1.u7.a.PropertiesPanel;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;

/**
 * Interface for a Panel that contains graphic components
 * for changing the normal mail header properties of textfields:
 * To,CC,BCC.
 */
public interface ExtendedPropertiesPanel extends PropertiesPanel {

    /**
     * Returns InternetAddress to which mail
     * should be sent
     * @return the InternetAdress objects to which mail
     * should be sent.
     */
    InternetAddress[] getMultiTO();

    /**
     * Returns InternetAddress to which mail
     * should be "cc":ed
     * @return the InternetAdress objects to which mail
     * should be "CC":ed.
     */
    InternetAddress[] getCC();

       /**
     * Returns InternetAddress to which mail
     * should be "bcc":ed
     * @return the InternetAdress objects to which mail
     * should be "BCC":ed.
     */

    InternetAddress[] getBCC();

    /**
     * Changes the data from parameter in panel
     * @param subject of message
     */
    void setSubject(String subject);


    /**
     * Changes the "to" field according to parameter.
     * @param recipients the content for to field
     */
     void setMultiTO(Address[] recipients);

}
