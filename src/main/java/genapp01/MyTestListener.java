/*
 * Handles action events from check boxes and text fields. A check box's value is written to the
 * view's shared data map through MyFocusListener.updateDataField, keyed by its button group id. A
 * text field that fires an action has focus moved on to the next component.
 */
package genapp01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class MyTestListener implements ActionListener {
    
    public void actionPerformed(ActionEvent evt) {
        myActionPerformed(evt);
    }
    
    private void myActionPerformed(ActionEvent evt) {
        boolean checkedOK = true;
        Hashtable guiMap = null;
        Hashtable dataMap = null;
        String buttonGroupId = null;
        String checkBoxId = null;
        String wartoscPola = null;
        String fieldId = null;
        
        guiMap = GenApp01View.getGUIFieldMap();
        dataMap = GenApp01View.getDataFieldMap();
        
        String className = evt.getSource().getClass().getName();

        // Only the exact JCheckBox class matches; a subclass is not a JTextField either, so its
        // events fall through both tests and are ignored.
        if (className.equals("javax.swing.JCheckBox")) {
            // checkbox name has the form <groupId>=<value>
            JCheckBox checkBoxCaller = (JCheckBox)evt.getSource();
            checkBoxId = checkBoxCaller.getName();
            // For a name like "sex=M" the group id is "sex" and the value is "M"; a name without
            // "=" gives index -1 and subSequence throws.
            buttonGroupId = (String)checkBoxId.subSequence(0, checkBoxId.indexOf("="));
            wartoscPola = checkBoxId.substring(checkBoxId.indexOf("=")+1, checkBoxId.length());
            MyFocusListener.updateDataField(dataMap, buttonGroupId, wartoscPola);
        }
        else if (evt.getSource() instanceof JTextField){ 
            JTextField fieldCaller = (JTextField)evt.getSource();
            fieldId = fieldCaller.getName();
            if (checkedOK){
                ((JTextField)guiMap.get(fieldId)).transferFocus();
            }
            else {
                System.out.println("Error detected on field: " + fieldId);
            }
        }
    }
}
