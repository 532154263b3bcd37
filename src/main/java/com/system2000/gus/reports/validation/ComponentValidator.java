package com.system2000.gus.reports.validation;

import genapp01.GenApp01DataField;
import genapp01.GenApp01View;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks a text field's code against its dictionary when the focus leaves it: a code that is not
 * there marks the field and keeps a message for its id, any other value clears both. The focus
 * always moves on.
 */
public class ComponentValidator extends InputVerifier {

    public static final Color ERROR_COLOR = new Color(255, 170, 170);
    public static Hashtable<String, String> komunikatyMap = new Hashtable<String, String>();
    private String id;

    public ComponentValidator(JComponent component, String id) {
        this.id = id;
    }

    @Override
    public boolean verify(JComponent input) {
        String value = ((JTextField)input).getText();
        GenApp01DataField field = (GenApp01DataField)GenApp01View.getDataFieldMap().get(id);
        // Fields without a dictionary, and empty fields, are not checked.
        if (field.getSlownikId() != null && !value.equals("") && !GenApp01View.slownik.IsDictCode(field.getSlownikId(), value)) {
            input.setBackground(ERROR_COLOR);
            komunikatyMap.put(id, "Kod \"" + value + "\" nie występuje w słowniku " + field.getSlownikId());
        }
        else {
            input.setBackground(GenApp01View.defaultComponentBkColorMap.get(id));
            komunikatyMap.remove(id);
        }
        return true;
    }
}
