/*
 * Opens the matching dictionary dialog when a button is clicked: the button's name is the id of a
 * data field, and that field's dictionary id selects the PKD or the GMINY dialog. Before it is
 * shown, the dialog's static fields receive the id of the field to fill and of its description
 * field.
 */
package genapp01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;

/*
 * implementacja ActionListener dla dowolnego JButton-a
 */
public class MyButtonActionListener implements ActionListener {

   public void actionPerformed(ActionEvent evt) {
        myButtonActionPerformed(evt);
    }

   private void myButtonActionPerformed(ActionEvent evt) {
       Hashtable dataMap = GenApp01View.getDataFieldMap();
       String fieldId = ((JButton)evt.getSource()).getName();
       String slownikId = ((GenApp01DataField)dataMap.get(fieldId)).getSlownikId();
       if (slownikId.equals("PKD_Z06")) {
           DisplayPKDDictionary.fieldId = fieldId;
           // The description id keeps the suffix from the colon on, so a field id "xyz:2" gives
           // "nazwa_pkd:2"; any other dictionary id does nothing.
           DisplayPKDDictionary.fieldDescId = "nazwa_pkd".concat(DisplayPKDDictionary.fieldId.substring(DisplayPKDDictionary.fieldId.indexOf(":")));
           GenApp01View.dispPKDDict.setVisible(true);
       }
       else if (slownikId.equals("GMINY_Z06")) {
           DisplayGminyDictionary.fieldId = fieldId;
           DisplayGminyDictionary.fieldDescId = "nazwa_ter".concat(DisplayGminyDictionary.fieldId.substring(DisplayGminyDictionary.fieldId.indexOf(":")));
           GenApp01View.dispGminyDict.setVisible(true);
       }

   }
}
