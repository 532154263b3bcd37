/*
 * Registers a page's Swing components in static maps held by GenApp01View, all from the
 * constructor. Text fields, text areas, labels and button groups are stored in the GUI field map
 * under their id and listed under the page name in the page contents map. Their starting
 * background colour is also recorded under that id, and text fields get a ComponentValidator as
 * input verifier. Buttons go into the multi-button map under the page name; any other object is
 * not registered.
 */
package genapp01;

import com.system2000.gus.reports.validation.ComponentValidator;

import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ObjectRegister implements Serializable{
    public ObjectRegister(){};
    /**
     * Ids are Hashtable keys in the GUI map, so a null name throws and a repeated name replaces
     * the earlier component.
     */
    public ObjectRegister(Object obj, String pageName){
        if (obj instanceof JTextField){
            Hashtable map = GenApp01View.getGUIFieldMap();
            JTextField tf = (JTextField)obj;
            map.put(tf.getName(),obj);
            GenApp01View.putIntoPageContentsMap(pageName,tf.getName());
            GenApp01View.defaultComponentBkColorMap.put(tf.getName(),tf.getBackground());
            tf.setInputVerifier(new ComponentValidator(tf, tf.getName()));
        }
        else if (obj instanceof JTextArea){
            Hashtable map = GenApp01View.getGUIFieldMap();
            JTextArea ta = (JTextArea)obj;
            map.put(ta.getName(),obj);
            GenApp01View.putIntoPageContentsMap(pageName,ta.getName());
            GenApp01View.defaultComponentBkColorMap.put(ta.getName(),ta.getBackground());
        }
        else if (obj instanceof JLabel){
            Hashtable map = GenApp01View.getGUIFieldMap();
            JLabel label = (JLabel)obj;
            map.put(label.getName(),obj);
            GenApp01View.putIntoPageContentsMap(pageName,label.getName());
            GenApp01View.defaultComponentBkColorMap.put(label.getName(),label.getBackground());
        }
        else if (obj instanceof ButtonGroup){
            // the group id is the part of the first button's name before "="
            Hashtable map = GenApp01View.getGUIFieldMap();
            ButtonGroup bg = (ButtonGroup)obj;
            // An empty group has no first element, so nextElement throws. Only the first button's
            // name is read, so buttons "sex=M" and "sex=F" register the group as "sex".
            AbstractButton aButton = bg.getElements().nextElement();
            String id = aButton.getName();
            id = id.substring(0, id.indexOf("="));
            map.put(id, obj);
            GenApp01View.putIntoPageContentsMap(pageName,id);
            GenApp01View.defaultComponentBkColorMap.put(id, aButton.getBackground());
        }
        else if (obj instanceof JButton){
            GenApp01View.multiButtonMap.put( pageName, (JButton)obj);
        }
    }
}
