package ip1.u9;

import ip1.u7.a.ContentPanel;
import ip1.u9.util.Attachment;

/**
 * Interface som beskriver ett utökat <code>ContentPanel</code>.
 * Extrametoderna(utöver dem i <code>Contentpanel</code>
 * interfacet) skall hantera anrop som rör
 * <code>Attachment</code> objekt(se vidare klassen
 * <code>Attachment</code>).
 * 
 */

public interface ExtendedContentPanel extends ContentPanel {

    /**
     * Metod som kontrollerar om <code>ExtendedContentPanel</code>
     * objektet innehaller nagra <code>Attachment</code> objekt
     * eller ots. 
     * @return boolean indikerande sanning om <code>ExtendedcontentPanel</code>
     * innehaller nagra <code>Attachmentsfiler</code>? 
     */
    boolean hasAttachments();

    /**
     * Metod som returnerar <code>Attachment</code> filer i
     * en array av Attachment objekt.
     * @return <code>Attachment</code> array av Attachment objekt
     * innehallande <code>Attachments</code>.
     * Samtliga filer returneras.
     */
    Attachment[] getAttachments();

    /**
     * Metod for att satta <code>ExtendedContentPanels</code> 
     * <code>Attachments</code> till de som ges av parametern.
     * @param attachments en array av <code>Attachment</code> objekt
     * som de som skall behandlas vid versandt av 
     * <code>Message</code> objektet.
     */
    void setAttachments(Attachment[] attachments);
}
