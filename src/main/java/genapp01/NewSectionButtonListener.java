/*
 * Adds one more section to a multisection when its button is pressed. The button's name selects
 * the multisection's data, and its displayed count gives the new section's number. addSection then
 * reads the GUI and model XML files named in the application's resources and replaces each ":x"
 * with that number. It adds the decoded panels to the section's scroll area and registers the
 * decoded data fields in the shared field map. The GUI file is handled before the model file, and
 * the displayed count rises by one only at the end.
 */
package genapp01;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringBufferInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.jdesktop.application.ResourceMap;

/*
 * implementacja ActionListener dla przycisku wielosekcji: dodaje jedna sekcje
 */
public class NewSectionButtonListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {
        myNewSectionHandler(evt);
    }

    private void myNewSectionHandler(ActionEvent evt) {
        // The button's name is the multisection's name, e.g. "d7_i".
        JButton button = (JButton)evt.getSource();
        String multiName = button.getName();
        // The cast assumes the button's name is a key of the multisection map.
        MultiSekcjaData multiSekcja = (MultiSekcjaData)GenApp01View.getMultiSectionMap().get(multiName);
        // The displayed count is the next section's number: with two sections shown, the new
        // section gets number 2.
        addSection(button, multiName, multiSekcja, multiSekcja.getDispNumSekcji());
    }

    /**
     * Adds section number liczbaSekcji from the multisection's templates, unless the maximum is
     * reached.
     */
    static void addSection(JButton button, String multiName, MultiSekcjaData multiSekcja, Integer liczbaSekcji) {
        Integer maxLiczbaSekcji = multiSekcja.getMaxNumSekcji();
        // The check uses equals, so the return happens only when the number is exactly the
        // maximum, e.g. 5 of 5; nothing is read or added then.
        if (liczbaSekcji.equals(maxLiczbaSekcji)) return ;
        // Takes the button's grandparent, whose last child is the scroll pane; the first child of
        // the pane's first child is the container that gets the new panels.
        Component comp = button.getParent().getParent();
        Component scroll = ((Container)comp).getComponent(((Container)comp).getComponentCount() - 1);
        Container contToAddTo = (Container)((Container)((Container)scroll).getComponent(0)).getComponent(0);

        //XMLDecoder - z nazwy wyciag :x (zamien na liczbeSekcji jako String)
        ResourceMap resourceMap = GenApp01App.getApplicationView().getResourceMap();
        XMLDecoder d;
        BufferedInputStream buf;
        Object obj = null;
        StringBuffer input = new StringBuffer();
        try {
            // The key is built from the multisection name, e.g.
            // "InputData.Multisection_d7_i_GUIFilePath".
            buf = new BufferedInputStream(new FileInputStream(resourceMap.getString("InputData.Multisection_".concat(multiName).concat("_GUIFilePath")) ));
            int datum = 0;
            while (true) {
                datum = buf.read();
                if (datum == -1) {
                    buf.close();
                    break;
                }
                input.append((char)datum);
                // After a colon, the next character is read at once: an 'x' becomes the section
                // number, so "d7_i:x" with section 3 reads "d7_i:3", while any other character is
                // copied unchanged.
                if((char)datum == ':') {
                    datum = buf.read();
                    if ((char)datum == 'x') {
                        input.append(liczbaSekcji.toString());
                    }
                    else {
                        input.append((char)datum); //jesli liczba z zakresu 0-9, to tez ja zapisz
                    }
                }
          }
        }
        catch (IOException ex) {
                // The error is only logged, and decoding then goes on with whatever text was read
                // before the failure.
                Logger.getLogger(NewSectionButtonListener.class.getName()).log(Level.SEVERE, null, ex);
        }
                d = new XMLDecoder(new BufferedInputStream(new StringBufferInputStream(input.toString())));
                try {
                    obj = d.readObject();
                    while (obj != null) {
                        // Each decoded panel is added and laid out at once, and each showing child
                        // of trescPanel is revalidated so the new rows appear.
                        if (obj.getClass() == JPanel.class) {
                            contToAddTo.add((JPanel)obj);
                            contToAddTo.validate();
                            for (Integer x = 0; x < GenApp01View.trescPanel.getComponentCount(); x++) {
                                if(GenApp01View.trescPanel.getComponent(x).isShowing())
                                    {
                                        GenApp01View.trescPanel.getComponent(x).validate();
                                    }
                            }
                        }
                        else if (obj.getClass() == ObjectRegister.class) {
                        }
                        // XMLDecoder throws ArrayIndexOutOfBoundsException once no objects are
                        // left, so that exception, caught below, is what ends this loop.
                        obj = d.readObject();
                    }
                } catch (ArrayIndexOutOfBoundsException ex) {
                }
                d.close();
        //MODEL :x
        input = new StringBuffer();
        try {
            // Same substitution as for the GUI file, so the field ids and the panels of this
            // section carry the same number.
            buf = new BufferedInputStream(new FileInputStream(resourceMap.getString("InputData.Multisection_".concat(multiName).concat("_ModelFilePath")) ));
            int datum = 0;
            while (true) {
                datum = buf.read();
                if (datum == -1) {
                    buf.close();
                    break;
                }
                input.append((char)datum);
                if((char)datum == ':') {
                    datum = buf.read();
                    if ((char)datum == 'x') {
                        input.append(liczbaSekcji.toString());
                    }
                    else {
                        input.append((char)datum); //jesli liczba z zakresu 0-9, to tez ja zapisz
                    }
                }
          }
        }
        catch (IOException ex) {
                Logger.getLogger(NewSectionButtonListener.class.getName()).log(Level.SEVERE, null, ex);
        }
                d = new XMLDecoder(new BufferedInputStream(new StringBufferInputStream(input.toString())));
                try {
                    obj = d.readObject();
                    while (obj != null) {
                        // Runs after the GUI pass, so this section's panels are already in the
                        // container when each field is displayed.
                        if (obj.getClass() == GenApp01DataField.class) {
                            //zwieksz indeks z :x na :liczba
                            ((GenApp01DataField)obj).setIndeks(liczbaSekcji);
                            //a nastepnie sciagnij jego ID i wrzuc do (this)dataMap
                            GenApp01View.getDataFieldMap().put(((GenApp01DataField)obj).getId(), obj);
                            // The multisection keeps the ids of all fields added to it, section by
                            // section.
                            multiSekcja.addFieldName(((GenApp01DataField)obj).getId());
                            GenApp01View.displayField(((GenApp01DataField)obj).getId());
                        }
                        else if (obj.getClass() == GenApp01DataWalidator.class) {
                        }
                        obj = d.readObject();
                    }
                } catch (ArrayIndexOutOfBoundsException ex) {
                }
                d.close();
      // Raised only after both files are processed, so the next press asks for the following
      // number, e.g. 3 after section 2.
      multiSekcja.setDispNumSekcji(liczbaSekcji + 1); // ZWIEKSZ LICZNIK SEKCJI O 1
    }
}
