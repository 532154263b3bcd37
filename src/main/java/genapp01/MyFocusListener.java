/*
 * Keeps form fields, their data model and the repeated-section layout in step as focus moves.
 * Gaining focus passes the field id, taken from the component name before any '=', to the view's
 * validation details. Losing focus on a text field reads its displayed value and stores it with
 * updateDataField. For choice fields, storing a value may refresh the pane and, for ra11:0 and
 * ra12:0, enable or disable the m_regon_i and d7_i section buttons and trim their sections to the
 * minimum. All of this reads and changes static state of GenApp01View.
 */
package genapp01;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

public class MyFocusListener extends FocusAdapter {

  /**
   * Set before the gain handler runs and cleared only after the loss handler finishes, so during
   * the loss handler it still refers to the component that last gained focus.
   */
  public static Object currentFocusedObject = null;
   
  @Override
  public void focusGained(FocusEvent evt) {
    currentFocusedObject = evt.getSource();
    myFocusGainedHandler(evt);
  }

  @Override
  public void focusLost(FocusEvent evt) {
    myFocusLostHandler(evt);
    currentFocusedObject = null;
  }

  private void myFocusGainedHandler(FocusEvent evt) {
    Object obj = evt.getSource();
    String id;
    if(obj instanceof Component) {
        Component c = (Component)obj;
        id = c.getName();
        // A name such as "ra11:0=1" is cut to "ra11:0"; a name with no '=', or with '=' at
        // position 0, is used whole.
        if (id.indexOf("=") > 0) {
            id = id.substring(0, id.indexOf("="));
        }
        GenApp01App.getApplicationView().setFocusValidationMessageDetails(id);
    }
    else if (obj instanceof ButtonGroup) {
        // For a button group only the first button's name is read, and the id is the part before
        // its '='.
        Enumeration<AbstractButton> buttons = ((ButtonGroup)obj).getElements();
        AbstractButton button = buttons.nextElement();
        id = button.getName();
        id = id.substring(0, id.indexOf("="));
        GenApp01App.getApplicationView().setFocusValidationMessageDetails(id);
    }
  }

//TO DO try...catch
   private void myFocusLostHandler(FocusEvent evt) {
        String fieldId = null;
        Hashtable guiMap = null;
        Hashtable dataMap = null;
        JTextField fieldCaller = null;
        String wartoscPola = null;

        // Only text fields are written back; other sources change nothing on focus loss.
        if (evt.getSource() instanceof JTextField) {
            guiMap = GenApp01View.getGUIFieldMap();
            dataMap = GenApp01View.getDataFieldMap();

            fieldCaller = (JTextField)evt.getSource();
            fieldId = fieldCaller.getName();
            // The same name keys both maps: the displayed text is read through the GUI map and
            // written to the matching data field.
            wartoscPola = readGUIFieldValue(guiMap, fieldId);
         updateDataField(dataMap, fieldId, wartoscPola);
        }

    } // end myFocusLostHandler()

    /**
     * Stores the value in the data field with this id, which must exist in the map, and then
     * applies side effects. Only fields of type PoleWybor have them: a pane refresh when the group
     * type is "default" or the group is automatic, and the section switching driven by ra11:0 and
     * ra12:0.
     */
    public static void updateDataField(Hashtable map, String id, String value) {
        GenApp01DataField field = (GenApp01DataField)map.get(id);
        field.setValue(value);
        if (field.getType().equals("PoleWybor")) {
            //odswiez panel jeśli zmienila sie wartość, ktora ma wplyw na wyglad panelu
            if (field.getButtonGroupType().equals("default") || field.isButtonGroupAuto()) {
                GenApp01View.refreshPane();
            }
            if (id.equals("ra11:0")) {
              // Value "0" turns the activity off and removes the extra sections. Value "1" turns
              // it on and then reapplies the unit choice already stored in ra12:0, so switching
              // back on restores the layout for one or many units. Other values change nothing
              // here.
              if (value.equals("0")) {
                  switchActivityToOff();
              }
              if (value.equals("1")) {
                  switchActivityToOn();
                  if (((GenApp01DataField)map.get("ra12:0")).getValue().equals("1")) {//one unit
                      switchToOneUnit();
                  }
                  if (((GenApp01DataField)map.get("ra12:0")).getValue().equals("2")) { //many units
                      switchToManyUnits();
                  }
              }
            }
            if (id.equals("ra12:0")) {
              // For ra12:0, "1" trims the m_regon_i sections to their minimum, and "2" enables
              // that button and adds a first section if none is shown.
              if (value.equals("1")) {//one unit
                  switchToOneUnit();
              }
              if (value.equals("2")) {//many units
                  switchToManyUnits();
              }
            }
        }
    }

    /**
     * Enables the d7_i section button and the second child of its parent, which is the button's
     * description.
     */
    private static void switchActivityToOn() {
       JButton button = GenApp01View.multiButtonMap.get("d7_i");
       button.setEnabled(true);
       button.getParent().getComponent(1).setEnabled(true); //odblokuj opis przycisku MultiButtona
    }



    /**
     * Disables the m_regon_i button with its description and removes that group's sections down to
     * its minimum, then does the same for d7_i; each half uses the same removal loop as
     * switchToOneUnit.
     */
    private static void switchActivityToOff() {
        JButton button = GenApp01View.multiButtonMap.get("m_regon_i");
        button.setEnabled(false);
        button.getParent().getComponent(1).setEnabled(false); //zablokuj opis przycisku MultiButtona
        Hashtable multiMap = GenApp01View.getMultiSectionMap();
        String multiName = "m_regon_i";
        MultiSekcjaData multiSekcja = (MultiSekcjaData)multiMap.get(multiName);
        Integer liczbaSekcji = multiSekcja.getDispNumSekcji();
        Integer minLiczbaSekcji = multiSekcja.getMinNumSekcji();
        String pageName = null;
        String lastFieldId = "";
        Component compToRemove = null;
        Container contToRemoveFrom = null;

        Integer len = 0;
        ArrayList tempList = null;
        String fieldId = null;
        ArrayList list = null;
        Iterator it = null;
        Component c = null;
        Component currentComp = null;
        // Scans the content panel from index 2 on; currentComp ends as the last showing component
        // there, or null if none shows, and it decides below how a section is removed.
        for (Integer x = 2; x < GenApp01View.trescPanel.getComponentCount(); x++) {
            c = GenApp01View.trescPanel.getComponent(x);
            if(c.isShowing())  {
                currentComp = c;
            }
         }
          // Each pass removes the last displayed section. Example: with 3 sections shown and a
          // minimum of 1, the first pass removes the fields with suffix "2", the second those with
          // suffix "1", and the loop stops with 1 section.
          while (liczbaSekcji > minLiczbaSekcji) {
                   pageName = multiSekcja.getPageName();
                   lastFieldId = multiSekcja.getFieldName(multiSekcja.getNumOfFields()-1);
                   compToRemove = (Component)GenApp01View.getGUIFieldMap().get(lastFieldId);
                   // The section's own component is taken as the fourth ancestor of its last
                   // field, and its parent is the container it is removed from, so this depends on
                   // how section panels are nested.
                   compToRemove = compToRemove.getParent().getParent().getParent().getParent();
                   contToRemoveFrom = compToRemove.getParent();
                            len = multiSekcja.getNumOfFields();
                            tempList = new ArrayList();
                            for (Integer x = 0; x < len; x++) {
                                fieldId = multiSekcja.getFieldName(x);
                                // A field belongs to the last section when the text after its ':'
                                // equals the zero-based index liczbaSekcji - 1; with 3 sections
                                // shown, "xyz:2" matches.
                                if(fieldId.substring(fieldId.indexOf(":") + 1).equals(Integer.valueOf(liczbaSekcji - 1).toString())) {
                                    GenApp01View.getGUIFieldMap().remove(fieldId);
                                    GenApp01View.defaultComponentBkColorMap.remove(fieldId);
                                    GenApp01View.getDataFieldMap().remove(fieldId);
                                    // The page's field list is changed in place and put back under
                                    // the same key, so the page contents map ends up holding the
                                    // list without this id.
                                    list = (ArrayList)GenApp01View.getPageContentsMap().get(pageName);
                                    list.remove(fieldId);
                                    GenApp01View.getPageContentsMap().remove(pageName);
                                    GenApp01View.getPageContentsMap().put(pageName, list);
                                    GenApp01View.getSequenceList().remove(fieldId);
                                    // Ids are collected here and removed from the section data
                                    // only after the scan, so the indexed walk over getFieldName
                                    // runs on an unchanged field list.
                                    tempList.add(fieldId);
                                }
                            }
                            it = tempList.iterator();
                            while (it.hasNext()) {
                                multiSekcja.removeFieldName((String)it.next());
                            }
                            multiSekcja.setDispNumSekcji(liczbaSekcji - 1);
                            liczbaSekcji--;
                            // When the visible page contains the section, the container is hidden
                            // during removal, and both it and the page are revalidated before it
                            // is shown again; otherwise a removal and one validate are enough.
                            if (currentComp != null && ((Container)currentComp).isAncestorOf(compToRemove)) {
                                contToRemoveFrom.setVisible(false);
                                contToRemoveFrom.remove(compToRemove);
                               contToRemoveFrom.validate();
                               currentComp.validate();
                               contToRemoveFrom.setVisible(true);
                            }
                            else {
                                contToRemoveFrom.remove(compToRemove);
                                contToRemoveFrom.validate();
                            }
          }
        //trochę to przemyśleć, dlaczego dwa razy? Czy wszystko usunięte?
          button = GenApp01View.multiButtonMap.get("d7_i");
        button.setEnabled(false);
        button.getParent().getComponent(1).setEnabled(false); //zablokuj opis przycisku MultiButtona
        multiName = "d7_i";
        multiSekcja = (MultiSekcjaData)multiMap.get(multiName);
        liczbaSekcji = multiSekcja.getDispNumSekcji();
        minLiczbaSekcji = multiSekcja.getMinNumSekcji();
        pageName = null;
        lastFieldId = "";
        compToRemove = null;
        contToRemoveFrom = null;

        len = 0;
        tempList = null;
        fieldId = null;
        list = null;
        c = null;
        currentComp = null;
        for (Integer x = 2; x < GenApp01View.trescPanel.getComponentCount(); x++) {
            c = GenApp01View.trescPanel.getComponent(x);
            if(c.isShowing())  {
                currentComp = c;
            }
         }
        while (liczbaSekcji > minLiczbaSekcji) {
                   pageName = multiSekcja.getPageName();
                   lastFieldId = multiSekcja.getFieldName(multiSekcja.getNumOfFields()-1);
                   compToRemove = (Component)GenApp01View.getGUIFieldMap().get(lastFieldId);
                   compToRemove = compToRemove.getParent().getParent().getParent().getParent();
                   contToRemoveFrom = compToRemove.getParent();
                            len = multiSekcja.getNumOfFields();
                            tempList = new ArrayList();
                            for (Integer x = 0; x < len; x++) {
                                fieldId = multiSekcja.getFieldName(x);
                                if(fieldId.substring(fieldId.indexOf(":") + 1).equals(Integer.valueOf(liczbaSekcji - 1).toString())) {
                                    GenApp01View.getGUIFieldMap().remove(fieldId);
                                    GenApp01View.defaultComponentBkColorMap.remove(fieldId);
                                    GenApp01View.getDataFieldMap().remove(fieldId);
                                    list = (ArrayList)GenApp01View.getPageContentsMap().get(pageName);
                                    list.remove(fieldId);
                                    GenApp01View.getPageContentsMap().remove(pageName);
                                    GenApp01View.getPageContentsMap().put(pageName, list);
                                    GenApp01View.getSequenceList().remove(fieldId);
                                    tempList.add(fieldId);
                                }
                            }
                            it = tempList.iterator();
                            while (it.hasNext()) {
                                multiSekcja.removeFieldName((String)it.next());
                            }
                            multiSekcja.setDispNumSekcji(liczbaSekcji - 1);
                            liczbaSekcji--;
                            if (currentComp != null && ((Container)currentComp).isAncestorOf(compToRemove)) {
                                contToRemoveFrom.setVisible(false);
                                contToRemoveFrom.remove(compToRemove);
                               contToRemoveFrom.validate();
                               currentComp.validate();
                               contToRemoveFrom.setVisible(true);
                            }
            else {
                contToRemoveFrom.remove(compToRemove);
                contToRemoveFrom.validate();
            }
        }
    }

    /**
     * Disables the m_regon_i button and its description and trims its sections to the minimum,
     * with the same steps as the first half of switchActivityToOff.
     */
    private static void switchToOneUnit() {
        JButton button = GenApp01View.multiButtonMap.get("m_regon_i");
        button.setEnabled(false);
        button.getParent().getComponent(1).setEnabled(false); //zablokuj opis przycisku MultiButtona
         Hashtable multiMap = GenApp01View.getMultiSectionMap();
        String multiName = "m_regon_i";
        MultiSekcjaData multiSekcja = (MultiSekcjaData)multiMap.get(multiName);
        Integer liczbaSekcji = multiSekcja.getDispNumSekcji();
        Integer minLiczbaSekcji = multiSekcja.getMinNumSekcji();
        String pageName = null;
        String lastFieldId = "";
        Component compToRemove = null;
        Container contToRemoveFrom = null;

        Integer len = 0;
        ArrayList tempList = null;
        String fieldId = null;
        ArrayList list = null;
        Iterator it = null;
        Component c = null;
        Component currentComp = null;
        for (Integer x = 2; x < GenApp01View.trescPanel.getComponentCount(); x++) {
            c = GenApp01View.trescPanel.getComponent(x);
            if(c.isShowing())  {
                currentComp = c;
            }
         }
          while (liczbaSekcji > minLiczbaSekcji) {
                   pageName = multiSekcja.getPageName();
                   lastFieldId = multiSekcja.getFieldName(multiSekcja.getNumOfFields()-1);
                   compToRemove = (Component)GenApp01View.getGUIFieldMap().get(lastFieldId);
                   compToRemove = compToRemove.getParent().getParent().getParent().getParent();
                   contToRemoveFrom = compToRemove.getParent();
                            len = multiSekcja.getNumOfFields();
                            tempList = new ArrayList();
                            for (Integer x = 0; x < len; x++) {
                                fieldId = multiSekcja.getFieldName(x);
                                if(fieldId.substring(fieldId.indexOf(":") + 1).equals(Integer.valueOf(liczbaSekcji - 1).toString())) {
                                    GenApp01View.getGUIFieldMap().remove(fieldId);
                                    GenApp01View.defaultComponentBkColorMap.remove(fieldId);
                                    GenApp01View.getDataFieldMap().remove(fieldId);
                                    list = (ArrayList)GenApp01View.getPageContentsMap().get(pageName);
                                    list.remove(fieldId);
                                    GenApp01View.getPageContentsMap().remove(pageName);
                                    GenApp01View.getPageContentsMap().put(pageName, list);
                                    GenApp01View.getSequenceList().remove(fieldId);
                                    tempList.add(fieldId);
                                }
                            }
                            it = tempList.iterator();
                            while (it.hasNext()) {
                                multiSekcja.removeFieldName((String)it.next());
                            }
                            multiSekcja.setDispNumSekcji(liczbaSekcji - 1);
                            liczbaSekcji--;
                            if (currentComp != null && ((Container)currentComp).isAncestorOf(compToRemove)) {
                                contToRemoveFrom.setVisible(false);
                                contToRemoveFrom.remove(compToRemove);
                               contToRemoveFrom.validate();
                               currentComp.validate();
                               contToRemoveFrom.setVisible(true);
                            }
                            else {
                                contToRemoveFrom.remove(compToRemove);
                                contToRemoveFrom.validate();
                            }
          }
    }

    private static void switchToManyUnits() {
        JButton button = GenApp01View.multiButtonMap.get("m_regon_i");
        button.setEnabled(true);
        button.getParent().getComponent(1).setEnabled(true); //odblokuj opis przycisku MultiButtona

        Hashtable multiMap = GenApp01View.getMultiSectionMap();
        String multiName = "m_regon_i";
        MultiSekcjaData multiSekcja = (MultiSekcjaData)multiMap.get(multiName);
        Integer liczbaSekcji = multiSekcja.getDispNumSekcji();
        // A section is added only when none is displayed; any count above zero returns here, so
        // choosing many units again adds nothing more.
        if (liczbaSekcji > 0) return;
        // The current count, which is at most 0 here, is passed on with the button that was just
        // enabled.
        NewSectionButtonListener.addSection(button, multiName, multiSekcja, liczbaSekcji);
    }
     
     /**
      * Shows a value in the GUI field with this id. A formatted field gets the value as a Double,
      * and text that parseDouble rejects, such as "12,5" or "abc", becomes NaN. Any other text
      * field gets the string unchanged.
      */
     public static void updateGUIField(Hashtable map, String id, String value) {
         JTextField field = (JTextField)map.get(id);
         if (field instanceof JFormattedTextField) {
            double val = Double.NaN;
            try	{
                    val = Double.parseDouble(value);
            } catch (NumberFormatException nfe)	{
            }
         ((JFormattedTextField)field).setValue(new Double(val));

         }
         else {
            field.setText(value);
         }
         field.validate();
    }

     public static String readGUIFieldValue(Hashtable map, String id) {
        JTextField field = (JTextField)map.get(id);
        if (field instanceof JFormattedTextField) {
            JFormattedTextField ftf = (JFormattedTextField)field;
            String text = null;
             try {
                 // A valid edit is committed first, so the formatter renders the newly typed
                 // value; if the edit is invalid, the last committed value is rendered instead.
                 if (ftf.isEditValid())	{
                         ftf.commitEdit();
                 }
                 text = ftf.getFormatter().valueToString(ftf.getValue());
             } catch (ParseException ex) {
             }
            // A ParseException or a null text yields the empty string.
            if (text != null) {
        	return text;
            }
            return "";
        }
        else {
            return field.getText();
        }
     }


     /**
      * Returns the value stored in the data map for this id, which must be present.
      */
     public static String readDataFieldValue(Hashtable map, String id) {
         GenApp01DataField field = (GenApp01DataField)map.get(id);
         return field.getValue();
     }

}
