/*
 * Rewrites commas as periods in text fields. When a comma key is released, the field is looked up
 * in the view's shared GUI map by its component name, and every comma in its whole text is
 * replaced. For example, "3,5" becomes "3.5", and the value before and after is printed to the
 * console.
 */
package genapp01;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.JTextField;

/**
 * Turns a comma typed in a text field into a period.
 */
public class MyKeyListener extends KeyAdapter {
    public void keyTyped(KeyEvent evt) {
        myKeyTypedHandler(evt);
    }

    public void keyReleased(KeyEvent evt) {
        myKeyHandler(evt);
    }
    
    public void keyPressed(KeyEvent evt) {
    }
        
    private void myKeyTypedHandler(KeyEvent evt) {
       if (evt.getKeyCode() == KeyEvent.VK_COMMA ) {
	      evt.setKeyCode( KeyEvent.VK_PERIOD );
	 	  }
    }

	private void myKeyHandler(KeyEvent evt) {
	    String fieldId = null;    
	    Hashtable guiMap = null;
	
	    String wartoscPola = null;
	    if (evt.getSource() instanceof JTextField) {
	        if (evt.getKeyCode() == KeyEvent.VK_COMMA) {
	            System.out.println("ok");
	            guiMap = GenApp01View.getGUIFieldMap();
	            // The source's name must be a key in the GUI map, where ObjectRegister puts it; an
	            // unknown name gives null and getText throws.
	            fieldId = ((JTextField)evt.getSource()).getName();
	            wartoscPola = ((JTextField)guiMap.get(fieldId)).getText();
	            System.out.println("wartosc ="  + wartoscPola);
	            wartoscPola = wartoscPola.replaceAll("," , ".");
	            System.out.println("wartosc zmieniona ="  + wartoscPola);
	            ((JTextField)guiMap.get(fieldId)).setText(wartoscPola);
	        }
    	}
	}
}
