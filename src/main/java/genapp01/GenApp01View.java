/*
 * Builds the main window from the GUI file's pages and keeps static maps that the whole program
 * shares: components and data fields by id, multisections by name, field ids per page, and the
 * model's field order. The constructor lays out the pages and opens the dictionaries. loadData
 * then fills the data map from the model file and shows each value. displayField copies one
 * field's value into whatever component is registered for its id, and refreshPane repeats that for
 * every field of the page in view.
 */
package genapp01;

import com.system2000.gus.reports.validation.ComponentValidator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame: the list of pages beside trescPanel, which holds the form's title,
 * the validation message and one JPanel per page of the GUI file, only the chosen one visible.
 */
public class GenApp01View extends FrameView {

    /**
     * Component per field id, which displayField handles as a JTextField, JLabel, JTextArea or
     * ButtonGroup. It is filled from outside through getGUIFieldMap.
     */
    private static Hashtable guiFieldMap = new Hashtable();
    /**
     * GenApp01DataField objects by id, both from the model file and from sections added later.
     */
    private static Hashtable dataFieldMap = new Hashtable();
    private static Hashtable multiSectionMap = new Hashtable();
    /**
     * Page name to the list of field ids on that page, built by putIntoPageContentsMap and read by
     * refreshPane.
     */
    private static Hashtable pageContentsMap = new Hashtable();
    /**
     * Field ids in model-file order. loadData displays the fields in this order.
     */
    private static ArrayList sequenceList = new ArrayList();
    /**
     * Each field's original background, which ComponentValidator restores when a value passes its
     * check.
     */
    public static Hashtable<String, Color> defaultComponentBkColorMap = new Hashtable<String, Color>();
    public static Hashtable<String, JButton> multiButtonMap = new Hashtable<String, JButton>();
    public static JPanel trescPanel;
    public static Dictionary slownik;
    public static DisplayPKDDictionary dispPKDDict;
    public static DisplayGminyDictionary dispGminyDict;
    private JLabel komunikatLabel = new JLabel();
    private JList listaStron;

    public GenApp01View(SingleFrameApplication app) {
        super(app);
        // Title and message labels become children 0 and 1, so the pages start at index 2. The
        // loops in myPageSelectionHandler and refreshPane rely on that.
        trescPanel = new JPanel();
        trescPanel.setLayout(new BoxLayout(trescPanel, BoxLayout.Y_AXIS));
        JLabel tytulLabel = new JLabel(getResourceMap().getString("Application.title"));
        tytulLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        komunikatLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        trescPanel.add(tytulLabel);
        trescPanel.add(komunikatLabel);
        // Reading the GUI file runs its ObjectRegister objects, which register the pages' fields.
        DefaultListModel listaStronModel = new DefaultListModel();
        for (Object obj : wczytajObiekty("InputData.GUIFilePath")) {
            // An exact class check, so an object of a JPanel subclass is not taken as a page. Only
            // the first page starts visible, because the list model is still empty when it is
            // added.
            if (obj.getClass() == JPanel.class) {
                ((JPanel)obj).setVisible(listaStronModel.isEmpty());
                trescPanel.add((JPanel)obj);
                listaStronModel.addElement(((JPanel)obj).getName());
            }
        }
        listaStron = new JList(listaStronModel);
        // Index 0 is selected before the listener is added, so it matches the page already shown
        // without running the handler.
        listaStron.setSelectedIndex(0);
        listaStron.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                myPageSelectionHandler(evt);
            }
        });
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(new JScrollPane(listaStron), BorderLayout.WEST);
        JPanel gornyPanel = new JPanel(new BorderLayout());
        gornyPanel.add(trescPanel, BorderLayout.NORTH);
        mainPanel.add(new JScrollPane(gornyPanel), BorderLayout.CENTER);
        mainPanel.setPreferredSize(new Dimension(760, 480));
        setComponent(mainPanel);

        // The dialogs read the open workbook in their constructors, so they are built only after
        // openExcelWorkbook.
        slownik = new Dictionary(getResourceMap().getString("InputData.SlownikiFilePath"));
        slownik.openExcelWorkbook();
        dispPKDDict = new DisplayPKDDictionary(getFrame());
        dispGminyDict = new DisplayGminyDictionary(getFrame());
    }

    private void myPageSelectionHandler(ListSelectionEvent evt) {
        // Index 2 skips the labels. A page shows only if its name equals the selected value, so
        // with no selection every page hides.
        for (Integer x = 2; x < trescPanel.getComponentCount(); x++) {
            trescPanel.getComponent(x).setVisible(trescPanel.getComponent(x).getName().equals(listaStron.getSelectedValue()));
        }
        // Showing or hiding children changes the BoxLayout's height, so the panel is laid out and
        // painted again.
        trescPanel.revalidate();
        trescPanel.repaint();
    }

    // Reads every object of the file named by the resource key; XMLDecoder throws
    // ArrayIndexOutOfBoundsException once the objects run out.
    private ArrayList wczytajObiekty(String klucz) {
        ArrayList obiekty = new ArrayList();
        try {
            XMLDecoder d = new XMLDecoder(new BufferedInputStream(new FileInputStream(getResourceMap().getString(klucz))));
            try {
                // The loop ends only through the exception. Any other exception leaves the method
                // without closing the decoder.
                while (true) {
                    obiekty.add(d.readObject());
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
            }
            d.close();
        } catch (FileNotFoundException ex) {
            // A missing file is logged and an empty list is returned, so the window then has no
            // pages, or the model has no fields.
            Logger.getLogger(GenApp01View.class.getName()).log(Level.SEVERE, null, ex);
        }
        return obiekty;
    }

    /**
     * Reads the model file into the data fields (in model order) and the multisections, then shows
     * every value in its field.
     */
    public void loadData() {
        for (Object obj : wczytajObiekty("InputData.ModelFilePath")) {
            if (obj.getClass() == GenApp01DataField.class) {
                // A repeated id replaces the earlier field in the map but is appended to
                // sequenceList again, so it is displayed twice.
                dataFieldMap.put(((GenApp01DataField)obj).getId(), obj);
                sequenceList.add(((GenApp01DataField)obj).getId());
            }
            else if (obj.getClass() == MultiSekcjaData.class) {
                multiSectionMap.put(((MultiSekcjaData)obj).getName(), obj);
            }
        }
        for (Object id : sequenceList) {
            displayField((String)id);
        }
    }

    /**
     * Writes the data field's value into its component; a choice group selects its button named
     * "id=value", or none.
     */
    public static void displayField(String id) {
        Object komponent = guiFieldMap.get(id);
        // The id must have a data field, or getValue throws NullPointerException. An id with no
        // registered component matches none of the branches below, so nothing is shown.
        String value = ((GenApp01DataField)dataFieldMap.get(id)).getValue();
        if (komponent instanceof JTextField) {
            // The verifier runs after the text is written, so the highlight and the message match
            // the shown value. Every text field therefore needs an input verifier.
            MyFocusListener.updateGUIField(guiFieldMap, id, value);
            ((JTextField)komponent).getInputVerifier().verify((JTextField)komponent);
        }
        else if (komponent instanceof JLabel) {
            ((JLabel)komponent).setText(value);
        }
        else if (komponent instanceof JTextArea) {
            ((JTextArea)komponent).setText(value);
        }
        else if (komponent instanceof ButtonGroup) {
            ((ButtonGroup)komponent).clearSelection();
            // The selection is cleared first, so a value that names no button, such as an empty
            // one, leaves the group with nothing selected.
            Enumeration<AbstractButton> buttons = ((ButtonGroup)komponent).getElements();
            while (buttons.hasMoreElements()) {
                AbstractButton button = buttons.nextElement();
                if (button.getName().equals(id.concat("=").concat(value))) {
                    button.setSelected(true);
                }
            }
        }
    }

    /**
     * Shows again the fields of the page in view.
     */
    public static void refreshPane() {
        for (Integer x = 2; x < trescPanel.getComponentCount(); x++) {
            ArrayList list = (ArrayList)pageContentsMap.get(trescPanel.getComponent(x).getName());
            // Only the visible page is refreshed. A page with no registered ids has a null list
            // and is skipped.
            if (trescPanel.getComponent(x).isVisible() && list != null) {
                for (Object id : list) {
                    displayField((String)id);
                }
            }
        }
    }

    public void setFocusValidationMessageDetails(String id) {
        String komunikat = ComponentValidator.komunikatyMap.get(id);
        // A field with no pending message clears the label.
        komunikatLabel.setText(komunikat == null ? "" : komunikat);
    }

    public static void putIntoPageContentsMap(String pageName, String id) {
        // The list is created on the page's first id. Repeated ids are kept.
        if (pageContentsMap.get(pageName) == null) {
            pageContentsMap.put(pageName, new ArrayList());
        }
        ((ArrayList)pageContentsMap.get(pageName)).add(id);
    }

    /**
     * Returns the live map, so callers register and remove components in it directly.
     */
    public static Hashtable getGUIFieldMap() {
        return guiFieldMap;
    }

    public static Hashtable getDataFieldMap() {
        return dataFieldMap;
    }

    public static Hashtable getMultiSectionMap() {
        return multiSectionMap;
    }

    public static Hashtable getPageContentsMap() {
        return pageContentsMap;
    }

    public static ArrayList getSequenceList() {
        return sequenceList;
    }
}
